/*
 * Binds each HistoryItem to a row with an icon, a name and a checkbox. Row views are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.kk.optimizationrabbit.clearhistory;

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

public class HistoryAdapter extends ArrayAdapter<HistoryItem> {
	protected static final CheckBox checkBox = null;
	private List<HistoryItem> items;
    private LayoutInflater inflater;
 
    public HistoryAdapter(Context context, int textViewResourceId, List<HistoryItem> objects) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder's
        // cached references.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.clear_history_list_data, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.historyIcon);
            holder.name = (TextView) convertView.findViewById(R.id.historyName);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.historyCheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
         }
 
         HistoryItem item = getItem(position);
         
         // If either exception is thrown while filling the row, the name is blanked instead of
         // failing the whole list.
         try {
        	 holder.icon.setImageDrawable(item.icon);
        	 holder.name.setText(item.label);
         } catch(IndexOutOfBoundsException e) { 
        	 holder.name.setText(""); 
         } catch(IllegalStateException e) { 
        	 holder.name.setText(""); 
         }
         	// The listener is rebound before setChecked. On a recycled row the old listener still
         	// points to its previous item, so setting the state first would write this item's
         	// value into that other item.
         	holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, item));
         	holder.checkBox.setChecked(item.checked);
        
         return convertView;
    }
}
