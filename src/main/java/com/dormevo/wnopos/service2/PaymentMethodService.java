/*
 * Four thin wrappers over the inherited send. The writes wrap a PaymentMethod, or its int id, with
 * body() under the key the endpoint expects. Every call passes the "name" marker with the Type of
 * a separate token class, A to D, and the listing sends a null body.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.PaymentMethod;

import java.util.Map;

/**
 * Client for the payment method endpoints (paymentMethodService/...). Replies holding a "name" are
 * parsed as the payment method list.
 */
public final class PaymentMethodService extends ServiceClientBase {

    public PaymentMethodService(Context context) {
        super(context);
    }

    /**
     * It is given the same "name" marker as the listing, so its reply is read the same way.
     */
    public final Map<String, Object> deletePaymentMethod(int paymentMethodId) {
        return send("paymentMethodService/delete.action", body("paymentMethodId", paymentMethodId), "name",
                new PaymentMethodListTypeA(this).getType());
    }

    public final Map<String, Object> addPaymentMethod(PaymentMethod paymentMethod) {
        return send("paymentMethodService/add.action", body("paymentMethod", paymentMethod), "name",
                new PaymentMethodListTypeB(this).getType());
    }

    public final Map<String, Object> updatePaymentMethod(PaymentMethod paymentMethod) {
        return send("paymentMethodService/update.action", body("paymentMethod", paymentMethod), "name",
                new PaymentMethodListTypeC(this).getType());
    }

    public final Map<String, Object> fetchPaymentMethods() {
        return send("paymentMethodService/fetch.action", null, "name", new PaymentMethodListTypeD(this).getType());
    }
}
