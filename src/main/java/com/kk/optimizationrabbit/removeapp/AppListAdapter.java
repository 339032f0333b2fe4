/*
 * Binds AppItem rows to the list view and recycles row views through a holder kept in each view's
 * tag. getView inflates a row only when it is given none, then reads the item at the position and
 * fills in its icon, name, size and location. It then attaches a fresh checkbox listener before
 * restoring the checkbox state from the item.
 */
package com.kk.optimizationrabbit.removeapp;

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

public class AppListAdapter extends ArrayAdapter<AppItem>
{
	private LayoutInflater inflater;
	private List<AppItem> items;
	protected static final CheckBox emptyCheckBox = null;

	public AppListAdapter(Context context, int textViewResourceId, List<AppItem> appItemList)
	{
		super(context, textViewResourceId, appItemList);
		this.items = appItemList;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	AppViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the holder looks up the child
        // views once and is stored as the tag; later calls for this view skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.remove_app_list_data, null);
            holder = new AppViewHolder(this);
            holder.icon = (ImageView)convertView.findViewById(R.id.appIcon);
            holder.nameText = (TextView) convertView.findViewById(R.id.appName);
            holder.locationText = (TextView) convertView.findViewById(R.id.appLocation);
            holder.sizeText = (TextView) convertView.findViewById(R.id.appSize);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.appCheck);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        AppItem item = this.getItem(position);
        try {
            holder.icon.setImageDrawable(item.icon);
        	holder.nameText.setText(item.name);
        	holder.sizeText.setText(item.size);
        	holder.locationText.setText(item.location);
        } catch(IndexOutOfBoundsException e){
        	holder.nameText.setText("");
        } catch(IllegalStateException e){
        	holder.nameText.setText("");
        }

        // チェック状態を項目に反映する
        holder.checkBox.setOnCheckedChangeListener(new AppCheckChangeListener(this, item));

        // The listener is replaced before setChecked, so restoring this item's state cannot write
        // into the item that the recycled row showed before.
        holder.checkBox.setChecked(item.checked);
        return convertView;

    }
}
