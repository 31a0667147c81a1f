/*
 * Updates a currency, then re-reads all currencies and returns them under "serviceData" with
 * status "1", so the caller gets the whole list back.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class CurrencyUpdateTask implements TransactionBody {
    final CurrencyManager manager;
    final Currency currency;
    final Map result;

    CurrencyUpdateTask(CurrencyManager currencyManager, Currency currency, Map map) {
        manager = currencyManager;
        this.currency = currency;
        result = map;
    }

    @Override
    public final void execute() {
        manager.currencyDao.updateCurrency(currency);
        // Skipped if updateCurrency throws, leaving the map empty.
        List<Currency> currencies = manager.currencyDao.getAllCurrencies();
        result.put("serviceStatus", "1");
        result.put("serviceData", currencies);
    }
}
