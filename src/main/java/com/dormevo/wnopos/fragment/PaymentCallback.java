/*
 * Passes a confirmed discount amount, rate and name unchanged to
 * CheckoutPaymentFragment.applyDiscount, the same method the member-type discount path in
 * MemberPriceCallback calls.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.OnDiscountConfirmListener;

/**
 * Applies the confirmed discount to the fragment.
 */
final class PaymentCallback implements OnDiscountConfirmListener {
    final CheckoutPaymentFragment fragment;

    PaymentCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDiscountConfirmed(double discountAmt, double discountRate, String
            discountName) {
        fragment.applyDiscount(discountAmt, discountRate, discountName);
    }

}
