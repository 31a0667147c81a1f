/*
 * Displays one cash close-out record, passed in the fragment arguments, together with the cash
 * in/out entries that belong to it. The host activity is captured in onAttach and the record is
 * read in onCreate. Display formats are copied from the activity in onActivityCreated. onResume
 * binds the views, fills in the times, amounts and note, and starts a background load through
 * ItemListCallback. The static showCashInOuts fills the list from a loaded entry list, and the
 * delete menu item runs ExecuteLoadTaskAction only after the user confirms in ConfirmDialog2.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.CashInOutActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.CashInOutAdapter;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

/**
 * Shows the details of a cash close-out.
 *
 */
public final class CashHistoryDetailFragment extends Fragment {

    /**
     * Set in onAttach; it supplies the display settings, the adapter context and the dialog
     * context.
     */
    CashInOutActivity activity;

    ListView listView;
    private TextView fromTime;
    private TextView toTime;
    private TextView inAmount;
    private TextView outAmount;
    private TextView startAmount;
    private TextView endAmount;
    private TextView cashSaleAmount;
    private TextView overShortAmount;
    private TextView note;
    private LinearLayout noteLayout;

    List<CashInOut> cashInOuts;
    /**
     * Read from the "closeOut" argument; onResume uses it without a null check, so the fragment
     * must be created with that argument.
     */
    CashCloseOut closeOut;
    View rootView;

    /**
     * Copied from the activity in onActivityCreated so every amount and date filled in onResume
     * uses the same settings.
     */
    private int decimalPlace;
    private int currencyPosition;
    private String currencySign;
    private String dateFormat;
    private String timeFormat;

    // Shows the loaded cash in/out entries, or the empty view if there are none.
    static void showCashInOuts(CashHistoryDetailFragment fragment, List<CashInOut> cashInOuts) {
        // The list is kept on the fragment as well as handed to the adapter.
        fragment.cashInOuts = cashInOuts;
        TextView emptyView = (TextView) fragment.rootView.findViewById(R.id.emptyView);
        // An empty list shows the empty view; the adapter is set in both cases, so an empty list
        // clears the rows.
        if (cashInOuts.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        fragment.listView.setAdapter(new CashInOutAdapter(fragment.activity, cashInOuts));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the delete item does not
        // appear.
        setHasOptionsMenu(true);

        // Get the arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            closeOut = bundle.getParcelable("closeOut");
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a CashInOutActivity, otherwise this cast throws ClassCastException.
        this.activity = (CashInOutActivity) activity;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onAttach, so the activity field is already set.
        activity.setTitle(R.string.menuCashHistory);
        decimalPlace = activity.getDecimalPlace2();
        currencyPosition = activity.getCurrencyPosition();
        currencySign = activity.getCurrencySign();
        dateFormat = activity.getDateFormat();
        timeFormat = activity.getTimeFormat();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Kept in rootView because onResume and showCashInOuts look up child views through it.
        rootView = inflater.inflate(R.layout.cash_history_detail, null);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Views are looked up and filled on every resume, and each resume also restarts the entry
        // load.
        listView = (ListView) rootView.findViewById(R.id.listView);
        fromTime = (TextView) rootView.findViewById(R.id.fromTime);
        toTime = (TextView) rootView.findViewById(R.id.toTime);
        inAmount = (TextView) rootView.findViewById(R.id.inAmount);
        outAmount = (TextView) rootView.findViewById(R.id.outAmount);
        startAmount = (TextView) rootView.findViewById(R.id.startAmount);
        endAmount = (TextView) rootView.findViewById(R.id.endAmount);
        cashSaleAmount = (TextView) rootView.findViewById(R.id.cashSaleAmount);
        overShortAmount = (TextView) rootView.findViewById(R.id.overShortAmount);
        noteLayout = (LinearLayout) rootView.findViewById(R.id.cashBalancenNoteLayout);
        note = (TextView) rootView.findViewById(R.id.note);

        // An empty note hides the note row with INVISIBLE, which still keeps its space in the
        // layout.
        if (closeOut.getNote().equals("")) {
            noteLayout.setVisibility(View.INVISIBLE);
        }
        // Date and time are joined with a space before formatting with the user's date and time
        // formats.
        fromTime.setText(DateUtil.formatDateTime(closeOut.getStartDate()
                + " " + closeOut.getStartTime(), dateFormat, timeFormat));
        toTime.setText(DateUtil.formatDateTime(closeOut.getEndDate()
                + " " + closeOut.getEndTime(), dateFormat, timeFormat));
        // All six amounts use the same currency position, decimal places and sign cached in
        // onActivityCreated.
        inAmount.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace, closeOut.getInAmount(), currencySign));
        outAmount.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace, closeOut.getOutAmount(), currencySign));
        startAmount.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace, closeOut.getStartAmount(), currencySign));
        endAmount.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace, closeOut.getEndAmount(), currencySign));
        cashSaleAmount.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace, closeOut.getCashSaleAmount(), currencySign));
        overShortAmount.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace, closeOut.getOverShortAmount(), currencySign));
        note.setText(closeOut.getNote());

        // Load
        ItemListCallback callback = new ItemListCallback(this);
        // ItemListCallback gets this fragment; ProgressDialogTask runs it on the shared
        // thread-pool executor.
        new ProgressDialogTask(callback, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cash_history_detail, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item opens a dialog, but true is returned for every item, so every
        // selection counts as handled here.
        if (item.getItemId() == R.id.menu_delete) {
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitle(R.string.confirmDelete);
            // Deletion runs only when the user confirms; ExecuteLoadTaskAction receives this
            // fragment.
            dialog.setConfirmListener(new ExecuteLoadTaskAction(this));
            dialog.show();
        }
        return true;
    }
}
