/*
 * Runs in the background and fills the owning AppSelectDialog with launchable apps that sit on
 * external storage and that the owner's locationChecker reports as movable, then signals the
 * owner's handler. It queries launcher activities and sorts them by display name. Matching package
 * names go into movablePackages, with owner.count as the write index. They are then copied into
 * packageNames before an empty message is sent.
 */
package com.kk.optimizationrabbit.app2sd;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Message;

import java.util.Collections;

class AppListLoader implements Runnable {
  final AppSelectDialog owner;
  AppListLoader(AppSelectDialog owner) {this.owner = owner;}

  public void run() {
    // Launcher intent
    Intent launchIntent = new Intent();
    launchIntent.setAction(Intent.ACTION_MAIN);
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    // Get all launchable apps
    this.owner.packageManager = this.owner.context.getPackageManager();
    this.owner.resolvedApps = this.owner.packageManager.queryIntentActivities(launchIntent, 0);
    // Sort list
    Collections.sort(this.owner.resolvedApps, new ResolveInfo.DisplayNameComparator(this.owner.packageManager));
    // Start of check for movable apps
    this.owner.movablePackages = new String[this.owner.resolvedApps.size()];
    boolean error = false;
    ApplicationInfo temporaryApp = null;
    for (ResolveInfo resolvedInfo : this.owner.resolvedApps) {
      try {
        temporaryApp = this.owner.packageManager.getApplicationInfo(resolvedInfo.activityInfo.packageName, 0);
      } catch (PackageManager.NameNotFoundException e1) {
        // Packages that can no longer be found since the query are skipped.
        continue;
      }
      try {
        this.owner.packageInfo = this.owner.packageManager.getPackageInfo(temporaryApp.packageName, PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS | 
                                                                                               PackageManager.GET_SIGNATURES);
      } catch (PackageManager.NameNotFoundException e) {
      }
      error = (this.owner.packageInfo == null) ? true : false;
      if (!error) {
        // Keep apps installed on external storage that can be moved
        if ((temporaryApp.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
          error = this.owner.locationChecker.isMovable(temporaryApp, this.owner.packageManager) ? false : true;
          if (!error) {
            this.owner.movablePackages[this.owner.count] = resolvedInfo.activityInfo.packageName.toString();
            this.owner.count++;
          }
        }
      }
    }
    // Populate master package list
    this.owner.packageNames = new String[this.owner.count + 1];
    // Populate list of apps to migrate
    for (int i = 0; i < this.owner.count; i++) {
      this.owner.packageNames[i] = this.owner.movablePackages[i];
    }
    // Start display of packages
    this.owner.handler.sendMessage(new Message());
  }
}
