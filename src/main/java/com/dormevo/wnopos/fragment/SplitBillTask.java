/*
 * Subclasses supply call(), and doWork runs it off the main thread. onWorkFinished handles the
 * returned map on completion. A status of 1 replaces fragment.bills with the answer's serviceData
 * and redraws the view. Other statuses leave the bills untouched and show a message or the login
 * screen.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Runs one split-bill call in the background and shows the bills it answers with.
 */
abstract class SplitBillTask implements TaskCallback {
    final SplitBillFragment fragment;
    private Map<String, Object> result;

    SplitBillTask(SplitBillFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Must return the map with "serviceStatus" and, on success, the new bill list as
     * "serviceData"; onWorkFinished needs a non-null map.
     */
    abstract Map<String, Object> call();

    @Override
    public final void doWork() {
        result = call();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The list from the server replaces the fragment's bills outright; SplitBillAdapter
            // reads from fragment.bills, so the redraw shows it.
            fragment.bills = (List<SplitBill>) result.get("serviceData");
            SplitBillFragment.updateView(fragment);
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
