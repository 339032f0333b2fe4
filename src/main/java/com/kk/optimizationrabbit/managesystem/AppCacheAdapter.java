/*
 * Backs the cache list by reading every row straight from the CacheRegistry singleton, so the row
 * count and row contents follow whatever the registry holds at each call. getView inflates a row
 * once and stores an AppCacheViewHolder in its tag. Recycled rows reuse that holder, and the row
 * is then filled with the entry's icon, name and formatted size. getTotalCacheSize sums the sizes
 * of all registered entries.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.data.CacheRegistry;

class AppCacheAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	final CacheManagerActivity cacheActivity;

	public AppCacheAdapter(CacheManagerActivity cacheManagerActivity,
			Context context) {
		super();
		this.cacheActivity = cacheManagerActivity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Adds up getSize of each registry entry in order, and an empty registry gives 0. For example,
	 * entries of 1024 and 2048 bytes give 3072.
	 */
	public long getTotalCacheSize() {
		long total = 0;

		int count = CacheRegistry.getInstance().size();

		for (int i = 0; i < count; i++) {

			total = total + CacheRegistry.getInstance().get(i).getSize();
		}

		return total;
	}

	@Override
	public int getCount() {

		return CacheRegistry.getInstance().size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// If the registry shrinks between getCount and this call, get(position) throws. Each
		// caught exception is only printed, and the row view is returned as far as it was filled.
		AppCacheViewHolder holder = null;
		try {
			if (convertView == null) {

				holder = new AppCacheViewHolder(this);
				convertView = inflater.inflate(
						R.layout.manage_system_cache_manager_item, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.app_icon);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.app_name);
				holder.sizeText = (TextView) convertView
						.findViewById(R.id.app_cache_size);

				// The holder in the tag lets a recycled row skip the three findViewById lookups.
				convertView.setTag(holder);
			} else {
				holder = (AppCacheViewHolder) convertView.getTag();
			}

			holder.icon.setImageDrawable(CacheRegistry
					.getInstance().get(position).getIcon());
			holder.nameText.setText(CacheRegistry.getInstance()
					.get(position).getName());
			// The size string is a format pattern whose placeholder receives the readable size
			// from Formatter.formatFileSize, such as a KB or MB figure for the entry's byte count.
			String size = context.getResources().getString(
					R.string.manage_system_cache_size);
			holder.sizeText.setText(String.format(size, Formatter
					.formatFileSize(
							context,
							CacheRegistry.getInstance()
									.get(position).getSize())));

		}

        catch (IndexOutOfBoundsException indexEX) {
            indexEX.printStackTrace();

        }


        catch (Resources.NotFoundException indexEX) {
            indexEX.printStackTrace(); }

        catch (Exception ex) {
			ex.printStackTrace();
		}

		return convertView;
	}

}
