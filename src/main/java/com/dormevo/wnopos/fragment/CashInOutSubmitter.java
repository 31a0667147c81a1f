/*
 * Saves one cash in/out entry for the current close-out on a worker thread, then acts on the
 * serviceStatus string in the returned map. A success code redraws and reloads the list fragment,
 * two codes send the user back to login, one code shows a server-exception toast, and anything
 * else shows a generic server error.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class CashInOutSubmitter implements TaskCallback {
    final CashInOutListFragment owner;
    private CashInOut cashInOut;
    private Map<String, Object> result;

    public CashInOutSubmitter(
            final CashInOutListFragment fragment,
            final CashInOut cashInOut) {
        owner = fragment;
        this.cashInOut = cashInOut;
    }

    @Override
    public void doWork() {
        // Links the entry to the close-out that the list fragment is showing before the entry is
        // sent.
        cashInOut.setCloseOutId(owner.cashCloseOut.getId());
        result = owner.activity.getPayInOutHelper().add(this.cashInOut);
    }

    @Override
    public void onWorkFinished() {
        // A missing key yields null, which matches none of the codes and falls through to the
        // generic error toast.
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // Re-initialises the views, then reloads the entries so the new one appears.
            owner.initViews();
            owner.loadData();
        }else if ("10".equals(serviceStatus)||"11".equals(serviceStatus)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        }else if ("9".equals(serviceStatus)) {
            Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
