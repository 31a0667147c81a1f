package com.dormevo.wnopos.service;

import android.content.Context;

import com.dormevo.wnopos.service2.ServiceClientBase;

import java.util.Map;

/**
 * Checks that the POS server at the stored address answers: "serviceStatus" "1" when it does, its
 * own reply otherwise, no status when it cannot be reached.
 */
public final class ServerFacade extends ServiceClientBase {

    public ServerFacade(Context context) {
        super(context);
    }

    public Map<String, Object> checkConnection() {
        return send("loginService/checkConnection.action", null, null, null);
    }
}
