/*
 * Lets settings screens add, update, delete and list payment methods. Each call goes to the server
 * service when the server-enabled preference is on and to the local controller when it is off.
 * Answers are result maps taken as is from the chosen backend. A plain list of methods is also
 * available, and it always comes from local storage.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.service.PaymentMethodController;
import com.dormevo.wnopos.service2.PaymentMethodService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PaymentMethodFacade {
    private AppPreferences settings;
    private Context context;
    private PaymentMethodService paymentMethodCrossService;
    private PaymentMethodController paymentMethodService;

    public PaymentMethodFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.paymentMethodCrossService = new PaymentMethodService(context);
        this.paymentMethodService = new PaymentMethodController();
    }

    /**
     * Ids here are ints, unlike the long ids used by most of the other facades.
     */
    public Map<String, Object> deletePaymentMethod(int id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = paymentMethodCrossService.deletePaymentMethod(id);
        } else {
            result = paymentMethodService.deletePaymentMethod(id);
        }
        return result;

    }

    /**
     * Adding maps to a save on the local controller; both backends receive the same object.
     */
    public Map<String, Object> addPaymentMethod(PaymentMethod paymentMethod) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = paymentMethodCrossService.addPaymentMethod(paymentMethod);
        } else {
            result = paymentMethodService.savePaymentMethod(paymentMethod);
        }
        return result;
    }

    public Map<String, Object> updatePaymentMethod(PaymentMethod paymentMethod) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = paymentMethodCrossService.updatePaymentMethod(paymentMethod);
        } else {
            result = paymentMethodService.updatePaymentMethod(paymentMethod);
        }
        return result;
    }

    /**
     * Returns the full map response. listPaymentMethods below gives a bare list instead.
     */
    public Map<String, Object> fetchPaymentMethods() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = paymentMethodCrossService.fetchPaymentMethods();
        } else {
            result = paymentMethodService.loadAllPaymentMethods();
        }
        return result;
    }

    /**
     * Reads local storage only, even with the server enabled.
     */
    public List<PaymentMethod> listPaymentMethods() {
        return paymentMethodService.listPaymentMethods();
    }

}
