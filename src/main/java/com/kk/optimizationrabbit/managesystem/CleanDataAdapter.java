/*
 * Binds CacheItem records to rows of the lv_cleanData list, reusing rows through a
 * CleanDataViewHolder kept in each view's tag. refreshItem rebinds a single on-screen row in place
 * by passing the existing child to getView. setBusy lets the activity suppress those rebinds while
 * the list scrolls.
 */
package com.kk.optimizationrabbit.managesystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.managesystem.model.CacheItem;

import java.util.List;

/**
 * Shows clean records with a 1-based position number, the size and the time.
 */
class CleanDataAdapter extends ArrayAdapter<CacheItem> {

	final CleanDataActivity activity;

	private LayoutInflater inflater;

	/**
	 * Starts false, so refreshItem works until setBusy(true) is called.
	 */
	private boolean busy = false;

	public CleanDataAdapter(CleanDataActivity activity, Context context,
			List<CacheItem> objects) {
		super(context, 0, objects);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CleanDataViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.manage_system_clean_data_items, null);
			holder = new CleanDataViewHolder(this);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.tv_cleansize);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_cleandata);

			convertView.setTag(holder);
		} else {
			holder = (CleanDataViewHolder) convertView.getTag();
		}

		// Row text is the 1-based number, a colon, the totalclean label, a space and the size.
		// Position 2 with size 500 reads "3:" + label + " 500".
		CacheItem entry = this.getItem(position);
		// On an index or illegal-state exception both texts become "-", so a recycled row never
		// keeps the previous record's values.
		try {
			holder.sizeText.setText(String.valueOf(position + 1) + ":"
					+ activity.getResources().getString(R.string.manage_system_totalclean)
					+ " " + entry.getSize());
			holder.timeText.setText(entry.getTime());

		}
		// 下标异常
		catch (IndexOutOfBoundsException indexException) {

			holder.sizeText.setText("-");
			holder.timeText.setText("-");

		} catch (IllegalStateException illegalException) {

			holder.sizeText.setText("-");
			holder.timeText.setText("-");

		}
		return convertView;
	}

	/**
	 * While the list scrolls the adapter is busy and refreshItem does nothing.
	 */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Rebinds the row of this position when it is on screen.
	 */
	public void refreshItem(int position) {
		if (busy) {
			return;
		}
		ListView listView = (ListView) activity.findViewById(R.id.lv_cleanData);
		// getChildAt counts only on-screen children, so the first visible position is subtracted.
		// With rows 10 to 15 shown, position 12 is child 2, and an off-screen position gives null,
		// so nothing is rebound.
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row != null) {
			getView(position, row, listView);
		}
	}

}
