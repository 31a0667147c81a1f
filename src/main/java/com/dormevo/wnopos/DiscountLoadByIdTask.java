/*
 * Passes a discount id to discountService.deleteDiscount in doWork. On status "1", the returned
 * serviceData list replaces activity.discounts and refreshDiscounts runs. Status "10" or "11"
 * calls openLogin with a toast, and other statuses show an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class DiscountLoadByIdTask implements TaskCallback {
    private Map<String, Object> result;
    /**
     * Only the id is kept here, whereas the save and delete tasks hold a whole Discount.
     */
    private int  discountId ;

    public DiscountLoadByIdTask(DiscountActivity activity, int discountId) {
        this.activity = activity;
        this.discountId = discountId;
    }

    @Override
    public void doWork() {
        result = activity.discountService.deleteDiscount(discountId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The list reference is replaced, not edited in place, and refreshDiscounts is then
            // called to show it.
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
