/*
 * Shows the history of cache cleans stored in the "table_cleandata" table and lets the user delete
 * that history. onResume opens the database, queries every row and, if any exist, moves the cursor
 * to the last row, hides the list and starts CleanDataTask. loadRecords walks that cursor backward
 * into CacheItem rows and closes everything. The cursor and database fields therefore carry state
 * from onResume to loadRecords. Opening the screen also cancels the auto-clean notification posted
 * by AutoCleanReceiver.
 */
package com.kk.optimizationrabbit.managesystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.StaleDataException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.optimizationrabbit.R;
import com.kk.optimizationrabbit.database.DatabaseHelper;
import com.kk.optimizationrabbit.managesystem.model.CacheItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CleanDataActivity extends Activity implements View.OnClickListener
{

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * loadRecords appends to this list; onResume replaces it each time, so records are not listed
     * twice.
     */
    private List<CacheItem> cleanRecords = new ArrayList<CacheItem>();
    private CleanDataAdapter cleanAdapter;
    private Cursor cursor = null;

    /**
     * Starts on the row where the cursor already sits, the last one after moveToLast, and moves
     * back until moveToPrevious fails. Records therefore appear in the reverse of the query order.
     * The cursor must be on a valid row when this is called.
     */
    final synchronized void loadRecords()
    {
        do
        {
            long cleanBytes = 0;
            try
            {
                // A stale cursor reads as 0 bytes instead of failing the whole list.
                cleanBytes = cursor.getLong(cursor.getColumnIndex("cleansize"));
            } catch (StaleDataException e)
            {
                cleanBytes = 0;
            }
            String cleanSize = Formatter.formatFileSize(this, cleanBytes);
            long cleanDate = 0;
            try
            {
                cleanDate = cursor.getLong(cursor.getColumnIndex("cleandate"));
            } catch (StaleDataException e)
            {
                // A date of 0 is formatted as the epoch instant in the local time zone.
                cleanDate = 0;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(cleanDate);
            int minute = calendar.get(Calendar.MINUTE);
            String minuteText = "";
            // Pads the minute, e.g. 5 becomes "05", so a time reads 14:05 rather than 14:5.
            if (minute < 10)
            {
                minuteText = "0" + minute;
            } else
            {
                minuteText = String.valueOf(minute);
            }
            // Calendar.MONTH counts from 0, so 1 is added, e.g. March (2) prints as 3.
            String cleanTime = calendar.get(Calendar.YEAR) + "/"
                    + (calendar.get(Calendar.MONTH) + 1) + "/"
                    + calendar.get(Calendar.DAY_OF_MONTH) + " "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":" + minuteText;
            cleanRecords.add(new CacheItem(cleanSize, cleanTime));
        } while (cursor.moveToPrevious());
        // Closes the cursor and database here, so loadRecords must run only once for each query
        // made in onResume; onResume closes them itself when the table is empty.
        cursor.close();
        dbHelper.close();
        database.close();
    }

    /**
     * Opens its own helper with the same database name and version as onResume, deletes every row
     * of table_cleandata, then hides the list and disables the button because nothing is left to
     * clear.
     */
    final void clearCleanData()
    {
        dbHelper = new DatabaseHelper(this, "spOptimizationRabbitManager.db",
                null, 2);
        database = dbHelper.getWritableDatabase();
        database.delete("table_cleandata", null, null);
        ((ListView) findViewById(R.id.lv_cleanData)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.btn_cleanData)).setEnabled(false);
        dbHelper.close();
        database.close();
        Toast.makeText(this, R.string.manage_system_datacleaned,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Only btn_cleanData registers this listener. The delete runs only through the dialog's
     * positive button; the negative button does nothing except close the dialog.
     */
    @Override
    public void onClick(View view)
    {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.manage_system_remind)
                .setMessage(R.string.manage_system_suretoclean)
                .setPositiveButton(R.string.manage_system_sure,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                clearCleanData();
                            }
                        })
                .setNegativeButton(R.string.manage_system_console,
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                            }
                        }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // cleanNotified is set in the same onReceive that assigns notificationManager, so the
        // manager is set whenever this branch runs. The notification is cancelled by the id
        // R.drawable.ic_launcher.
        if (AutoCleanReceiver.cleanNotified)
        {
            AutoCleanReceiver.notificationManager.cancel(R.drawable.ic_launcher);
        }
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manage_system_clean_data);
        ((TextView) findViewById(R.id.btn_cleanData)).setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        cleanRecords = new ArrayList<CacheItem>();
        // A fresh adapter is created over the new list on every resume.
        cleanAdapter = new CleanDataAdapter(this, this, cleanRecords);
        ((ListView) findViewById(R.id.lv_cleanData))
                .setAdapter(cleanAdapter);
        ((ListView) findViewById(R.id.lv_cleanData))
                .setScrollingCacheEnabled(false);
        ((ListView) findViewById(R.id.lv_cleanData))
                .setOnScrollListener(new OnScrollListener()
                {

                    @Override
                    public void onScroll(AbsListView view,
                            int firstvisibleItem, int visibleItemCount,
                            int totalItemCount)
                    {
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                            int scrollState)
                    {
                        switch (scrollState)
                        {

                            // Idle scrolling clears the busy flag and refreshes each item; touch
                            // scrolling and flinging set the flag.
                            case SCROLL_STATE_IDLE:
                                cleanAdapter.setBusy(false);
                                for (int i = 0; i < cleanAdapter.getCount(); i++)
                                {
                                    cleanAdapter.refreshItem(i);
                                }
                                break;
                            case SCROLL_STATE_TOUCH_SCROLL:
                                cleanAdapter.setBusy(true);
                                break;
                            case SCROLL_STATE_FLING:
                                cleanAdapter.setBusy(true);
                                break;

                        }
                    }
                });
        // Uses the same database name and version 2 as clearCleanData.
        dbHelper = new DatabaseHelper(CleanDataActivity.this,
                "spOptimizationRabbitManager.db", null, 2);
        database = dbHelper.getWritableDatabase();
        cursor = database.rawQuery("select * from "
                + "table_cleandata", null);
        if (cursor.getCount() > 0)
        {
            ((TextView) findViewById(R.id.btn_cleanData)).setEnabled(true);
            // Positions the cursor on the last row, which is where loadRecords begins.
            if (cursor.moveToLast())
            {
                ((ListView) findViewById(R.id.lv_cleanData))
                        .setVisibility(View.GONE);
                new CleanDataTask(this).execute();
            }
        } else
        {
            ((TextView) findViewById(R.id.btn_cleanData)).setEnabled(false);
            // With no rows, loadRecords is not reached, so the cursor and database are closed
            // here.
            cursor.close();
            dbHelper.close();
            database.close();
        }
    }

}
