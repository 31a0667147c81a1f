/*
 * When a dialog is dismissed, opens a confirmation dialog titled with the payment method's name.
 * Its confirm button goes to PaymentMethodDeleteConfirmListener, which gets this listener and
 * through it the activity and the method.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.dialog.ConfirmDialog2;

final class PaymentMethodDeleteListener implements DismissListener {

    PaymentMethodDeleteListener(PaymentMethodActivity activity, PaymentMethod paymentmethod) {
        this.activity = activity;
        this.method = paymentmethod;
    }

    public void onDismiss()
    {
        ConfirmDialog2 confirmdialog2 = new ConfirmDialog2(activity);
        Object args[] = new Object[1];
        args[0] = method.getName();
        // The name fills the placeholder in the title format string.
        confirmdialog2.setTitle(String.format(activity.getString(R.string.dlgTitleConfirmDelete), args));
        confirmdialog2.setConfirmListener(new PaymentMethodDeleteConfirmListener(this));
        confirmdialog2.show();
    }

    final PaymentMethodActivity activity;
    final PaymentMethod method;
}
