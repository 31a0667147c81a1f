/*
 * Deletes the currency with the given id, then re-reads all currencies and returns them under
 * "serviceData" with status "1", so the caller's view can be replaced in one step.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class CurrencyRemoveTask implements TransactionBody {
    final CurrencyManager manager;
    final int currencyId;
    final Map result;

    CurrencyRemoveTask(CurrencyManager currencyManager, int currencyId, Map map) {
        manager = currencyManager;
        this.currencyId = currencyId;
        result = map;
    }

    @Override
    public final void execute() {
        manager.currencyDao.deleteCurrency(currencyId);
        // Skipped if deleteCurrency throws, leaving the map empty.
        List<Currency> currencies = manager.currencyDao.getAllCurrencies();
        result.put("serviceStatus", "1");
        result.put("serviceData", currencies);
    }
}
