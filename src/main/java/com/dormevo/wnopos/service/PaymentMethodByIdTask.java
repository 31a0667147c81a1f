/*
 * Deletes a payment method by id and returns the refreshed list; deletePaymentMethod runs it
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class PaymentMethodByIdTask implements TransactionBody {

    final PaymentMethodController controller;

    private final int id;
    private final Map result;

    PaymentMethodByIdTask(PaymentMethodController controller, int id, Map result) {
        this.controller = controller;
        this.id = id;
        this.result = result;
    }

    @Override
    public void execute() {
        // The deletion comes before the query(null) call, so serviceData is read after the
        // removal. The int id is passed on as given.
        controller.paymentMethodDao.deleteById(id);
        List<PaymentMethod> methodList = controller.paymentMethodDao.query(null);
        result.put("serviceStatus", "1");
        result.put("serviceData", methodList);
    }
}
