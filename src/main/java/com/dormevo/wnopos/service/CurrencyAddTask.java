/*
 * Inserts a currency and replies with the full currency list re-read after the insert, so the
 * caller gets the table without a second request.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class CurrencyAddTask implements TransactionBody {
    final CurrencyManager manager;
    final Currency currency;
    final Map result;

    CurrencyAddTask(CurrencyManager currencyManager, Currency currency, Map map) {
        manager = currencyManager;
        this.currency = currency;
        result = map;
    }

    @Override
    public final void execute() {
        manager.currencyDao.insertCurrency(currency);
        // Read only after insertCurrency returns; a failed insert skips the read and leaves the
        // map empty.
        List<Currency> currencies = manager.currencyDao.getAllCurrencies();
        result.put("serviceStatus", "1");
        result.put("serviceData", currencies);
    }
}
