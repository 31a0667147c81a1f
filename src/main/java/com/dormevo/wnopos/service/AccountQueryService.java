/*
 * Answers an order query by running AccountQueryTask directly, not through runInTransaction, and
 * gives it a new result map on each call.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderDao;

import java.util.HashMap;
import java.util.Map;

public final class AccountQueryService {
    private DaoFactory facade = new DaoFactory();
    /**
     * This depends on facade being set first, which the field declaration order guarantees.
     */
    OrderDao accountDao = this.facade.getOrderDao();

    public final Map<String, Object> query(String query, String employees, String status, String order, String sort) {
        Map<String, Object> result = new HashMap();
        new AccountQueryTask(this, result, query, employees, status, order, sort).run();
        return result;
    }
}
