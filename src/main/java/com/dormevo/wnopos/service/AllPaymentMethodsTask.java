/*
 * Fetches the payment methods for loadAllPaymentMethods and packs them into the caller's result
 * map, which that method then returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class AllPaymentMethodsTask implements TransactionBody {

    final PaymentMethodController controller;
    private final Map result;

    AllPaymentMethodsTask(PaymentMethodController controller,
            Map result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void execute() {
        // query is called with a null argument, and the list it returns goes into serviceData
        // unchanged, next to serviceStatus "1".
        List<PaymentMethod> methodList = controller.paymentMethodDao.query(null);
        result.put("serviceStatus", "1");
        result.put("serviceData", methodList);
    }
}
