/*
 * Gives the detail activity a fixed lifetime by comparing the wall clock against the activity's
 * startTime field after each one-second sleep.
 */
package com.kk.optimizationrabbit.widget.setting;

/**
 * 每秒检查一次，距离开始时间超过1秒后结束界面
 */
class ActivityAutoFinishThread extends Thread {
    final BatterySettingSaveDetailActivity activity;

    ActivityAutoFinishThread(BatterySettingSaveDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean needRun = true;
        while (needRun) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // startTime is read afresh on each pass, so moving it later delays the finish; if it
            // was set when the thread started, the first check after the 1000 ms sleep already
            // passes, and finish() is called from this background thread.
            if (System.currentTimeMillis() - activity.startTime >= 1000L) {
                needRun = false;
                // 结束
                activity.finish();
            }
        }
    }
}
