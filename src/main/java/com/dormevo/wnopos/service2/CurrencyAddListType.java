/*
 * Gives Gson the full List<Currency> type, through getType(), so addCurrency replies parse into
 * currencies.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Currency;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CurrencyAddListType extends TypeToken<List<Currency>> {
    final CurrencyService service;

    CurrencyAddListType(CurrencyService service) {
        this.service = service;
    }
}
