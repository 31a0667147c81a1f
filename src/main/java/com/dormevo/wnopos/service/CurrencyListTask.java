/*
 * Reads every currency through the manager's DAO and puts the list under "serviceData" with
 * "serviceStatus" "1"; CurrencyManager.listCurrencies runs it directly, not through
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class CurrencyListTask implements TransactionBody {
    final CurrencyManager manager;
    final Map result;

    CurrencyListTask(CurrencyManager currencyManager, Map map) {
        manager = currencyManager;
        result = map;
    }

    @Override
    public final void execute() {
        List<Currency> currencies = manager.currencyDao.getAllCurrencies();
        result.put("serviceStatus", "1");
        result.put("serviceData", currencies);
    }
}
