/*
 * After a manager confirms checkout, attaches the fragment's item list to the order and recomputes
 * its subtotal, taxes, service fee and amount. It then opens payment with that order and finishes
 * the ordering activity.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ManagerConfirmListener;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.OrderUtil;

final class CheckoutAuthCallback implements ManagerConfirmListener {
    final OrderingFragment fragment;

    CheckoutAuthCallback(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void onManagerConfirmed() {
        fragment.order.setOrderItems(fragment.orderItems);
        OrderUtil.calculateSubTotal(fragment.order, fragment.orderItems);
        OrderUtil.calculateTaxes(fragment.order, fragment.orderItems, fragment.company);
        OrderUtil.applyServiceFee(fragment.activity, fragment.order, fragment.company);
        OrderUtil.calculateAmount(fragment.order, fragment.company);
        // Unlike the non-manager branch of checkout, this path does not call activity.setOrder,
        // suppressNotify or syncPayment.
        IntentHelper.openPayment(fragment.activity, fragment.order);
        fragment.activity.finish();
    }
}
