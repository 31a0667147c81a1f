/*
 * Click handler bound to one payment method button: selects that method on the checkout payment
 * fragment and updates its visibility, then has the activity refresh the order summary and the
 * payments. Each button gets its own instance holding its method and button.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.Button;

import com.dormevo.wnopos.bean.PaymentMethod;

final class PaymentMethodClickListener implements View.OnClickListener {
    final CheckoutPaymentFragment parent;
    final PaymentMethod paymentMethod;
    final Button button;

    PaymentMethodClickListener(CheckoutPaymentFragment argCheckoutPaymentFragment, PaymentMethod argPaymentMethod, Button argButton) {
        parent = argCheckoutPaymentFragment;
        paymentMethod = argPaymentMethod;
        button = argButton;
    }

    @Override
    public final void onClick(View view) {
        parent.selectPaymentMethod(paymentMethod, button);
        parent.updateVisibility();
        parent.activity.refreshOrderSummary();
        parent.activity.refreshPayments();
    }
}
