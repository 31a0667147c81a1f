/*
 * Carries the List<Currency> type past erasure so Gson can parse the updateCurrency reply into
 * currencies.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Currency;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CurrencyUpdateListType extends TypeToken<List<Currency>> {
    final CurrencyService service;

    CurrencyUpdateListType(CurrencyService service) {
        this.service = service;
    }
}
