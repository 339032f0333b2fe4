/*
 * Static registry of parallel resource tables and screen references used across the app. Entries
 * with the same index describe the same feature across arrays: row i of the main list takes
 * iconIds[i], rabbitIconIds[i], mainTitles[i] and mainSubtitles[i]. Widget entry i takes
 * widgetIconIds[i], widgetActions[i], widgetTitles[i] and widgetSubtitles[i]. The string tables
 * are methods because they need a Context to resolve localized text, and each call returns a new
 * array. Adding or reordering a feature means changing every parallel array together.
 */
package com.kk.optimizationrabbit;

import android.content.Context;

import com.kk.optimizationrabbit.app2sd.App2SdTabDeviceOnlyAppActivity;
import com.kk.optimizationrabbit.app2sd.App2SdTabOnDeviceAppActivity;
import com.kk.optimizationrabbit.app2sd.App2SdTabOnSdcardAppActivity;
import com.kk.optimizationrabbit.widget.WidgetSettings1x1Activity;
import com.kk.optimizationrabbit.widget.WidgetSettings4x1Activity;

public class ResourceLists {
	/**
	 * Set by MainActivity.onCreate and cleared in its onDestroy, so it is null whenever no main
	 * screen is alive.
	 */
	public static MainActivity mainActivity;
	/**
	 * Static slots for the widget settings and App2SD tab screens. A static activity reference
	 * outlives its screen unless it is cleared, as MainActivity does for its own slot.
	 */
	public static WidgetSettings4x1Activity widget4x1Activity;
	public static WidgetSettings1x1Activity widget1x1Activity;
	public static App2SdTabOnDeviceAppActivity app2SdOnDeviceActivity;
	public static App2SdTabOnSdcardAppActivity app2SdOnSdcardActivity;
	public static App2SdTabDeviceOnlyAppActivity app2SdDeviceOnlyActivity;
	
	/**
	 * The seven rabbit images in main-list order, parallel to iconIds and the main title and
	 * subtitle methods.
	 */
	public static final int[] rabbitIconIds = {
		R.drawable.main_rabbit_battery,				//manage battery
		R.drawable.main_rabbit_system,				//manage system
		R.drawable.main_rabbit_remove,				//remove app
		R.drawable.main_rabbit_history,				//clear history
		R.drawable.main_rabbit_sd,					//move to sd card
		R.drawable.main_rabbit_volume,				//Sound volume
		R.drawable.main_rabbit_brightness,			//brightness
	};
	
	/**
	 * Seven main-list icons; the array length sets how many rows MainActivity builds. The order
	 * must match MainListClickListener's positions.
	 */
	public static final int[] iconIds = {
		R.drawable.main_icon_battery,				//manage battery
		R.drawable.main_icon_manage_sys,			//manage system
		R.drawable.main_icon_remove_app,			//remove app
		R.drawable.main_icon_clear_history,			//clear history
		R.drawable.main_icon_move_to,				//move to sd card
		R.drawable.main_icon_volume,				//Sound volume
		R.drawable.main_icon_brightness,			//brightness
	};
	
	/**
	 * Ten icons, parallel to clearHistoryTitles, from browser history through market search.
	 */
	public static final int[] clearHistoryIconIds = {
		R.drawable.clear_history_icon_browser,			//Browser History
		R.drawable.clear_history_icon_missedcall,		//Missed Call
		R.drawable.clear_history_icon_incomingcall,		//Incoming Call
		R.drawable.clear_history_icon_outgoingcall,		//Outgoing Call
		R.drawable.clear_history_icon_outgoingsms,		//Sent SMS/MMS
		R.drawable.clear_history_icon_incomingsms,		//Inbox SMS/MMS
		R.drawable.clear_history_icon_draftsms,			//Draft
		R.drawable.clear_history_icon_missedsms,		//Missed SMS
		R.drawable.clear_history_icon_gmailsearch,		//Gmail Search
		R.drawable.clear_history_icon_marketsearch,		//Market Search
	};
	
	/**
	 * Eleven widget icons, parallel to widgetActions, widgetTitles and widgetSubtitles. Entries 6
	 * to 8 reuse the main-list battery, brightness and volume icons.
	 */
	public static final int[] widgetIconIds = {
		R.drawable.widget_shortcut,					//Shortcut
		R.drawable.widget_wifi,						//Wifi
		R.drawable.widget_gps,						//GPS
		R.drawable.widget_bluetooth,				//Bluetooth
		R.drawable.widget_airplane_mode,			//Airplane Mode
		R.drawable.widget_screen_rotation,			//Screen rotation
		R.drawable.main_icon_battery,				//Manage Batteery
		R.drawable.main_icon_brightness,			//Brightness Setting
		R.drawable.main_icon_volume,				//Sound & Volume
		R.drawable.widget_volume,						//Set system sound
		R.drawable.main_icon_manage_sys,			//optimization
	};
	
