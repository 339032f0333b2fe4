package com.kk.optimizationrabbit.widget.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A ViewHolder class for each setting item in the list view.
 */
class SettingViewHolder {
    /**
     * Views are cached once per inflated row and reused while the row is recycled.
     */
    ImageView icon;
    TextView name;
    TextView message;
    CheckBox checkBox;
    final SettingListAdapter adapter;

    SettingViewHolder(SettingListAdapter adapter) {
        this.adapter = adapter;
    }
}
