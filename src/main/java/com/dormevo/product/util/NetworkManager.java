package com.dormevo.product.util;

import java.net.CookieManager;

/**
 * Holds the cookie store the application hands over at start (POSApp.onCreate), so that every
 * call of {@link RestClient} keeps the server's login session.
 */
public final class NetworkManager {
    private static NetworkManager instance;

    private CookieManager cookieManager;

    private NetworkManager() {
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    public void setCookieManager(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }
}
