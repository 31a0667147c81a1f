/*
 * Loads a cash close-out record in doWork and, in onWorkFinished, turns the returned status map
 * into either a refreshed summary on CashInOutListFragment or an error path. doWork must run
 * first, because onWorkFinished reads the result map it stores. On success the returned record is
 * written into the fragment's cashCloseOut and title fields, and the summary text is then built
 * from them.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.Map;

final class CashCloseOutTask implements TaskCallback {
    final CashInOutListFragment fragment;
    private CashCloseOut closeOut;
    /**
     * Map returned by openCashCloseOut; its "serviceStatus" string selects the branch and
     * "serviceData" carries the record.
     */
    private Map<String, Object> result;

    /**
     * Constructor.
     */
    public CashCloseOutTask(CashInOutListFragment paramFragment, CashCloseOut cash) {
        fragment = paramFragment;
        closeOut = cash;
    }

    /**
     * thread for getting single cash.
     */
    public final void doWork() {
        result = fragment.activity.getCashDataHelper()
                .openCashCloseOut(closeOut);
    }

    /**
     * update ui.
     */
    public final void onWorkFinished() {
        // Status "1" updates the summary, "10" or "11" sends the user to login, and "9" or any
        // other value only shows a toast.
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            fragment.cashCloseOut = (CashCloseOut) result.get("serviceData");
            //update summary view
            fragment.title = fragment.cashCloseOut.getStartDate() + " " + fragment.cashCloseOut.getStartTime();
            String startTime;
            // An empty start date shows the lbNon label, so a title made only of a space and time
            // is never passed to DateUtil.formatDateTime.
            if (TextUtils.isEmpty(fragment.cashCloseOut.getStartDate())) {
                startTime = fragment.activity.getString(R.string.lbNon);
            } else {
                startTime = DateUtil.formatDateTime(fragment.title, fragment.serviceHelper.getDateFormat(),
                        fragment.serviceHelper.getTimeFormat());
            }

            // The summary has two lines: the start-time label and value, then the starting-cash
            // label and amount. The amount is read from the record given to the constructor, not
            // the one returned in serviceData, and is formatted with the fragment's tranxType and
            // the activity's decimal places and currency sign.
            fragment.summaryView.setText(
                    fragment.activity.getString(R.string.lbCashStartTime) + ":"
                            + startTime + "\n"
                            + fragment.activity.getString(R.string.lbStartingCash)
                            + ":"
                            + NumberFormatUtil.formatNumberWithLabel(
                            fragment.tranxType,
                            fragment.activity.getDecimalPlace2(),
                            closeOut.getStartAmount(),
                            fragment.activity.getCurrencySign()));
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity,
                            R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity,
                            R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
