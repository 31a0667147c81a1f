/*
 * Receives a CashInOut from a dialog result and checks that its date and time are not earlier than
 * the page title before saving it. If the check passes, it runs CashInOutSubmitter behind a
 * progress dialog; otherwise it shows a toast.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashInOut;

final class PayEndTimeChecker implements ResultListener {
    final CashInOutListFragment page;


    PayEndTimeChecker(CashInOutListFragment view) {
        this.page = view;
    }

    @Override
    public void onResult(Object result) {
        CashInOut cashInOut = (CashInOut) result;
        String curDate = cashInOut.getDate() + " " + cashInOut.getTime();
        String orgDate = page.title;
        // The check is a plain string comparison, so it follows time order only when both strings
        // use the same fixed-width layout. Equal strings return 0 and are accepted.
        if (curDate.compareTo(orgDate) >= 0) {
            new ProgressDialogTask(new CashInOutSubmitter(page, cashInOut), page.activity, (byte) 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else {
            Toast.makeText(page.activity, R.string.msgPayEndBeforeStart, Toast.LENGTH_SHORT).show();
        }
    }
}
