/*
 * Binds SettingItem objects to ListView rows that show an icon, name, message and checkbox. A new
 * row is inflated once, and its four child views are stored in a SettingViewHolder kept as the
 * row's tag, so recycled rows skip the lookups. On every bind a fresh SettingCheckListener ties
 * the checkbox to the current item, so user clicks write back into SettingItem.checked.
 */
package com.kk.optimizationrabbit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

import java.util.List;

/**
 * Array adapter class for ListView of settings.
 */
public class SettingListAdapter extends ArrayAdapter<SettingItem> {
    private List<SettingItem> items;
    private LayoutInflater inflater;
    protected static final CheckBox checkBox = null;

    public SettingListAdapter(Context context, int resource,
            List<SettingItem> objects) {
        super(context, resource, objects);
        this.items = objects;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder;

        // The else branch casts the tag back, which holds only because every row this list
        // recycles was created and tagged here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_settings_list_data,
                    null);

            // Initialize ViewHolder
            holder = new SettingViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.widgetIcon);
            holder.name = (TextView) convertView.findViewById(R.id.widgetName);
            holder.message = (TextView) convertView
                    .findViewById(R.id.widgetMessage);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.widgetCheck);

            // Set the tag for reusability
            convertView.setTag(holder);
        } else {
            // Recycle ViewHolder's items
            holder = (SettingViewHolder) convertView.getTag();
        }

        // Update values
        SettingItem item = getItem(position);

        // If either caught exception is thrown, the name text is blanked. Views set before the
        // failure keep their new values, and later ones keep whatever the recycled row showed.
        try {
            holder.icon.setImageDrawable(item.icon);
            holder.name.setText(item.name);
            holder.message.setText(item.message);
        } catch (IndexOutOfBoundsException ioobe) {
            holder.name.setText("");
        } catch (IllegalStateException ise) {
            holder.name.setText("");
        }

        // The listener is replaced before setChecked, so the change fired while binding writes
        // this item's own value back into it instead of altering the item the recycled row showed
        // before.
        holder.checkBox.setOnCheckedChangeListener(
                new SettingCheckListener(this, item));
        holder.checkBox.setChecked(item.checked);

        return convertView;
    }

}
