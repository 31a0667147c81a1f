/*
 * Calls discountService.loadDiscounts in doWork. On status "1", onWorkFinished puts the returned
 * serviceData list in activity.discounts and calls refreshDiscounts. Status "10" or "11" calls
 * openLogin with a toast, and other statuses show an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Loads the discount list.
 */
final class DiscountListLoadTask implements TaskCallback {
    /**
     * This stays null until doWork assigns it; onWorkFinished reads it without a check, so the two
     * must run in that order.
     */
    private Map<String, Object> result;

    @Override
    public void doWork() {
        result = activity.discountService.loadDiscounts();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        // The constant comes first in the comparison, so a missing serviceStatus falls through to
        // the errorServer toast instead of throwing.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            activity.discounts = (List<Discount>) result.get("serviceData");
            activity.refreshDiscounts();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {

            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

    final DiscountActivity activity;

    DiscountListLoadTask(DiscountActivity activity) {
        this.activity = activity;
    }
}
