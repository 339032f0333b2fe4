/*
 * Holds six int constants, consecutive from 2130903066 to 2130903071; as compile-time constants
 * their values are copied into each class that reads them.
 */
package com.brirovia.adlibs;

public final class AdLayoutIds {
    public static final int openx_ad_image_view = 2130903066;
    public static final int openx_ad_layout = 2130903067;
    public static final int place_autocomplete_fragment = 2130903068;
    public static final int place_autocomplete_item_powered_by_google = 2130903069;
    public static final int place_autocomplete_item_prediction = 2130903070;
    public static final int place_autocomplete_progress = 2130903071;
}
