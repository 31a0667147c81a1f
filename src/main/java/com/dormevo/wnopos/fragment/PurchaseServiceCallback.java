/*
 * Runs a BaseInventoryFragment's loadData and applies the serviceData map it leaves behind.
 * Statuses are handled in the same way as in the other inventory callbacks.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;

final class PurchaseServiceCallback implements TaskCallback {
    final BaseInventoryFragment fragment;

    PurchaseServiceCallback(BaseInventoryFragment f) {
        this.fragment = f;
    }

    @Override
    public final void doWork() {
        fragment.loadData();
    }

    @Override
    public final void onWorkFinished() {
        // loadData must have set serviceData; if the map is null, this line throws.
        String status = (String) fragment.serviceData.get("serviceStatus");
        if ("1".equals(status)) {
            // On success, items is always replaced. filterByLocation works as a one-shot flag:
            // when set, it empties the record list and shows the tip view instead of calling
            // refreshList. It then clears itself, so the next load refreshes normally.
            fragment.items = (List) fragment.serviceData.get("serviceData");
            if (fragment.filterByLocation) {
                fragment.filterByLocation = false;
                fragment.tipView.setVisibility(View.VISIBLE);
                fragment.recordAdapter.setAllItems((List) null);
                fragment.recordAdapter.refresh();
            } else {
                fragment.refreshList();
            }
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
