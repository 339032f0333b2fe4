package com.kk.optimizationrabbit.app2sd;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the handler's thread once the scan signals, and builds the list there with LoadAppsTask.
 */
class ReloadHandler extends Handler {
  final AppSelectDialog owner;
  ReloadHandler(AppSelectDialog owner){
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    // Build the list once the package scan has finished
    new LoadAppsTask(this.owner).execute();
  }
}