	/**
	 * Action strings for the eleven widget functions, all prefixed with the app's package name.
	 * Index i names the same function as widgetIconIds[i].
	 */
	public static final String[] widgetActions = {
		"com.kk.optimizationrabbit.SHORTCUT",			//Shortcut
		"com.kk.optimizationrabbit.WIFI",				//Wifi
		"com.kk.optimizationrabbit.GPS",				//GPS
		"com.kk.optimizationrabbit.BLUETOOTH",		//Bluetooth
		"com.kk.optimizationrabbit.AIRPLANEMODE",		//Airplane Mode
		"com.kk.optimizationrabbit.SCREENROTATION",	//Screen rotation
		"com.kk.optimizationrabbit.BATTERY",			//Manage Batteery
		"com.kk.optimizationrabbit.BRIGHTNESS",		//Brightness Setting
		"com.kk.optimizationrabbit.SOUND",			//Sound & Volume
		"com.kk.optimizationrabbit.VOLUME",			//Set system sound
		"com.kk.optimizationrabbit.OPTIMIZE",			//optimization
	};
	/**
	 * Eight button view ids, the same count as the 4x1 layouts below.
	 */
	public static final int[] widgetButtonIds = {
		R.id.widgetBtn1,
		R.id.widgetBtn2,
		R.id.widgetBtn3,
		R.id.widgetBtn4,
		R.id.widgetBtn5,
		R.id.widgetBtn6,
		R.id.widgetBtn7,
		R.id.widgetBtn8,
	};
	
	/**
	 * One 4x1 layout for each of the first eight widget functions (shortcut to brightness).
	 * Functions 8 to 10 (sound, volume, optimize) have no entry in this array or its coloured
	 * variants.
	 */
	public static final int[] widget4x1LayoutIds = {
		R.layout.widget_4x1_1,			//shortcut
		R.layout.widget_4x1_2,			//Wifi
		R.layout.widget_4x1_3,			//GPS
		R.layout.widget_4x1_4,			//Bluetooth
		R.layout.widget_4x1_5,			//Airplane Mode
		R.layout.widget_4x1_6,			//Screen Rotation
		R.layout.widget_4x1_7,			//Manage battery
		R.layout.widget_4x1_8,			//Brightness setting
	};
	
	/**
	 * Pink variants, in the same order as widget4x1LayoutIds.
	 */
	public static final int[] widget4x1PinkLayoutIds = {
		R.layout.widget_4x1_1_pink,			//shortcut
		R.layout.widget_4x1_2_pink,			//Wifi
		R.layout.widget_4x1_3_pink,			//GPS
		R.layout.widget_4x1_4_pink,			//Bluetooth
		R.layout.widget_4x1_5_pink,			//Airplane Mode
		R.layout.widget_4x1_6_pink,			//Screen Rotation
		R.layout.widget_4x1_7_pink,			//Manage battery
		R.layout.widget_4x1_8_pink,			//Brightness setting
	};
	
	/**
	 * Orange variants, in the same order as widget4x1LayoutIds.
	 */
	public static final int[] widget4x1OrangeLayoutIds = {
		R.layout.widget_4x1_1_orange,			//shortcut
		R.layout.widget_4x1_2_orange,			//Wifi
		R.layout.widget_4x1_3_orange,			//GPS
		R.layout.widget_4x1_4_orange,			//Bluetooth
		R.layout.widget_4x1_5_orange,			//Airplane Mode
		R.layout.widget_4x1_6_orange,			//Screen Rotation
		R.layout.widget_4x1_7_orange,			//Manage battery
		R.layout.widget_4x1_8_orange,			//Brightness setting
	};
	
	/**
	 * Green variants, in the same order as widget4x1LayoutIds.
	 */
	public static final int[] widget4x1GreenLayoutIds = {
		R.layout.widget_4x1_1_green,			//shortcut
		R.layout.widget_4x1_2_green,			//Wifi
		R.layout.widget_4x1_3_green,			//GPS
		R.layout.widget_4x1_4_green,			//Bluetooth
		R.layout.widget_4x1_5_green,			//Airplane Mode
		R.layout.widget_4x1_6_green,			//Screen Rotation
		R.layout.widget_4x1_7_green,			//Manage battery
		R.layout.widget_4x1_8_green,			//Brightness setting
	};
	
	/**
	 * Eight icon view ids, index-matched to widgetButtonIds.
	 */
	public static final int[] widgetIconViewIds = {
		R.id.widgetIcon1,
		R.id.widgetIcon2,
		R.id.widgetIcon3,
		R.id.widgetIcon4,
		R.id.widgetIcon5,
		R.id.widgetIcon6,
		R.id.widgetIcon7,
		R.id.widgetIcon8,
	};
	
