/*
 * Checks the facades in server mode against a PosServer started from its seed file on port 8080
 * before each test and stopped after it. Setup stores the server host in the default shared
 * preferences, installs a fresh CookieManager and opens the local database. The login helper goes
 * through RolePermissionFacade2, and the DataService calls that follow depend on the session
 * cookie it leaves in that store. One test covers login by pin. The other walks a currency through
 * add, list, update and delete, using find and codes to pick entries and compare code lists.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * The app's facades in their default server mode, against the replacement POS server
 * (stubs/posserver) started on 127.0.0.1:8080 with its seed file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerModeTest {

    private PosServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = PosServer.start(8080, "stubs/posserver/seed.json");
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        // as POSApp.onCreate does: the session cookie lives in this store
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        com.dormevo.wnopos.database.DatabaseManager.initializeInstance2(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a new RolePermissionFacade2 on every call. The result map holds serviceStatus and, on
     * success, the logged-in User as serviceData.
     */
    private Map<String, Object> login(String pin) {
        return new RolePermissionFacade2(context).login(pin);
    }

    @Test
    public void logsInByPinAndRefusesAWrongPin() {
        Map<String, Object> result = login("1234");
        assertEquals("1", result.get("serviceStatus"));
        // Pin 1234 is expected to log in the seed's user whose account is manager.
        assertEquals("manager", ((User) result.get("serviceData")).getAccount());

        assertEquals("3", login("0000").get("serviceStatus"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addsListsUpdatesAndDeletesACurrency() {
        // the session cookie of this login has to travel with every call below
        login("1234");
        DataService currencies = new DataService(context);
        Currency euro = new Currency();
        euro.setCode("EUR");
        euro.setDesc("Euro");
        euro.setSign("E");

        // saveCurrency returns the whole currency list as serviceData, not just the new entry. The
        // new row is therefore found by its code, and it must already have a positive id from the
        // server.
        Map<String, Object> added = currencies.saveCurrency(euro);
        assertEquals("1", added.get("serviceStatus"));
        Currency stored = find((List<Currency>) added.get("serviceData"), "EUR");
        assertTrue(stored.getId() > 0);

        // The expected string fixes the order: the seed's USD first, then the newly added EUR.
        assertEquals("[USD, EUR]", codes((List<Currency>) currencies.fetchCurrencies().get("serviceData")).toString());

        stored.setSign("\u20ac");
        // The update sends the stored object so that its server id goes along; the list returned
        // afterwards must show the new sign.
        Map<String, Object> updated = currencies.updateCurrency(stored);
        assertEquals("\u20ac", find((List<Currency>) updated.get("serviceData"), "EUR").getSign());

        // Deletion is by id, and the list that comes back should hold only USD again.
        Map<String, Object> deleted = currencies.deleteCurrency(stored.getId());
        assertEquals("1", deleted.get("serviceStatus"));
        assertEquals("[USD]", codes((List<Currency>) deleted.get("serviceData")).toString());
    }

    /**
     * Linear search by code. When the code is absent it throws AssertionError, failing the test at
     * this point instead of returning null.
     */
    private static Currency find(List<Currency> currencies, String code) {
        for (Currency currency : currencies) {
            if (code.equals(currency.getCode())) {
                return currency;
            }
        }
        throw new AssertionError(code + " not in the list");
    }

    /**
     * Maps currencies to their codes in list order, so toString gives a string such as "[USD,
     * EUR]" to compare.
     */
    private static List<String> codes(List<Currency> currencies) {
        List<String> codes = new ArrayList<>();
        for (Currency currency : currencies) {
            codes.add(currency.getCode());
        }
        return codes;
    }
}
