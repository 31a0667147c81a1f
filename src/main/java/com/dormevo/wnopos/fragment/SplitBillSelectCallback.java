package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.OrderUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pays the unpaid bill chosen in the list (the list shows the unpaid bills only, in order).
 */
final class SplitBillSelectCallback implements ResultListener {
    final SplitBillFragment fragment;

    SplitBillSelectCallback(SplitBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
        List<SplitBill> unpaid = new ArrayList<SplitBill>();
        for (SplitBill bill : fragment.bills) {
            if (!bill.isPaid()) {
                unpaid.add(bill);
            }
        }
        final SplitBill bill = unpaid.get((Integer) result);
        final Order order = fragment.order;
        final boolean last = unpaid.size() == 1;
        // The bill is paid as pay-exactly pays, in the default method: its share of the order's
        // amount (the last bill the rest). The payments go to the server with the last bill, which
        // closes the order, as the payment screen sends its tenders once the total is covered.
        List<OrderPayment> payments = order.getOrderPayments();
        double paid = 0;
        for (OrderPayment payment : payments) {
            paid += payment.getAmount();
        }
        OrderUtil.createDefaultPayment(fragment.activity, order);
        OrderPayment payment = order.getOrderPayments().get(0);
        payment.setAmount(last ? AmountCalculator.subtract(order.getAmount(), paid, fragment.decimalPlace)
                : new BigDecimal(bill.getAmount() * order.getAmount() / order.getSubTotal())
                        .setScale(fragment.decimalPlace, RoundingMode.HALF_UP).doubleValue());
        payment.setPaid(payment.getAmount());
        payments.add(payment);
        order.setOrderPayments(payments);
        new ProgressDialogTask(new SplitBillTask(fragment) {
            @Override
            Map<String, Object> call() {
                Map<String, Object> saved = last ? new OrderDiscountFacade(fragment.activity).saveOrder(order, null, null) : null;
                if (saved != null && !"1".equals(saved.get("serviceStatus"))) {
                    return saved;
                }
                return fragment.helper.updateSplitBills(bill.getId(), order.getId(), true);
            }
        }, fragment.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }
}
