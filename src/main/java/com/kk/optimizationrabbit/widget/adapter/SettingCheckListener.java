/*
 * Copies a checkbox's new state into the SettingItem it was created for, so the item, not the
 * recycled row view, keeps the checked value.
 */
package com.kk.optimizationrabbit.widget.adapter;

import android.widget.CompoundButton;

/**
 * A listener for when a setting is checked or unchecked.
 */
class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingListAdapter adapter;
    private final SettingItem item;

    SettingCheckListener(SettingListAdapter adapter, SettingItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The adapter reads this field back through setChecked whenever the row is bound again.
        item.checked = isChecked;
    }
}
