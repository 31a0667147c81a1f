/*
 * Sends currency add, update, delete and fetch requests to the server and wraps each reply in a
 * result map. Each method turns its arguments into JSON with Gson, posts them to serverUrl plus a
 * currencyService path through the inherited httpClient, and checks the reply for a "code" key. If
 * the reply has that key, it is parsed as a list of currencies, which goes under serviceData with
 * serviceStatus "1". Any other reply is returned verbatim as serviceStatus. On IOException the
 * error is printed and reported to ACRA, and the map comes back empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Currency;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class CurrencyService extends ServiceClientBase {

    public CurrencyService(Context context) {
        super(context);
    }

    public final Map<String, Object> addCurrency(Currency currency) {
        // The map stays empty when the request throws IOException, so callers cannot assume
        // serviceStatus is present.
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            // The body is built by hand as {"currency":{...}}, with Gson's output for the currency
            // spliced in as the value; this is the same shape updateCurrency builds from a map.
            StringBuilder body = (new StringBuilder()).append("{\"currency\":").append(gson.toJson(currency)).append("}");
            String url = this.serverUrl + "currencyService/add.action";
            String response = super.httpClient.request(url, body.toString());
            // Only this key test decides success. A Gson parse failure on the next line is
            // unchecked, so the IOException handler below does not catch it.
            if (JsonUtils.hasKey(response, "code")) {
                List list = (List) gson.fromJson(response, (new CurrencyAddListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> updateCurrency(Currency currency) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            HashMap params = new HashMap();
            // Gson writes this map entry as {"currency":{...}}, which matches the hand-built body
            // of addCurrency.
            params.put("currency", currency);
            String body = gson.toJson(params);
            String url = this.serverUrl + "currencyService/update.action";
            String response = super.httpClient.request(url, body);
            if (JsonUtils.hasKey(response, "code")) {
                List list = (List) gson.fromJson(response, (new CurrencyUpdateListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> deleteCurrency(int currencyId) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            HashMap params = new HashMap();
            // The int is boxed to Integer and written as a plain JSON number; for example, id 5
            // gives {"currencyId":5}.
            params.put("currencyId", currencyId);
            String body = gson.toJson(params);
            String url = this.serverUrl + "currencyService/delete.action";
            String response = super.httpClient.request(url, body);
            if (JsonUtils.hasKey(response, "code")) {
                List list = (List) gson.fromJson(response, (new CurrencyDeleteListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> fetchCurrencies() {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            String url = this.serverUrl + "currencyService/fetch.action";
            // Fetch takes no parameters, so it uses the request overload that receives only the
            // URL.
            String response = super.httpClient.request(url);
            if (JsonUtils.hasKey(response, "code")) {
                List list = (List) gson.fromJson(response, (new CurrencyFetchListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }
}
