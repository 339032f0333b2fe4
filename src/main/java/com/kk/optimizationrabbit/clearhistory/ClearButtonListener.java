package com.kk.optimizationrabbit.clearhistory;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;

class ClearButtonListener implements View.OnClickListener {
	final ClearHistoryMainActivity cmA;

	ClearButtonListener(ClearHistoryMainActivity _outer) {
		cmA = _outer;
	}

	@Override
	public void onClick(View v) {
		// Reset on every click so lists from earlier clicks do not build up.
		cmA.message = "";

		// With selectAll set, every item is listed no matter which rows are checked.
		if(cmA.selectAll){
			cmA.message += cmA.getString(R.string.clear_history_browser_history) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_missedcall) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_incomingcall) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_outgoingcall) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_outgoingsms) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_incomingsms) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_draftsms) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_missedsms) + "\n";
			cmA.message += cmA.getString(R.string.clear_history_gmailsearch) + "\n";
		} else {
			SparseBooleanArray checked = cmA.HistoryList.getCheckedItemPositions();
			// The last row, the Google Play entry, is left out. It never adds text to the
			// confirmation message.
			for(int i=0;i<cmA.optionIds.length -1;i++){
				if(checked.get(i)){
					// Each case index must match the row order of
					// ResourceLists.clearHistoryTitles, and the order of the cases in
					// ConfirmDeleteListener.
					switch (i) {
						case 0:{
							cmA.message += cmA.getString(R.string.clear_history_browser_history) + "\n";
							break;}
						case 1:{
							cmA.message += cmA.getString(R.string.clear_history_missedcall) + "\n";
							break;}
						case 2:{
							cmA.message += cmA.getString(R.string.clear_history_incomingcall) + "\n";
							break;}
						case 3:{
							cmA.message += cmA.getString(R.string.clear_history_outgoingcall) + "\n";
							break;}
						case 4:{
							cmA.message += cmA.getString(R.string.clear_history_outgoingsms) + "\n";
							break;}
						case 5:{
							cmA.message += cmA.getString(R.string.clear_history_incomingsms) + "\n";
							break;}
						case 6:{
							cmA.message += cmA.getString(R.string.clear_history_draftsms) + "\n";
							break;}
						case 7:{
							cmA.message += cmA.getString(R.string.clear_history_missedsms) + "\n";
							break;}
						case 8:{
							cmA.message += cmA.getString(R.string.clear_history_gmailsearch) + "\n";
							break;}
					}
				}
			}
		}

		// An empty message means nothing was selected, so a toast is shown instead of the
		// confirmation dialog.
		if(cmA.message.equals("")){
			Toast.makeText(cmA, cmA.getString(R.string.clear_history_delete_message_err), Toast.LENGTH_SHORT).show();
		}else{
			cmA.showConfirmDialog();
		}
	}
}
