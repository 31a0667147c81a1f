/*
 * Carries the List<Currency> type past erasure so Gson can parse the fetchCurrencies reply into
 * currencies.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Currency;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CurrencyFetchListType extends TypeToken<List<Currency>> {
    final CurrencyService service;

    CurrencyFetchListType(CurrencyService service) {
        this.service = service;
    }
}
