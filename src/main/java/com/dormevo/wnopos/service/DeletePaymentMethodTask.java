/*
 * Writes a changed payment method and returns the refreshed list; updatePaymentMethod runs it
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeletePaymentMethodTask implements TransactionBody {

    final PaymentMethodController controller;
    private final PaymentMethod method;
    private final Map result;

    DeletePaymentMethodTask(PaymentMethodController controller,
            PaymentMethod method, Map result) {
        this.controller = controller;
        this.method = method;
        this.result = result;
    }

    @Override
    public void execute() {
        // The update comes first so the query below reads the list after the change. serviceData
        // then holds the whole result of query(null), not just the changed row.
        controller.paymentMethodDao.update(method);
        List<PaymentMethod> methodList = controller.paymentMethodDao.query(null);
        result.put("serviceStatus", "1");
        result.put("serviceData", methodList);
    }
}
