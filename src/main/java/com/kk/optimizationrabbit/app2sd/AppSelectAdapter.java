/*
 * Binds AppSelectItem entries to checkable list rows for AppSelectDialog, reusing recycled rows
 * through a ViewHolder kept in each row's tag, and disables rows while the dialog reports loading.
 */
package com.kk.optimizationrabbit.app2sd;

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

class AppSelectAdapter extends ArrayAdapter<AppSelectItem> {
	
	final AppSelectDialog dialog;
	
	private LayoutInflater inflater;

	
    public AppSelectAdapter(AppSelectDialog dialog, Context context,
			List<AppSelectItem> items) {
		super(context, 0, items);
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);

	}
    
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.app_2_sd_multi_select_list_data, null);
			
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.name = (TextView) convertView.findViewById(R.id.appName);
			holder.check = (CheckBox) convertView.findViewById(R.id.appCheck);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// If setting the icon or name throws either caught exception, the name shows a dash so the
		// row still renders.
		final AppSelectItem item = getItem(position);
		try {
			holder.icon.setImageDrawable(item.icon);
			holder.name.setText(item.name);
		} catch (IndexOutOfBoundsException iobe) {
			holder.name.setText("-");
		} catch (IllegalStateException ise) {
			holder.name.setText("-");
		}
		
		// The new listener is set before setChecked, so the callback it fires writes to this row's
		// item; in the other order a recycled row would write the state into the item it showed
		// before.
		holder.check.setOnCheckedChangeListener(new CheckChangeListener(this, item));
		holder.check.setChecked(item.checked);
		
		
		return convertView;
	}
	
	public boolean isEnabled(int position) {
    	return !dialog.loading;
    }
}
