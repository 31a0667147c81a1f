/*
 * Client for the server's cash-in/out endpoints. Each method turns its arguments into JSON with
 * Gson and posts them to serverUrl plus an action path through the inherited httpClient. It then
 * packs the outcome into a fresh map. If the reply contains a marker field, it is parsed and
 * stored under "serviceData", and "serviceStatus" is set to "1". Any other reply text becomes the
 * "serviceStatus" value itself. On an IOException the error is printed and handed to ACRA's error
 * reporter, and the map comes back empty, so callers must cope with a missing "serviceStatus".
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.CashInOut;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class CashInOutService extends ServiceClientBase {

    public CashInOutService(Context context) {
        super(context);
    }

    public final Map<String, Object> addCashInOut(CashInOut cashInOut) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            // The bean is wrapped by hand under the key "cashInOut", giving {"cashInOut":{...bean
            // fields...}}; a null bean yields {"cashInOut":null}, because Gson writes null for a
            // null object.
            String body = "{\"cashInOut\":" + gson.toJson(cashInOut) + "}";
            String url = this.serverUrl + "cashInOutService/add.action";
            String response = this.httpClient.post(url, body);
            // a reply holding cash data is parsed, anything else is passed on as the status
            if (JsonUtils.containsField(response, "amount")) {
                // A whole list is stored, not a single record. Gson takes the element type from
                // the type object passed in, and the raw List cast accepts whatever that produces.
                List cashInOuts = (List) gson.fromJson(response, new CashInOutListType().getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", cashInOuts);
            } else {
                // An error or status text from the server is stored here verbatim, so callers tell
                // success apart by comparing serviceStatus with "1".
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }

    public final Map<String, Object> updateCashInOut(CashInOut cashInOut) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            // The wrapper is the same as in addCashInOut; only the action path differs.
            String body = "{\"cashInOut\":" + gson.toJson(cashInOut) + "}";
            String url = this.serverUrl + "cashInOutService/update.action";
            String response = this.httpClient.post(url, body);
            if (JsonUtils.containsField(response, "amount")) {
                List cashInOuts = (List) gson.fromJson(response, new CashInOutListToken(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", cashInOuts);
            } else {
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }

    public final Map<String, Object> deleteCashInOut(long cashInOutId, long closeOutId) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("cashInOutId", cashInOutId);
            params.put("closeOutId", closeOutId);
            // Ids 5 and 2, for example, give {"cashInOutId":5,"closeOutId":2}, with keys in
            // whatever order the HashMap iterates.
            String body = gson.toJson(params);
            String url = this.serverUrl + "cashInOutService/delete.action";
            String response = this.httpClient.post(url, body);
            if (JsonUtils.containsField(response, "amount")) {
                List cashInOuts = (List) gson.fromJson(response, new CashInOutDeleteToken(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", cashInOuts);
            } else {
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }

    public final Map<String, Object> fetchCashInOutByCloseOut(long closeOutId) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("closeOutId", closeOutId);
            String body = gson.toJson(params);
            String url = this.serverUrl + "cashInOutService/fetch.action";
            String response = this.httpClient.post(url, body);
            if (JsonUtils.containsField(response, "amount")) {
                List cashInOuts = (List) gson.fromJson(response, new CashInOutFetchToken(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", cashInOuts);
            } else {
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }

    public final Map<String, Object> fetchCloseOut(String fromTime, String toTime, long closeOutId) {
        // A raw Map is used so the parsed reply can replace this empty map wholesale further down.
        Map result = new HashMap<>();
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            // fromTime and toTime are sent exactly as given; no format is checked here.
            params.put("fromTime", fromTime);
            params.put("toTime", toTime);
            params.put("closeOutId", closeOutId);
            String body = gson.toJson(params);
            String url = this.serverUrl + "cashInOutService/fetchCloseOut.action";
            String response = this.httpClient.post(url, body);
            // the close-out reply itself becomes the result map
            if (JsonUtils.containsField(response, "serviceCashInAmount")) {
                // The fields of the reply end up at the top level, beside serviceStatus, rather
                // than under a serviceData key as in the other methods.
                result = (Map) gson.fromJson(response, new MapType(this).getType());
                result.put("serviceStatus", "1");
            } else {
                // The marker here is "serviceCashInAmount", not "amount" as in the other methods
                // of this class.
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }
}
