/*
 * Service layer for payment methods. Save, update and delete each hand a task to
 * daoFactory.runInTransaction and return a map whose serviceData is the list read by query(null)
 * after the write. loadAllPaymentMethods returns the same query(null) list in a map.
 * listPaymentMethods returns a bare getEnabled list through the shared paymentMethods field.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.PaymentMethodDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PaymentMethodController {

    private DaoFactory daoFactory = new DaoFactory();
    PaymentMethodDao paymentMethodDao;
    /**
     * Written by PaymentMethodListTask and returned by listPaymentMethods. It keeps the last list
     * read until the next call overwrites it.
     */
    List<PaymentMethod> paymentMethods;

    public PaymentMethodController() {
        paymentMethodDao = daoFactory.getPaymentMethodDao();
    }

    public Map<String, Object> deletePaymentMethod(int id) {
        Map<String, Object> result = new HashMap<String, Object>();
        // Runs inside runInTransaction, as do save and update. The two list methods below call
        // execute() directly instead.
        daoFactory.runInTransaction(new PaymentMethodByIdTask(this, id, result));
        return result;
    }

    public Map<String, Object> savePaymentMethod(PaymentMethod method) {
        Map<String, Object> result = new HashMap<String, Object>();
        daoFactory.runInTransaction(new SavePaymentMethodTask(this, method, result));
        return result;
    }

    public Map<String, Object> updatePaymentMethod(PaymentMethod method) {
        Map<String, Object> result = new HashMap<String, Object>();
        // An update uses DeletePaymentMethodTask, which calls paymentMethodDao.update on the given
        // method.
        daoFactory.runInTransaction(new DeletePaymentMethodTask(this, method, result));
        return result;
    }

    public Map<String, Object> loadAllPaymentMethods() {
        Map<String, Object> result = new HashMap<String, Object>();
        new AllPaymentMethodsTask(this, result).execute();
        return result;
    }

    public List<PaymentMethod> listPaymentMethods() {
        new PaymentMethodListTask(this).execute();
        return paymentMethods;
    }

}
