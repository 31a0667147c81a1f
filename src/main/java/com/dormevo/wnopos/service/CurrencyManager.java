/*
 * Currency service: update, add and remove each build a task and hand it to
 * daoFactory.runInTransaction, while listing calls the task's execute directly. Every method
 * creates a fresh result map, passes it to the task, and returns it once the task has filled it.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.database.CurrencyDao;
import com.dormevo.wnopos.database.DaoFactory;

import java.util.HashMap;
import java.util.Map;

public final class CurrencyManager {
    private DaoFactory daoFactory = new DaoFactory();
    /**
     * Must stay below daoFactory: field initializers run top to bottom, so moving this line up
     * would read a null factory.
     */
    CurrencyDao currencyDao = daoFactory.getCurrencyDao();

    public final Map<String, Object> updateCurrency(final Currency currency) {
        final Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new CurrencyUpdateTask(this, currency, result));
        return result;
    }


    public final Map<String, Object> addCurrency(final Currency currency) {
        final Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new CurrencyAddTask(this, currency, result));
        return result;
    }


    public final Map<String, Object> removeCurrency(final int currencyId) {
        final Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new CurrencyRemoveTask(this, currencyId, result));
        return result;
    }


    public final Map<String, Object> listCurrencies() {
        final Map<String, Object> result = new HashMap<>();
        new CurrencyListTask(this, result).execute();
        return result;
    }

}
