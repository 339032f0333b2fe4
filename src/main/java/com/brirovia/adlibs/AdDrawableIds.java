/*
 * Holds 77 named int constants and no methods. Values rise with the names in sorted text order, in
 * runs of consecutive numbers broken by gaps. Each field is static, final and set from a literal,
 * so Java treats it as a compile-time constant and copies its value into every class that reads
 * it. Changing a number here therefore reaches that code only once it is recompiled.
 */
package com.brirovia.adlibs;

public final class AdDrawableIds {

    /**
     * The five cast entries run without gaps from 2130837517 to 2130837521, so inserting a name
     * here means shifting neighbours to keep every value distinct.
     */
    public static final int cast_ic_notification_0 = 2130837517;
    public static final int cast_ic_notification_1 = 2130837518;
    public static final int cast_ic_notification_2 = 2130837519;
    public static final int cast_ic_notification_connecting = 2130837520;
    public static final int cast_ic_notification_on = 2130837521;
    /**
     * The sequence jumps here from 2130837521 to 2130837536, skipping the fourteen numbers in
     * between; from this field the values again climb by one per line until the next gap.
     */
    public static final int common_full_open_on_phone = 2130837536;
    public static final int common_google_signin_btn_icon_dark = 2130837537;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837538;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837539;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837540;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837541;
    public static final int common_google_signin_btn_icon_light = 2130837542;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837543;
    public static final int common_google_signin_btn_icon_light_focused = 2130837544;
    public static final int common_google_signin_btn_icon_light_normal = 2130837545;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837546;
    public static final int common_google_signin_btn_text_dark = 2130837547;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837548;
    public static final int common_google_signin_btn_text_dark_focused = 2130837549;
    public static final int common_google_signin_btn_text_dark_normal = 2130837550;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837551;
    public static final int common_google_signin_btn_text_light = 2130837552;
    public static final int common_google_signin_btn_text_light_disabled = 2130837553;
    public static final int common_google_signin_btn_text_light_focused = 2130837554;
    public static final int common_google_signin_btn_text_light_normal = 2130837555;
    public static final int common_google_signin_btn_text_light_pressed = 2130837556;
    public static final int common_ic_googleplayservices = 2130837557;
    /**
     * Each button family repeats five suffixes (none, disabled, focused, normal, pressed) for dark
     * and light, icon and text, giving twenty consecutive values per family; this one spans
     * 2130837558 to 2130837577.
     */
    public static final int common_plus_signin_btn_icon_dark = 2130837558;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837559;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837560;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837561;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837562;
    public static final int common_plus_signin_btn_icon_light = 2130837563;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837564;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837565;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837566;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837567;
    public static final int common_plus_signin_btn_text_dark = 2130837568;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837569;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837570;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837571;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837572;
    public static final int common_plus_signin_btn_text_light = 2130837573;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837574;
    public static final int common_plus_signin_btn_text_light_focused = 2130837575;
    public static final int common_plus_signin_btn_text_light_normal = 2130837576;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837577;
    /**
     * A gap precedes this group, from 2130837577 to 2130837591, and its four entries run on to
     * 2130837594.
     */
    public static final int ic_plusone_medium_off_client = 2130837591;
    public static final int ic_plusone_small_off_client = 2130837592;
    public static final int ic_plusone_standard_off_client = 2130837593;
    public static final int ic_plusone_tall_off_client = 2130837594;
    /**
     * Numbers follow the sorted text of the names, not their numeric suffixes: inappad_10 gets
     * 2130837596 right after inappad_1, so inappad_1 plus 9 lands on inappad_9 (2130837604), not
     * on inappad_10.
     */
    public static final int inappad_1 = 2130837595;
    public static final int inappad_10 = 2130837596;
    public static final int inappad_2 = 2130837597;
    public static final int inappad_3 = 2130837598;
    public static final int inappad_4 = 2130837599;
    public static final int inappad_5 = 2130837600;
    public static final int inappad_6 = 2130837601;
    public static final int inappad_7 = 2130837602;
    public static final int inappad_8 = 2130837603;
    public static final int inappad_9 = 2130837604;
    /**
     * The same ordering holds for this series, which runs 2130837605 to 2130837614 with
     * inappad_world_10 at 2130837606, directly after inappad_world_1.
     */
    public static final int inappad_world_1 = 2130837605;
    public static final int inappad_world_10 = 2130837606;
    public static final int inappad_world_2 = 2130837607;
    public static final int inappad_world_3 = 2130837608;
    public static final int inappad_world_4 = 2130837609;
    public static final int inappad_world_5 = 2130837610;
    public static final int inappad_world_6 = 2130837611;
    public static final int inappad_world_7 = 2130837612;
    public static final int inappad_world_8 = 2130837613;
    public static final int inappad_world_9 = 2130837614;
    /**
     * Gaps surround the next pair: mk_icon jumps from 2130837614 to 2130837636, and the following
     * field skips on to 2130837640.
     */
    public static final int mk_icon = 2130837636;
    public static final int openxad_initialize = 2130837640;
    public static final int places_ic_clear = 2130837656;
    public static final int places_ic_search = 2130837657;
    public static final int powered_by_google_dark = 2130837658;
    public static final int powered_by_google_light = 2130837659;
}
