/*
 * Runs on the Timer's own thread: stops every later run of the activity's shared timer, then
 * closes the brightness activity.
 */
package com.kk.optimizationrabbit.widget.setting;

import java.util.TimerTask;

/**
 * 定时任务：取消计时器并自动退出亮度设置界面
 *
 */
class BrightnessAutoFinishTask extends TimerTask {
    final BrightnessSettingActivity activity;

    BrightnessAutoFinishTask(BrightnessSettingActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.timer.cancel();
        activity.finish();

    }
}
