/*
 * Applies a tax selection index to the order. Each of the three tax amounts is set either to the
 * fragment's precomputed amount or to zero, and the fragment's tax off flags record which taxes
 * were removed. It then clears the pending input and refreshes visibility, the totals and the
 * order summary.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

/**
 * Called when tax is selected.
 */
final class TaxSelectCallback implements ResultListener {
    final CheckoutPaymentFragment fragment;

    TaxSelectCallback(CheckoutPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be an Integer; a null result throws when unboxed.
        int selection = (Integer) result;
        // 0 removes every tax, 1 to 3 keep only that one tax, and 4 keeps all three. Any other
        // value leaves the order's tax amounts unchanged.
        if (selection == 0) {
            fragment.order.setTax1Amt(0);
            fragment.order.setTax2Amt(0);
            fragment.order.setTax3Amt(0);
        } else if (selection == 1) {
            fragment.order.setTax1Amt(fragment.tax1Amount);
            fragment.order.setTax2Amt(0);
            fragment.order.setTax3Amt(0);
        } else if (selection == 2) {
            fragment.order.setTax1Amt(0);
            fragment.order.setTax3Amt(0);
            fragment.order.setTax2Amt(fragment.tax2Amount);
        } else if (selection == 3) {
            fragment.order.setTax1Amt(0);
            fragment.order.setTax2Amt(0);
            fragment.order.setTax3Amt(fragment.tax3Amount);
        } else if (selection == 4) {
            fragment.order.setTax1Amt(fragment.tax1Amount);
            fragment.order.setTax2Amt(fragment.tax2Amount);
            fragment.order.setTax3Amt(fragment.tax3Amount);
        }
        // The off flags use the same range, so out-of-range values leave them as they were.
        // Example: selection 2 gives tax1Off true, tax2Off false and tax3Off true.
        if (selection >= 0 && selection <= 4) {
            fragment.tax1Off = selection != 1 && selection != 4;
            fragment.tax2Off = selection != 2 && selection != 4;
            fragment.tax3Off = selection != 3 && selection != 4;
        }
        // The input reset and refreshes run for every selection, including out-of-range ones.
        fragment.inputAmount = 0;
        fragment.updateVisibility();
        fragment.refreshTotals();
        fragment.activity.refreshOrderSummary();
    }
}
