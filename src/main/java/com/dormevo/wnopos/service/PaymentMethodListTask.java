/*
 * Loads the payment methods from getEnabled into the controller's paymentMethods field, where
 * listPaymentMethods picks them up after execute returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class PaymentMethodListTask implements TransactionBody {

    final PaymentMethodController controller;

    PaymentMethodListTask(PaymentMethodController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        controller.paymentMethods = controller.paymentMethodDao.getEnabled();
    }
}
