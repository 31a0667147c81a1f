/*
 * Runs after the manager confirms the exit dialog. It copies the fragment's tax totals onto the
 * order, picks the service fee settings for the order's table id and sets the service amount. It
 * then recomputes the subtotal from the stored lines and hands the order to the payment screen
 * before closing the activity.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.dialog.ManagerConfirmListener2;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.IntentHelper;

final class CheckoutCallback implements ManagerConfirmListener2 {
    final CustomerTakeOrderFragment fragment;

    CheckoutCallback(CustomerTakeOrderFragment customerTakeOrderFragment) {
        this.fragment = customerTakeOrderFragment;
    }

    @Override
    public void onConfirmed() {
        // These fields hold the taxes from the fragment's most recent calculateTotals call, which
        // covers whichever list, take-order or check-order, was totalled last.
        fragment.order.setTax1Amt(fragment.tax1Amount);
        fragment.order.setTax2Amt(fragment.tax2Amount);
        fragment.order.setTax3Amt(fragment.tax3Amount);

        // Determine service fee id according to Order Type
        if (fragment.order.getTableId() == 0 || fragment.order.getTableId() == -2) {
            // Table ids 0 and -2 use the company's take-out settings, -1 delivery and -3 bar tab;
            // every other id, including positive table ids, uses dine-in.
            fragment.includeServiceFee = fragment.company.isIncludeServiceFeeTakeOut();
            fragment.serviceFeeId = fragment.company.getServiceFeeIdTakeOut();
        } else if (fragment.order.getTableId() == -1) {
            fragment.includeServiceFee = fragment.company.isIncludeServiceFeeDelivery();
            fragment.serviceFeeId = fragment.company.getServiceFeeIdDelivery();
        } else if (fragment.order.getTableId() == -3) {
            fragment.includeServiceFee = fragment.company.isIncludeServiceFeeBarTab();
            fragment.serviceFeeId = fragment.company.getServiceFeeIdBarTab();
        } else {
            fragment.includeServiceFee = fragment.company.isIncludeServiceFeeDineIn();
            fragment.serviceFeeId = fragment.company.getServiceFeeIdDineIn();
        }

        // Determine service fee object according to service fee id
        fragment.serviceFees = ((POSApp) fragment.activity.getApplicationContext()).getServiceFees();
        ServiceFee serviceFee = null;
        // The first fee whose id matches wins; if none matches, serviceFee stays null and the
        // service amount below is 0.
        for (ServiceFee s : fragment.serviceFees) {
            if (s.getId() == fragment.serviceFeeId) {
                serviceFee = s;
                break;
            }
        }
        // Calculate service fee
        if (fragment.includeServiceFee && serviceFee != null) {
            // A percentage fee is worked out by AmountCalculator from the subtotal, the discount,
            // the sum of the three taxes and the company's tax-inclusive and after-tax flags; a
            // flat fee is copied as it is.
            if (serviceFee.isPercentage()) {
                fragment.order.setServiceAmt(AmountCalculator.calculateServiceAmount(fragment.order
                                .getSubTotal(), fragment.order.getDiscountAmt(),
                        fragment.order.getTax1Amt() + fragment.order.getTax2Amt() + fragment.order.getTax3Amt(),
                        serviceFee.getAmount(), fragment.decimalPlaces,
                        fragment.company.isItemPriceIncludeTax(),
                        fragment.company.isServiceAfterTax()));
            } else {
                fragment.order.setServiceAmt(serviceFee.getAmount());
            }
            fragment.order.setServiceFeeName(serviceFee.getName());
        } else {
            fragment.order.setServiceAmt(0);
        }

        // Recomputes the order's subtotal from checkOrderItems, the lines loaded from the server,
        // so payment sees the stored lines rather than any unsent selection.
        fragment.calculateTotals(fragment.checkOrderItems);

        // Goto payment activity
        IntentHelper.openPayment(fragment.activity, fragment.order);
        fragment.activity.finish();
    }
}
