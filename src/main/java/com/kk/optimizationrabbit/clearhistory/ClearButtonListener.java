/*
 * Builds the confirmation text for the clear button from the selected history categories, one
 * resource label per line, and stores it in the activity's shared static message field. When
 * selectAll is set, all nine labels are added. Otherwise the ListView's checked positions choose
 * them. An empty result shows an error toast instead of the dialog, so the confirmation appears
 * only when something is selected.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;

class ClearButtonListener implements View.OnClickListener {
	final ClearHistoryMainActivity activity;

	ClearButtonListener(ClearHistoryMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reset first because message is static and would otherwise keep text from an earlier
		// click.
		activity.message = "";

		if(activity.selectAll){
			activity.message += activity.getString(R.string.clear_history_browser_history) + "\n";
			activity.message += activity.getString(R.string.clear_history_missedcall) + "\n";
			activity.message += activity.getString(R.string.clear_history_incomingcall) + "\n";
			activity.message += activity.getString(R.string.clear_history_outgoingcall) + "\n";
			activity.message += activity.getString(R.string.clear_history_outgoingsms) + "\n";
			activity.message += activity.getString(R.string.clear_history_incomingsms) + "\n";
			activity.message += activity.getString(R.string.clear_history_draftsms) + "\n";
			activity.message += activity.getString(R.string.clear_history_missedsms) + "\n";
			activity.message += activity.getString(R.string.clear_history_gmailsearch) + "\n";
		} else {
			// Reads the ListView's own checked positions, not the HistoryItem.checked flags.
			// Position i maps to the case with the same number, so this order must match the
			// resource lists and ConfirmDeleteListener.
			SparseBooleanArray checked = activity.HistoryList.getCheckedItemPositions();
			// The last position is left out of the loop. For example, with ten entries only
			// positions 0 to 8 are checked, and onItemClick handles position 9 separately.
			for(int i=0;i<activity.optionIds.length -1;i++){
				if(checked.get(i)){
					switch (i) {
						case 0:{
							activity.message += activity.getString(R.string.clear_history_browser_history) + "\n";
							break;}
						case 1:{
							activity.message += activity.getString(R.string.clear_history_missedcall) + "\n";
							break;}
						case 2:{
							activity.message += activity.getString(R.string.clear_history_incomingcall) + "\n";
							break;}
						case 3:{
							activity.message += activity.getString(R.string.clear_history_outgoingcall) + "\n";
							break;}
						case 4:{
							activity.message += activity.getString(R.string.clear_history_outgoingsms) + "\n";
							break;}
						case 5:{
							activity.message += activity.getString(R.string.clear_history_incomingsms) + "\n";
							break;}
						case 6:{
							activity.message += activity.getString(R.string.clear_history_draftsms) + "\n";
							break;}
						case 7:{
							activity.message += activity.getString(R.string.clear_history_missedsms) + "\n";
							break;}
						case 8:{
							activity.message += activity.getString(R.string.clear_history_gmailsearch) + "\n";
							break;}
					}
				}
			}
		}

		if(activity.message.equals("")){
			Toast.makeText(activity, activity.getString(R.string.clear_history_delete_message_err), Toast.LENGTH_SHORT).show();
		}else{
			activity.showConfirmDialog();
		}
	}
}
