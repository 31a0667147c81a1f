/*
 * Loads the current cash close-out record in the background and then fills the owning cash list
 * fragment with it. doWork stores the fetched result map, and onWorkFinished reads that map, so it
 * depends on doWork having run first. On status "1" it writes the close-out, a title and the cash
 * movements into the owner, refreshes the list and the summary text, and asks for a starting
 * amount when the record has no id yet. Statuses "10" and "11" send the user to login. Status "9"
 * and every other status only show an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.dialog.StartAmountDialog;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.Map;

final class CashCloseOutTask2 implements TaskCallback {
    final CashInOutListFragment owner;
    /**
     * Set by doWork and read once by onWorkFinished. It stays null until doWork has run.
     */
    private Map<String, Object> result;

    private CashCloseOutTask2(CashInOutListFragment paramCashInOutListFragment) {
        owner = paramCashInOutListFragment;
    }

    /**
     * The byte argument is ignored, and this only delegates to the private constructor.
     */
    CashCloseOutTask2(CashInOutListFragment paramCashInOutListFragment, byte unused) {
        this(paramCashInOutListFragment);
    }

    @Override
    public final void doWork() {
        result = owner.activity.getCashDataHelper().fetch();
    }

    @Override
    public final void onWorkFinished() {
        String str2 = (String) result.get("serviceStatus");
        if ("1".equals(str2)) {
            owner.cashCloseOut = ((CashCloseOut) result.get("serviceData"));
            // Joins start date and start time with one space. The same string is later handed to
            // the date formatter as a combined date-time.
            owner.title = (owner.cashCloseOut.getStartDate() + " " + owner.cashCloseOut.getStartTime());
            String str3 = owner.activity.getString(R.string.lbNon);
            // Falls back to the "none" label. With an empty start date the summary shows that
            // label instead of a formatted time.
            String str1 = str3;
            if (!TextUtils.isEmpty(owner.cashCloseOut.getStartDate())) {
                // Re-formats the joined date-time with the date and time patterns taken from the
                // owner's service helper.
                str1 = DateUtil.formatDateTime(owner.title, owner.serviceHelper.getDateFormat(), owner.serviceHelper.getTimeFormat());
            }
            owner.cashInOuts = owner.cashCloseOut.getCashInOutList();
            // The list must be stored on the owner before it is shown, because other owner code
            // reads cashInOuts.
            CashInOutListFragment.showCashInOuts(owner, owner.cashInOuts);
            StringBuilder localObject = new StringBuilder();
            localObject.append(owner.activity.getString(R.string.lbCashStartTime));
            localObject.append(":");
            localObject.append(str1);
            localObject.append("\n");
            localObject.append(owner.activity.getString(R.string.lbStartingCash));
            localObject.append(":");
            // The starting cash is formatted with the owner's transaction type, the second
            // decimal-place setting and the currency sign.
            localObject.append(NumberFormatUtil.formatNumberWithLabel(owner.tranxType, owner.activity.getDecimalPlace2(), owner.cashCloseOut.getStartAmount(), owner.activity.getCurrencySign()));
            owner.summaryView.setText(localObject.toString());
            // An id of 0 means no close-out has been stored yet. A starting amount is then
            // requested before the user can go on.
            if (owner.cashCloseOut.getId() == 0L) {
                StartAmountDialog startAmountDialog = new StartAmountDialog(owner.activity);
                // Cannot be dismissed, so the user has to answer through StartAmountListener,
                // which receives this task.
                startAmountDialog.setCancelable(false);
                startAmountDialog.setListener(new StartAmountListener(this));
                startAmountDialog.show();
            }
            return;
        }
        // Statuses "10" and "11" fall through to the else branch and open login. Only "9" gets the
        // server-exception message, and every other status gets the generic server error.
        if (!"10".equals(str2) && !"11".equals(str2)) {
            if ("9".equals(str2)) {
                Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
            }
        } else {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        }
    }
}
