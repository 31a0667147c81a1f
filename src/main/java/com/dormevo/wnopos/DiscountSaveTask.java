/*
 * Sends its Discount to discountService.updateDiscount in doWork. In onWorkFinished, status "1"
 * swaps in the returned discount list and calls refreshDiscounts. Status "10" or "11" calls
 * openLogin with a toast, and "9" or anything else shows an error toast.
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
 * Saves a discount and shows the returned discount list.
 */
final class DiscountSaveTask implements TaskCallback {
    private Map<String, Object> result;
    /**
     * Set once in the constructor and read only by doWork.
     */
    private Discount discount;

    public DiscountSaveTask(DiscountActivity activity, Discount discount) {
        this.activity = activity;
        this.discount = discount;
    }

    @Override
    public void doWork() {
        result = activity.discountService.updateDiscount(discount);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        // A missing serviceStatus yields null, which matches no branch and ends at the errorServer
        // toast.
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
}
