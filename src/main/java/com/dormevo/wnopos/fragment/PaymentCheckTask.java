/*
 * Used by the payment button when inventory management is on. The result map that doWork stores is
 * read in onWorkFinished, and its serviceStatus leads to one of five outcomes: checkout, a
 * CheckOrderDialog, the login screen, or one of two error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.CheckOrderDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Calls checkInventoryQty before checkout when inventory management is on. Only status "1" goes
 * on to checkout.
 */
final class PaymentCheckTask implements TaskCallback {
    /**
     * Filled by doWork and read by onWorkFinished; it is null until doWork has run, so
     * onWorkFinished must come after it.
     */
    private Map<String, Object> serviceResult;
    final OrderingFragment fragment;

    PaymentCheckTask(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void doWork() {
        // Checks the list attached to the order, which refreshItemList attaches unless
        // skipOrderSync is set, rather than reading fragment.orderItems directly.
        serviceResult = fragment.discountService.checkInventoryQty(fragment.order.getOrderItems());
    }

    @Override
    public final void onWorkFinished() {
        String str = (String) serviceResult.get("serviceStatus");
        if ("1".equals(str)) {
            fragment.checkout();
        } else if ("21".equals(str)) {
            // The setting is checked again here; with it off, status 21 shows nothing.
            if (fragment.posSetting.isUseInventoryManage()) {
                // The keys become dishNames and the values become ingNames; both come from the
                // same map, so each key lines up with its value by position.
                Map<String, String> item = (Map<String, String>) serviceResult.get("serviceData");
                List<String> dishNames = new ArrayList<String>(
                        item.keySet());
                List<String> ingNames = new ArrayList<String>(
                        item.values());
                new CheckOrderDialog(fragment.activity, dishNames, ingNames).show();
            }
        } else if ("10".equals(str) || "11".equals(str)) {
            // Statuses 10 and 11 both lead to login with a re-login toast; 9 and every other
            // status, including a missing one, show one of two error toasts.
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(str)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
