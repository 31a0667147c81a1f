/*
 * Loads the member type for one member id and reprices the checkout to match it. doWork only
 * stores the service response, and onWorkFinished reads that response, so doWork must run first.
 * On success, onWorkFinished moves each order item to the member's price tier and applies the
 * member type's discount. For prepaid types it also sets up prepaid payment. All of this goes
 * through shared CheckoutPaymentFragment fields such as orderItems, order, memberType, customer
 * and inputAmount. It ends by refreshing the fragment's totals and the activity's receipt, summary
 * and payment views.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.Map;

/**
 * Loads the member type and applies its member prices, discount and prepaid balance.
 */
final class MemberPriceCallback implements TaskCallback {
    final CheckoutPaymentFragment fragment;
    private Map<String, Object> response;
    private int memberId;

    public MemberPriceCallback(CheckoutPaymentFragment fragment, int memberId) {
        this.fragment = fragment;
        this.memberId = memberId;
    }

    @Override
    public final void doWork() {
        response = fragment.dataService.getMemberTypeById(memberId);
    }

    @Override
    public final void onWorkFinished() {
        // Only serviceStatus "1" applies the member type, and a missing or null status falls
        // through to the generic server error. A null serviceData on success leaves the order
        // untouched and skips every refresh.
        String type = (String) response.get("serviceStatus");
        if ("1".equals(type)) {
            fragment.memberType = (MemberType) response.get("serviceData");
            if (fragment.memberType != null) {
                // The member price id picks one of three per-item member price columns. Any other
                // value leaves item prices as they are, but the discount and prepaid steps below
                // still run.
                switch (fragment.memberType.getMemberPriceId()) {
                    case 1:
                        for (OrderItem oi : fragment.orderItems) {
                            // A member price of 0 or less means the item has none, so it keeps its
                            // price. Example: price 10.00 with member price 8.00 gives discountAmt
                            // 2.00 and a new item price of 8.00.
                            if (oi.getMemberPrice1() > 0) {
                                // The discount is taken before setItemPrice because it needs the
                                // price from before repricing; the order of these calls matters.
                                oi.setDiscountAmt(oi.getItemPrice()
                                        - oi.getMemberPrice1());
                                oi.setDiscountName(fragment.getString(R.string.memberPrice));
                                oi.setItemPrice(oi.getMemberPrice1());
                            }
                        }
                        break;
                    // Tiers 2 and 3 follow the same steps as tier 1, using the second and third
                    // member price columns.
                    case 2:
                        for (OrderItem oi : fragment.orderItems) {
                            if (oi.getMemberPrice2() > 0) {
                                oi.setDiscountAmt(oi.getItemPrice()
                                        - oi.getMemberPrice2());
                                oi.setDiscountName(fragment.getString(R.string.memberPrice));
                                oi.setItemPrice(oi.getMemberPrice2());
                            }
                        }
                        break;
                    case 3:
                        for (OrderItem oi : fragment.orderItems) {
                            if (oi.getMemberPrice3() > 0) {
                                oi.setDiscountAmt(oi.getItemPrice()
                                        - oi.getMemberPrice3());
                                oi.setDiscountName(fragment.getString(R.string.memberPrice));
                                oi.setItemPrice(oi.getMemberPrice3());
                            }
                        }
                        break;
                    default:
                        break;
                }

                // The subtotal used here is recalculated from the repriced items before this
                // discount is applied.
                com.dormevo.wnopos.util.OrderUtil.calculateSubTotal(fragment.order, fragment
                        .orderItems);
                Discount d = fragment.memberType.getDiscount();
                if (d != null) {
                    double discountAmt;
                    double discountRate;
                    // A percentage discount keeps its rate and derives the amount from the order
                    // subtotal at the fragment's decimal places.
                    if (d.isPercentage()) {
                        discountRate = d.getAmount();
                        discountAmt = AmountCalculator
                                .calculateAmountFromPercent(fragment.order.getSubTotal(), d
                                        .getAmount(), fragment.decimalPlace);
                    } else {
                        // A fixed discount keeps its amount and derives the rate against the
                        // subtotal, passing 6 where the percentage branch passes the fragment's
                        // decimal places.
                        discountAmt = d.getAmount();
                        discountRate = AmountCalculator
                                .calculatePercentFromAmount(discountAmt, fragment.order.getSubTotal(), 6);
                    }

                    fragment.applyDiscount(discountAmt, discountRate, d.getReason());
                }

                // For prepaid types, fragment.customer must be set, because its name and prepaid
                // balance label the customer button using the fragment's currency settings.
                if (fragment.memberType.getIsPrepaid()) {
                    fragment.customerButton.setText(fragment.customer.getName()
                            + "(" + NumberFormatUtil.formatCurrency(
                            fragment.currencyPosition, fragment.decimalPlace, fragment.customer
                                    .getPrepaidAmount(), fragment.currencySign) + ")");
                    // When a prepaid method button exists, it is enabled and selected. The amount
                    // to enter defaults to totalAmount minus paidAmount, capped at the prepaid
                    // balance, so 30.00 due with 20.00 prepaid gives 20.00.
                    if (fragment.prepaidMethodButton != null) {
                        fragment.prepaidMethodButton.setEnabled(true);
                        fragment.selectPaymentMethod(fragment.prepaidMethod,
                                fragment.prepaidMethodButton);
                        fragment.inputAmount = AmountCalculator
                                .subtract(fragment.totalAmount, fragment.paidAmount,
                                fragment.decimalPlace);
                        if (fragment.inputAmount > fragment.customer.getPrepaidAmount()) {
                            fragment.inputAmount = fragment.customer.getPrepaidAmount();
                        }
                    }
                }
                fragment.updateVisibility();
                // The subtotal is worked out once more after the discount and prepaid steps,
                // before the fragment totals and the activity views are refreshed.
                com.dormevo.wnopos.util.OrderUtil.calculateSubTotal(fragment.order, fragment
                        .orderItems);
                fragment.refreshTotals();
                fragment.refreshPayDisplay();
                fragment.activity.refreshReceiptItems();
                fragment.activity.refreshOrderSummary();
                fragment.activity.refreshPayments();
            }

        } else if ("10".equals(type) || "11".equals(type)) {
            // Statuses 10 and 11 open the login screen and ask the user to log in again.
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(type)) {
            // Status 9 shows the server exception message; every other non-success status shows
            // the generic server error.
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
