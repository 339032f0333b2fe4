/*
 * Array adapter that draws each MainListItem with its own row layout, setting two icons, a title
 * and a subtitle. Rows get a background colour chosen by their position.
 */
package com.kk.optimizationrabbit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MainListAdapter extends ArrayAdapter<MainListItem> {
	private LayoutInflater inflater;

	public MainListAdapter(Context context, int textViewResourceId,
			List<MainListItem> objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainListItem item = getItem(position);
		// A recycled row is reused as it is, so every view in it must be overwritten below.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.main_list, null);
		}
		LinearLayout layout=(LinearLayout) convertView.findViewById(R.id.list_bg);
		// Positions 1 and 4 get orange, 2 and 5 get green, and every other position (0, 3, 6) gets
		// pink. The background is set on every call because a recycled row keeps its old colour.
		if(position==1||position==4){
			layout.setBackgroundResource(R.drawable.orange_bg);
		}else if(position==2||position==5){		
			layout.setBackgroundResource(R.drawable.green_bg);		
		}else{
			layout.setBackgroundResource(R.drawable.pink_bg);
		}
			
		ImageView icon = (ImageView) convertView.findViewById(R.id.listIcon);
		ImageView subIcon = (ImageView) convertView.findViewById(R.id.listSubIcon);
		TextView name = (TextView) convertView.findViewById(R.id.listName);
		TextView message = (TextView) convertView.findViewById(R.id.listMessage);
		icon.setImageDrawable(item.getIcon());
		name.setText(item.getTitle());
		message.setText(item.getSubtitle());
		subIcon.setImageDrawable(item.getSubIcon());

		return convertView;
	}

}