	/**
	 * Holds seven border ids, widgetBorder1 to widgetBorder7, one fewer than the button and icon
	 * id arrays.
	 */
	public static final int[] widgetBorderIds = {
		R.id.widgetBorder1,
		R.id.widgetBorder2,
		R.id.widgetBorder3,
		R.id.widgetBorder4,
		R.id.widgetBorder5,
		R.id.widgetBorder6,
		R.id.widgetBorder7,
	};

	
	/**
	 * Resolves the seven main-list titles against the given context, in the same order as iconIds.
	 */
	public static final String[] mainTitles(Context context) {
		String[] titles = {
				context.getString(R.string.main_list_manage_battery),
				context.getString(R.string.main_list_manage_system),
				context.getString(R.string.main_list_remove_app),
				context.getString(R.string.main_list_clear_history),
				context.getString(R.string.main_list_move_to),
				context.getString(R.string.main_list_sound_volume),
				context.getString(R.string.main_list_brightness_settings),
		};
		
		return titles;
	}
	
	/**
	 * Seven subtitles, index-matched to mainTitles.
	 */
	public static final String[] mainSubtitles(Context context) {
		String[] subtitles = {
				context.getString(R.string.main_list_sub_manage_battery),
				context.getString(R.string.main_list_sub_manage_system),
				context.getString(R.string.main_list_sub_remove_app),
				context.getString(R.string.main_list_sub_clear_history),
				context.getString(R.string.main_list_sub_move_to),
				context.getString(R.string.main_list_sub_sound_volume),
				context.getString(R.string.main_list_sub_brightness_settings),
		};
		return subtitles;
	}
	
	/**
	 * Ten titles, index-matched to clearHistoryIconIds.
	 */
	public static final String[] clearHistoryTitles(Context context) {
		String[] titles = {
				context.getString(R.string.clear_history_browser_history),
				context.getString(R.string.clear_history_missedcall),
				context.getString(R.string.clear_history_incomingcall),
				context.getString(R.string.clear_history_outgoingcall),
				context.getString(R.string.clear_history_outgoingsms),
				context.getString(R.string.clear_history_incomingsms),
				context.getString(R.string.clear_history_draftsms),
				context.getString(R.string.clear_history_missedsms),
				context.getString(R.string.clear_history_gmailsearch),
				context.getString(R.string.clear_history_marketsearch),
		};
		
		return titles;
	}
	
	/**
	 * Eleven titles, index-matched to widgetIconIds and widgetActions.
	 */
	public static final String[] widgetTitles(Context context) {
		String[] titles = {
				context.getString(R.string.widget_settings_shortcut),
				context.getString(R.string.widget_settings_wifi),
				context.getString(R.string.widget_settings_gps),
				context.getString(R.string.widget_settings_bluetooth),
				context.getString(R.string.widget_settings_airplane_mode),
				context.getString(R.string.widget_settings_screen_rotation),
				context.getString(R.string.widget_settings_battery),
				context.getString(R.string.widget_settings_brightness),
				context.getString(R.string.widget_settings_sound),
				context.getString(R.string.widget_settings_volume),
				context.getString(R.string.widget_settings_system_optimize),
		};
		return titles;
	}
	
	/**
	 * Eleven subtitles, index-matched to widgetTitles.
	 */
	public static final String[] widgetSubtitles(Context context) {
		String[] subtitles = {
				context.getString(R.string.widget_settings_shortcut_sub),
				context.getString(R.string.widget_settings_wifi_sub),
				context.getString(R.string.widget_settings_gps_sub),
				context.getString(R.string.widget_settings_bluetooth_sub),
				context.getString(R.string.widget_settings_airplane_mode_sub),
				context.getString(R.string.widget_settings_screen_rotation_sub),
				context.getString(R.string.widget_settings_battery_sub),
				context.getString(R.string.widget_settings_brightness_sub),
				context.getString(R.string.widget_settings_sound_sub),
				context.getString(R.string.widget_settings_volume_sub),
				context.getString(R.string.widget_settings_system_optimize_sub),
		};
		return subtitles;
	}
	
	/**
	 * A single-entry array holding the button background title.
	 */
	public static final String[] buttonBackgroundTitles(Context context) {
		String[] titles = {
				context.getString(R.string.widget_settings_btn_background),
		};
		return titles;
	}
	
	public static final String[] buttonBackgroundSubtitles(Context context) {
		String[] subtitles = {
				context.getString(R.string.widget_settings_btn_background_sub),
		};
		return subtitles;
	}
	
	/**
	 * Returns the same single string as buttonBackgroundTitles.
	 */
	public static final String[] buttonBackgroundTitlesAlt(Context context) {
		String[] titles = {
				context.getString(R.string.widget_settings_btn_background),
		};
		return titles;
	}
	
	/**
	 * Returns the same single string as buttonBackgroundSubtitles.
	 */
	public static final String[] buttonBackgroundSubtitlesAlt(Context context) {
		String[] subtitles = {
				context.getString(R.string.widget_settings_btn_background_sub),
		};
		return subtitles;
	}
}
