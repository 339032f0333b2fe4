/*
 * Hosts three tabs, each running its own activity: apps in device storage, apps on the SD card and
 * apps kept on the device only. The options menu acts on whichever tab is current. It compares
 * currentTab with the three localized tab names and forwards multi-move, sort and reload to that
 * tab's activity, either through static methods or through the instance that tab registered in
 * ResourceLists. onTabChanged keeps currentTab and the tab highlight in step, and
 * onPrepareOptionsMenu hides multi-move on the device-only tab.
 */
package com.kk.optimizationrabbit.app2sd;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.ResourceLists;

public class App2SdTabMainActivity extends TabActivity  implements
     android.widget.TabHost.OnTabChangeListener {

        private Intent launchIntent;
        private LinearLayout onDeviceTab;
        private ImageView onDeviceIcon;
        private TextView onDeviceLabel;
        private LinearLayout onSdcardTab;
        private ImageView onSdcardIcon;
        private TextView onSdcardLabel;
        private LinearLayout deviceOnlyTab;
        private ImageView deviceOnlyIcon;
        private TextView deviceOnlyLabel;
        private Resources resources;
        /**
         * Menu item ids. They must be distinct, and they stay final with constant initialisers
         * because the switch in onOptionsItemSelected uses them as case labels, which must be
         * compile-time constants.
         */
        private final int menuQuit = 0;
        private final int menuMultiMove = 3;
        private final int menuReload = 4;
        private final int menuSortSize = 5;
        private final int menuSortName = 6;
        /**
         * Tag of the selected tab, one of the three localized tab names once onCreate has run;
         * every menu dispatch compares it against fresh getString results.
         */
        private String currentTab = "";

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setTitle( getString(R.string.main_list_move_to));
                setContentView(R.layout.app_2_sd_tabhost);
                // Draw background
                getWindow().setBackgroundDrawableResource(android.R.color.darker_gray);
                // Simple launcher intent
                launchIntent = new Intent();
                launchIntent.setAction(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                
                TabHost tabHost = getTabHost();
                resources =getResources(); 
                // Inflate the tab host content
                LayoutInflater.from(this).inflate(R.layout.app_2_sd_tabhost, tabHost.getTabContentView(), true);
                //On device --------------------------------
                onDeviceTab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.app_2_sd_tab_main, null);
                // Each indicator is its own inflated copy of app_2_sd_tab_main, so the three icons
                // and labels can be styled and highlighted separately.
                onDeviceIcon = (ImageView) onDeviceTab.findViewById(R.id.tab_item_icon);
                onDeviceLabel = (TextView) onDeviceTab.findViewById(R.id.tab_item_text);
                onDeviceIcon.setBackgroundResource(R.drawable.move_to_sdcard);
                // The same string resource names the label and, in the tab spec below, the tab tag
                // that onTabChanged and the menu compare against; changing one without the other
                // would break dispatch.
                onDeviceLabel.setText(R.string.app_2_sd_tab_name_left);
                onDeviceLabel.setTextSize(12);
                onDeviceLabel.setTextColor(Color.WHITE);
                // Tab setup
                tabHost.addTab(tabHost.newTabSpec(resources.getString(R.string.app_2_sd_tab_name_left)).setIndicator(onDeviceTab)
                .setContent(new Intent(this, App2SdTabOnDeviceAppActivity.class)));
                //On sd card --------------------------------
                onSdcardTab = (LinearLayout) LayoutInflater.from(this)   .inflate(R.layout.app_2_sd_tab_main, null);
                onSdcardIcon = (ImageView) onSdcardTab.findViewById(R.id.tab_item_icon);
                onSdcardLabel = (TextView) onSdcardTab.findViewById(R.id.tab_item_text);
                onSdcardIcon.setBackgroundResource(R.drawable.main_icon_move_to);
                onSdcardLabel.setText(R.string.app_2_sd_tab_name_center);
                onSdcardLabel.setTextSize(12);
                onSdcardLabel.setTextColor(Color.WHITE);
                // Tab setup
                tabHost.addTab(tabHost.newTabSpec(resources.getString(R.string.app_2_sd_tab_name_center)).setIndicator(onSdcardTab)
                .setContent(new Intent(this, App2SdTabOnSdcardAppActivity.class)));
                //Device Only --------------------------------
                deviceOnlyTab = (LinearLayout) LayoutInflater.from(this)   .inflate(R.layout.app_2_sd_tab_main, null);
                deviceOnlyIcon = (ImageView) deviceOnlyTab.findViewById(R.id.tab_item_icon);
                deviceOnlyLabel = (TextView) deviceOnlyTab.findViewById(R.id.tab_item_text);
                deviceOnlyIcon.setBackgroundResource(R.drawable.move_to_device_only);
                deviceOnlyLabel.setText(R.string.app_2_sd_tab_name_right);
                deviceOnlyLabel.setTextSize(12);
                deviceOnlyLabel.setTextColor(Color.WHITE);
                // Tab setup
                tabHost.addTab(tabHost.newTabSpec(resources.getString(R.string.app_2_sd_tab_name_right)).setIndicator(deviceOnlyTab)
                .setContent(new Intent(this, App2SdTabDeviceOnlyAppActivity.class)));
                // Attached only after all tabs are added, so the first tab's highlight and
                // currentTab are set by hand below rather than through onTabChanged.
                tabHost.setOnTabChangedListener(this);
                onDeviceTab.setBackgroundResource(R.drawable.button_tab_on);
                currentTab = resources.getString(R.string.app_2_sd_tab_name_left);
        }
        
