/*
 * Runs two server-mode flows end to end against a PosServer started from its seed file on port
 * 8080 before each test and stopped after it. Setup points the app's server preference at the
 * local host and gives NetworkManager a fresh CookieManager, so a login's session cookie is held
 * for later calls. It also opens the local database. The punch-clock test needs no login: it looks
 * up a work time by pin, punches in, and looks the pin up again. The table test logs in, inserts
 * an order for table 1 through ItemService, then reads the tables of group 1 through
 * PosDataService.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.service.WorkTimeFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.CookieManager;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * Jobs of server mode that span more than one call: the punch clock of the login screen, and an
 * order taken at a table showing on the polled table screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerJobsTest {

    private PosServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = PosServer.start(8080, "stubs/posserver/seed.json");
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        // A new cookie store for every test, so a session cookie from an earlier test's login is
        // not reused here.
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        DatabaseManager.initializeInstance2(context);
    }

    @After
    public void stopServer() {
        // Stopping the server after each test leaves port 8080 free for the next test's start.
        server.stop();
    }

    @Test
    public void punchingInOpensAWorkTimeForThePinBeforeAnyLogin() {
        WorkTimeFacade punchClock = new WorkTimeFacade(context);
        // For a pin with no open work time yet, the test expects status "1" and a WorkTime with
        // punch status 0.
        Map<String, Object> before = punchClock.findWorkTime("5678");
        assertEquals("1", before.get("serviceStatus"));
        WorkTime workTime = (WorkTime) before.get("serviceData");
        assertEquals(0, workTime.getPunchStatus());

        // The WorkTime returned by the lookup is sent back with only its punch-in time filled in.
        workTime.setPunchIn("2026-12-17 08:00:00");
        assertEquals("1", punchClock.punchIn(workTime).get("serviceStatus"));

        WorkTime open = (WorkTime) punchClock.findWorkTime("5678").get("serviceData");
        // After punching in, the same lookup reports punch status 1 for this pin.
        assertEquals(1, open.getPunchStatus());
        // Pin 0000 is expected to come back with status "3" rather than a work time.
        assertEquals("3", punchClock.findWorkTime("0000").get("serviceStatus"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anOrderTakenAtATableShowsItOpenOnTheTableScreen() {
        // Logging in comes first, because the order insert and the table load below run under the
        // session cookie this login stores.
        new RolePermissionFacade2(context).login("5678");
        Order order = new Order();
        order.setTableId(1);
        OrderItem tea = new OrderItem();
        tea.setItemId(5);
        tea.setItemName("Tea");
        tea.setQty(2);
        tea.setItemPrice(1.5);
        order.setOrderItems(Collections.singletonList(tea));

        assertEquals("1", new ItemService(context).insertOrder(order, null).get("serviceStatus"));

        // Tables of group 1 in the order the server returns them. The first should be T1, open and
        // holding exactly the one order just sent. The second should still be closed.
        List<Table> tables = (List<Table>) new PosDataService(context).loadTablesByGroup(1).get("serviceData");
        assertEquals("T1", tables.get(0).getName());
        assertTrue(tables.get(0).isOpen());
        assertEquals(1, tables.get(0).getListOrder().size());
        assertFalse(tables.get(1).isOpen());
    }
}
