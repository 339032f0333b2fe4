/*
 * Runs the deletions after the user confirms. It shows a spinner dialog, calls the ClearHistory or
 * browser-history method for each selected category, then shows a completion toast and dismisses
 * the spinner. All of this work happens inside this click callback, in the order listed, using the
 * activity's static state.
 */
package com.kk.optimizationrabbit.clearhistory;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Kept in the static field, so each confirmation replaces the previous dialog reference.
		ClearHistoryMainActivity.progressDialog = new ProgressDialog(ClearHistoryMainActivity.APPcontext);
		ClearHistoryMainActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		ClearHistoryMainActivity.progressDialog.setMessage(ClearHistoryMainActivity.APPcontext.getString(R.string.clear_history_delete_message));
		ClearHistoryMainActivity.progressDialog.setCancelable(true);
		ClearHistoryMainActivity.progressDialog.show();

		// Uses the same source as ClearButtonListener, so the categories deleted match those
		// listed in the confirmation text.
		SparseBooleanArray checked = ClearHistoryMainActivity.HistoryList.getCheckedItemPositions();

		if(ClearHistoryMainActivity.selectAll == false){
			// Position i maps to case i; as in ClearButtonListener, the last list position is
			// outside the loop.
			for(int i=0;i<ClearHistoryMainActivity.optionIds.length -1;i++){
				if(checked.get(i)){
					switch (i) {
						case 0: {
							ClearHistoryMainActivity.clearBrowserHistory(ClearHistoryMainActivity.APPcontext);
							break;}
						case 1: {
							ClearHistoryMainActivity.MyHistory.clearMissedCalls();
							break;}
						case 2: {
							ClearHistoryMainActivity.MyHistory.clearIncomingCalls();
							break;}
						case 3: {
							ClearHistoryMainActivity.MyHistory.clearOutgoingCalls();
							break;}
						case 4: {
							ClearHistoryMainActivity.MyHistory.clearOutgoingSms();
							break;}
						case 5: {
							ClearHistoryMainActivity.MyHistory.clearIncomingSms();
							break;}
						case 6: {
							ClearHistoryMainActivity.MyHistory.clearDraftSms();
							break;}
						case 7: {
							ClearHistoryMainActivity.MyHistory.clearFailedSms();
							break;}
						case 8: {
							ClearHistoryMainActivity.MyHistory.clearSearchHistory();
							break;}
					}
				}
			}
		}else{
			// Every category is cleared in the same fixed order as the cases above, whatever rows
			// are checked.
			ClearHistoryMainActivity.clearBrowserHistory(ClearHistoryMainActivity.APPcontext);
			ClearHistoryMainActivity.MyHistory.clearMissedCalls();
			ClearHistoryMainActivity.MyHistory.clearIncomingCalls();
			ClearHistoryMainActivity.MyHistory.clearOutgoingCalls();
			ClearHistoryMainActivity.MyHistory.clearOutgoingSms();
			ClearHistoryMainActivity.MyHistory.clearIncomingSms();
			ClearHistoryMainActivity.MyHistory.clearDraftSms();
			ClearHistoryMainActivity.MyHistory.clearFailedSms();
			ClearHistoryMainActivity.MyHistory.clearSearchHistory();
		}

		//終了Msgを表示する
		Toast.makeText(ClearHistoryMainActivity.APPcontext, ClearHistoryMainActivity.APPcontext.getString(R.string.clear_history_delete_comp_message), Toast.LENGTH_LONG).show();
		// Reached only after every selected deletion has returned.
		ClearHistoryMainActivity.progressDialog.dismiss();
	}
}