// Menus
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
          // All five items share group 0 and order 0, so they appear in the order they are added.
          menu.add(0, menuQuit, 0, R.string.menu_quit).setIcon(android.R.drawable.ic_menu_revert);
          menu.add(0, menuMultiMove, 0, R.string.menu_select_multi_move).setIcon(android.R.drawable.ic_menu_agenda);
          menu.add(0, menuReload, 0, R.string.menu_reload).setIcon(android.R.drawable.ic_menu_rotate);
          menu.add(0, menuSortName, 0, R.string.menu_sort_app_name).setIcon(android.R.drawable.ic_menu_sort_alphabetically);
          menu.add(0, menuSortSize, 0, R.string.menu_sort_app_size).setIcon(android.R.drawable.ic_menu_sort_by_size);
          return true;
        }

        /* Handles item selections */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
          // Stays true for every handled item; only unknown ids take the parent's answer.
          boolean result = true;
          switch (item.getItemId()) {
          case menuQuit:
            Intent resultIntent = new Intent();
            // Returns RESULT_OK with this extra to whichever activity started this one for a
            // result, then closes the tab host.
            resultIntent.putExtra("AppFinishKey", "AppFINISH");
            setResult(RESULT_OK, resultIntent);
            finish();
            break;
          case menuMultiMove:
            // Left and center tabs are reached through the instances registered in ResourceLists,
            // because their showAppDialog is an instance method; the right tab's version is static
            // and empty. A tab is current only after its activity has been created, so its
            // registration has run by then.
            if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_left))) {
              ResourceLists.app2SdOnDeviceActivity.showAppDialog();
            } else {
              if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_center))) {
                ResourceLists.app2SdOnSdcardActivity.showAppDialog();
              } else {
                if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_right))) {
                  App2SdTabDeviceOnlyAppActivity.showAppDialog();
                } 
              }
            }
            break;
          case menuSortName:
            // Name sorting goes to the static method of the current tab's activity, which works on
            // that class's own static state.
            if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_left))) {
              App2SdTabOnDeviceAppActivity.sortByAppName();
            } else {
              if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_center))) {
                App2SdTabOnSdcardAppActivity.sortByAppName();
              } else {
                if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_right))) {
                  App2SdTabDeviceOnlyAppActivity.sortByAppName();
                }
              }
            }
            break;
          case menuSortSize:
            // Size sorting is dispatched the same way; each tab activity keeps its own size column
            // in its sort string.
            if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_left))) {
              App2SdTabOnDeviceAppActivity.sortByAppSize();
            } else {
              if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_center))) {
                App2SdTabOnSdcardAppActivity.sortByAppSize();
              } else {
                if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_right))) {
                  App2SdTabDeviceOnlyAppActivity.sortByAppSize();
                } 
              }
            }
            break;
          case menuReload:
            // Reload restarts the current tab's loader behind a non-cancelable spinner.
            if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_left))) {
              App2SdTabOnDeviceAppActivity.reloadApps();
            } else {
              if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_center))) {
                App2SdTabOnSdcardAppActivity.reloadApps();
              } else {
                if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_right))) {
                  App2SdTabDeviceOnlyAppActivity.reloadApps();
                } 
              }
            }
            break;
          default:
            // Ids not added in onCreateOptionsMenu fall through to the parent activity.
            result = super.onOptionsItemSelected(item);
          }
          return result;
        }
        
        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
          super.onPrepareOptionsMenu(menu);

          // Hidden on the device-only tab, whose showAppDialog does nothing, and made visible
          // again on the others because the same menu object is prepared each time it opens.
          if (currentTab.equals(resources.getString(R.string.app_2_sd_tab_name_right))) {
            menu.findItem(menuMultiMove).setVisible(false);
          } else {
            menu.findItem(menuMultiMove).setVisible(true);
          }
          
          return true;
        }
        
        @Override
        public void onTabChanged(String tabId) {       
          // Three separate checks, each turning one tab on and the other two off; a tabId matching
          // none of the names changes nothing.
          if (tabId.equals(resources.getString(R.string.app_2_sd_tab_name_left))) {
            onDeviceTab.setBackgroundResource(R.drawable.button_tab_on);
            onSdcardTab.setBackgroundResource(R.drawable.button_tab_off);
            deviceOnlyTab.setBackgroundResource(R.drawable.button_tab_off);
            currentTab = resources.getString(R.string.app_2_sd_tab_name_left);
          }
          if (tabId.equals(resources.getString(R.string.app_2_sd_tab_name_center))) {
            onDeviceTab.setBackgroundResource(R.drawable.button_tab_off);
            onSdcardTab.setBackgroundResource(R.drawable.button_tab_on);
            deviceOnlyTab.setBackgroundResource(R.drawable.button_tab_off);
            currentTab = resources.getString(R.string.app_2_sd_tab_name_center);
          }
          if (tabId.equals(resources.getString(R.string.app_2_sd_tab_name_right))) {
            onDeviceTab.setBackgroundResource(R.drawable.button_tab_off);
            onSdcardTab.setBackgroundResource(R.drawable.button_tab_off);
            deviceOnlyTab.setBackgroundResource(R.drawable.button_tab_on);
            currentTab = resources.getString(R.string.app_2_sd_tab_name_right);
          }
        }
}
