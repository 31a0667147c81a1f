package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.RolePermissionFacade2;
import com.dormevo.wnopos.service.KitchenDisplayService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import displays.KitchenDisplayStandIn;
import posserver.PosServer;

/**
 * KDSService pushes the open orders the server holds to the
 * kitchen display their items route to (a stand-in display on 127.0.0.1:8988), and the cook's
 * answers from the display reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class KdsServiceTest {

    private PosServer server;
    private KitchenDisplayStandIn display;
    private POSApp app;
    private ServiceController<KDSService> service;

    @Before
    public void start() throws Exception {
        // The app always calls port 8080; another build may hold it for a moment.
        for (int i = 0; server == null; i++) {
            try {
                server = PosServer.start(8080, "stubs/posserver/seed.json");
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        display = new KitchenDisplayStandIn();
        app = (POSApp) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("serverIp", "127.0.0.1").commit();
        assertEquals("1", new RolePermissionFacade2(app).login("5678").get("serviceStatus"));
    }

    @After
    public void stop() throws Exception {
        if (service != null) {
            service.destroy();
        }
        display.close();
        server.stop();
    }

    private static OrderItem item(long itemId, String name, String kitchenDisplayIds) {
        OrderItem item = new OrderItem();
        item.setItemId(itemId);
        item.setItemName(name);
        item.setItemPrice(8);
        item.setQty(1);
        item.setKitchenDisplayIds(kitchenDisplayIds);
        return item;
    }

    /** A table order with a soup for the display and a drink for no display, sent to the server. */
    private Order sendOrder(int displayId) {
        Order order = new Order();
        order.setTableId(5);
        order.setTableName("5");
        order.setPersonNum(2);
        List<OrderItem> items = new ArrayList<OrderItem>();
        items.add(item(11, "Soup", String.valueOf(displayId)));
        items.add(item(12, "Cola", ""));
        order.setOrderItems(items);
        Map<String, Object> result = new ItemService(app).insertOrder(order, null);
        assertEquals("1", result.get("serviceStatus"));
        return (Order) result.get("serviceData");
    }

    @SuppressWarnings("unchecked")
    private int serverStatus(long orderId, String itemName) {
        for (OrderItem item : (List<OrderItem>) new ItemService(app).loadOrderItems(orderId).get("serviceData")) {
            if (itemName.equals(item.getItemName())) {
                return item.getStatus();
            }
        }
        throw new AssertionError(itemName + " is not on the order the server holds");
    }

    /** The names of the items of the orders in one line the display received. */
    private static List<String> itemNames(String line) {
        List<String> names = new ArrayList<String>();
        JsonObject data = JsonParser.parseString(line).getAsJsonObject();
        for (JsonElement order : data.getAsJsonArray("orderList")) {
            JsonArray items = order.getAsJsonObject().getAsJsonArray("orderItems");
            for (JsonElement item : items) {
                names.add(item.getAsJsonObject().get("itemName").getAsString());
            }
        }
        return names;
    }

    private List<String> awaitLines(int count) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (display.received().size() < count && System.currentTimeMillis() < end) {
            // the display's answers are handled on the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return display.received();
    }

    private void awaitServerStatus(long orderId, String itemName, int status) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (serverStatus(orderId, itemName) != status && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(status, serverStatus(orderId, itemName));
    }

    @Test
    public void sendsTheOpenOrdersToTheirDisplayAndTheCooksAnswersReachTheServer() throws Exception {
        // the first of the six display slots, set up as the device settings set it up
        KitchenDisplay kitchen = new KitchenDisplay();
        kitchen.setId(1);
        kitchen.setName("Kitchen");
        kitchen.setAddress("127.0.0.1");
        kitchen.setEnable(true);
        new KitchenDisplayService().saveKitchenDisplay(kitchen);
        int displayId = app.getKitchenDisplays().get(0).getId();
        Order order = sendOrder(displayId);

        service = Robolectric.buildService(KDSService.class).create().startCommand(0, 1);

        // one JSON line with the order, holding only the item routed to this display
        List<String> lines = awaitLines(1);
        assertEquals(1, lines.size());
        assertEquals("[Soup]", itemNames(lines.get(0)).toString());
        long soupId = JsonParser.parseString(lines.get(0)).getAsJsonObject().getAsJsonArray("orderList")
                .get(0).getAsJsonObject().getAsJsonArray("orderItems").get(0).getAsJsonObject()
                .get("id").getAsLong();

        // the cook marks the soup cooked: the server holds it cooked and the display is sent
        // the current orders again, now without it
        display.cook(order.getId(), soupId);
        awaitServerStatus(order.getId(), "Soup", 3);
        lines = awaitLines(2);
        assertEquals(2, lines.size());
        assertFalse(itemNames(lines.get(1)).contains("Soup"));

        // undo: the soup is back in the kitchen
        display.uncook(order.getId(), soupId);
        awaitServerStatus(order.getId(), "Soup", 2);
        lines = awaitLines(3);
        assertTrue(itemNames(lines.get(2)).contains("Soup"));
    }
}
