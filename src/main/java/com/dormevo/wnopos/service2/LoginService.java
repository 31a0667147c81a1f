/*
 * Signs a user in by posting a PIN, together with the device's default Locale, to the login
 * endpoint, and returns a status map. If the reply holds "password", it is parsed into a User
 * stored under serviceData, with serviceStatus "1". Any other text is stored as serviceStatus, and
 * an IOException leaves the map empty after ACRA reports it.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.User;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.acra.ACRA;

public final class LoginService extends ServiceClientBase {

    public LoginService(Context context) {
        super(context);
    }

    public final Map<String, Object> login(String pin) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            // The PIN is sent under the key "password", the same name used as the marker when the
            // reply is checked.
            params.put("password", pin);
            params.put("locale", Locale.getDefault());
            String body = gson.toJson(params);
            String url = this.serverUrl + "loginService/login.action";
            String response = this.httpClient.post(url, body);
            // a reply holding user data is parsed, anything else is passed on as the status
            if (JsonUtils.containsField(response, "password")) {
                User user = gson.fromJson(response, User.class);
                result.put("serviceStatus", "1");
                result.put("serviceData", user);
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
