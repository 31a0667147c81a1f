/*
 * Inserts a new payment method and returns the list read by query(null) afterwards;
 * savePaymentMethod runs it through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SavePaymentMethodTask implements TransactionBody {

    final PaymentMethodController controller;

    private final PaymentMethod method;
    private final Map result;

    SavePaymentMethodTask(PaymentMethodController controller,
            PaymentMethod method, Map result) {
        this.controller = controller;
        this.method = method;
        this.result = result;
    }

    @Override
    public void execute() {
        // insert runs before the query, so the new method is read back within the same task. Any
        // value insert returns is not used.
        controller.paymentMethodDao.insert(method);
        List<PaymentMethod> methodList = controller.paymentMethodDao.query(null);
        result.put("serviceStatus", "1");
        result.put("serviceData", methodList);

    }
}
