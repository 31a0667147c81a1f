/*
 * Chooses, per call, between the remote currency service and the local currency manager by the
 * preferences' server flag, then returns that back end's answer map as is. The two back ends are
 * created once with the facade, and the setting is read fresh on each call, so a change applies
 * from the next call on. The local manager's operations carry different names (listCurrencies,
 * removeCurrency), and that renaming is the only mapping this class does.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.service.CurrencyManager;
import com.dormevo.wnopos.service2.CurrencyService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the currency calls of the currency screen to the remote service when the server setting
 * is on, otherwise to the local manager. The setting is checked again on each call.
 */
public final class DataService {
    private AppPreferences settings;
    private Context context;
    private CurrencyService currencyCrossService;
    private CurrencyManager currencyService;

    public DataService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.currencyCrossService = new CurrencyService(context);
        this.currencyService = new CurrencyManager();
    }

    public Map<String, Object> fetchCurrencies() {
        // Overwritten by one branch or the other; the caller gets the back end's own map.
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = currencyCrossService.fetchCurrencies();
        } else {
            result = currencyService.listCurrencies();
        }
        return result;
    }

    /**
     * Saving a currency is an add on both back ends, with the same argument passed straight
     * through.
     */
    public Map<String, Object> saveCurrency(Currency currency) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = currencyCrossService.addCurrency(currency);
        } else {
            result = currencyService.addCurrency(currency);
        }
        return result;
    }

    public Map<String, Object> updateCurrency(Currency currency) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = currencyCrossService.updateCurrency(currency);
        } else {
            result = currencyService.updateCurrency(currency);
        }
        return result;
    }

    public Map<String, Object> deleteCurrency(int currencyId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = currencyCrossService.deleteCurrency(currencyId);
        } else {
            result = currencyService.removeCurrency(currencyId);
        }
        return result;
    }
}
