/*
 * Binds CustomizeItem objects to ListView rows the same way CustomizeListAdapter does, with the
 * same row layout and the widgetName and widgetMessage views; each getView call reuses a recycled
 * row when it is given one and sets both texts from the item at that position.
 */
package com.kk.optimizationrabbit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;

import java.util.List;

public class CustomizeListAdapter4x1 extends ArrayAdapter<CustomizeItem> {
    private List<CustomizeItem>    items;
    private LayoutInflater         inflater;
    private ListView               listView;
    protected static final CheckBox checkBox = null;

    public CustomizeListAdapter4x1(Context context, int resource, List<CustomizeItem> objects) {
        super(context, resource, objects);
        this.items = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        CustomizeItem item = getItem(position);
        // The parent is cast to ListView, so attaching this adapter to another AdapterView type
        // throws ClassCastException on the first row.
        listView = (ListView) parent;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_customize_list_data, null);
        }

        // The views are looked up on every bind because no holder is kept in the row's tag.
        TextView name = (TextView)convertView.findViewById(R.id.widgetName);
        name.setText(item.getName());

        TextView msg = (TextView)convertView.findViewById(R.id.widgetMessage);
        msg.setText(item.getMessage());

        return convertView;
    }
}
