/*
 * Passes its discount to discountService.addDiscount in doWork. On status "1", the returned
 * serviceData list replaces activity.discounts and refreshDiscounts is called. Status "10" or "11"
 * calls IntentHelper.openLogin with a toast, and "9" or any other value shows an error toast.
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
 * Deletes a discount and shows the returned discount list.
 */
final class DiscountDeleteTask implements TaskCallback {
    /**
     * This is null until doWork assigns it, and onWorkFinished dereferences it unchecked, so the
     * calls must come in that order.
     */
    private Map<String, Object> result;
    private Discount discount;

    public DiscountDeleteTask(DiscountActivity activity, Discount discount) {
        this.activity = activity;
        this.discount = discount;
    }

    @Override
    public void doWork() {
        result = activity.discountService.addDiscount(discount);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The cast is unchecked, so a list of another element type fails only later, where its
            // items are read as Discount.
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
}
