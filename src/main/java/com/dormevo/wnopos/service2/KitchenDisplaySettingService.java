/*
 * Reads and saves kitchen display settings on the server through the inherited httpClient and
 * serverUrl, returning the same status map shape as the other service clients. Updates send the
 * display wrapped under "kitchenDisplay" and keep the raw reply as serviceStatus without parsing
 * it. Fetches call fetch with no body and parse a list only when the reply mentions "address". An
 * IOException is reported to ACRA and leaves the map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class KitchenDisplaySettingService extends ServiceClientBase {

    public KitchenDisplaySettingService(Context context) {
        super(context);
    }

    public final Map<String, Object> updateKitchenDisplay(KitchenDisplay kitchenDisplay) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("kitchenDisplay", kitchenDisplay);
            String body = gson.toJson(params);
            String url = this.serverUrl + "kitchenDisplaySettingService/update.action";
            // Whatever the server answers, success text or error, is stored unparsed, and this
            // method never sets serviceData.
            result.put("serviceStatus", this.httpClient.post(url, body));
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }

    public final Map<String, Object> fetchKitchenDisplay() {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            String url = this.serverUrl + "kitchenDisplaySettingService/fetch.action";
            // Unlike the update, this uses the client's fetch with only a URL, so no request body
            // is sent.
            String response = this.httpClient.fetch(url);
            // a reply holding display data is parsed, anything else is passed on as the status
            if (JsonUtils.containsField(response, "address")) {
                List displays = (List) gson.fromJson(response, new KitchenDisplayListToken(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", displays);
            } else {
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }
}
