/*
 * Sends table version checks and preference updates to the server's dataService endpoints.
 * checkTableVersion posts the caller's table-to-version map. If the reply holds a "tableList" key,
 * it parses the reply into VersionData under serviceData with serviceStatus "1". updatePreference
 * posts a preference map and always returns the raw reply as serviceStatus. An IOException is
 * printed and reported to ACRA and leaves the result map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.VersionData;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;

public final class DataService extends ServiceClientBase {

    public DataService(Context context) {
        super(context);
    }

    public final Map<String, Object> checkTableVersion(Map<String, Integer> tableVersionMap) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            StringBuilder body = new StringBuilder();
            body.append("{");
            body.append("\"tableVersionMap\":");
            // tableVersionMap must not be null, because getClass() is called on it. A map holding
            // t to 3 gives the body {"tableVersionMap":{"t":3}}.
            body.append(gson.toJson(tableVersionMap, tableVersionMap.getClass()) + "}");
            String url = this.serverUrl + "dataService/checkTableVersion.action";
            String response = super.httpClient.request(url, body.toString());
            if (JsonUtils.hasKey(response, "tableList")) {
                VersionData versionData = gson.fromJson(response, VersionData.class);
                result.put("serviceStatus", "1");
                result.put("serviceData", versionData);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> updatePreference(Map<String, String> preferenceMap) {
        HashMap result = new HashMap();

        try {
            HashMap params = new HashMap();
            Gson gson = new Gson();
            // The map is sent under the key "peferenceMap" exactly as spelled here, and the reply
            // is not parsed.
            params.put("peferenceMap", preferenceMap);
            String body = gson.toJson(params);
            String url = this.serverUrl + "dataService/updatePreference.action";
            String response = super.httpClient.request(url, body);
            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }
}
