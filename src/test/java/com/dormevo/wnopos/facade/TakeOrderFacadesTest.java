/*
 * Drives ItemService, ServiceHelper, DeliveryService, UserService and OrderHoldService against
 * PosServer, then reads the results back from the server. Setup starts the server on port 8080,
 * retrying while the port is taken, then sets the server host, a fresh cookie store and the local
 * database. It then logs in with pin 5678 and asserts the login worked, so every test starts under
 * a session. The helpers item and tableOrder build order lines and an order for table 5 with two
 * guests. itemsOnTheServer and openOrdersOnTheServer read stored state back through the facades,
 * so each test checks what the server kept rather than the objects it sent.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.BindException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * What the take-order screens store through their facades in server mode (the default), against
 * the replacement POS server: send an order and add to it, void a sent item, void the whole order,
 * hold a take-out order and retrieve it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakeOrderFacadesTest {

    private PosServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // The app always calls port 8080; another build may hold it for a moment.
        for (int i = 0; server == null; i++) {
            try {
                server = PosServer.start(8080, "stubs/posserver/seed.json");
            } catch (BindException e) {
                // The counter runs 0 to 300, so the start is tried 301 times with 200 ms pauses,
                // about 60 seconds in all, before the last BindException is rethrown. Any other
                // exception from start ends setup at once.
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        // as POSApp.onCreate does: the session cookie lives in this store
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        // as POSApp.onCreate does: the local database the facades open
        DatabaseManager.initializeInstance2(context);
        // Asserting here means a failed login fails setup, instead of showing up later as an
        // unclear status in some test.
        assertEquals("1", new RolePermissionFacade2(context).login("5678").get("serviceStatus"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds one order line with only item id, name, unit price and quantity set; every other
     * field keeps OrderItem's default.
     */
    private static OrderItem item(long itemId, String name, double price, double qty) {
        OrderItem item = new OrderItem();
        item.setItemId(itemId);
        item.setItemName(name);
        item.setItemPrice(price);
        item.setQty(qty);
        return item;
    }

    /**
     * Every order built here is for table 5 with 2 guests. Tests that need take-out or delivery
     * overwrite the table id afterwards.
     */
    private static Order tableOrder(OrderItem... items) {
        Order order = new Order();
        order.setTableId(5);
        order.setTableName("5");
        order.setPersonNum(2);
        // The lines go into a growable ArrayList, so more lines can be added to the order's list
        // later.
        List<OrderItem> lines = new ArrayList<OrderItem>();
        for (OrderItem item : items) {
            lines.add(item);
        }
        order.setOrderItems(lines);
        return order;
    }

    @SuppressWarnings("unchecked")
    private List<OrderItem> itemsOnTheServer(long orderId) {
        Map<String, Object> result = new ItemService(context).loadOrderItems(orderId);
        // Checking the status before the cast makes a failed load fail at this point, rather than
        // later on a missing list.
        assertEquals("1", result.get("serviceStatus"));
        return (List<OrderItem>) result.get("serviceData");
    }

    @SuppressWarnings("unchecked")
    private List<Order> openOrdersOnTheServer() {
        // The returned list may be null when no order is open, which the void test allows for.
        return (List<Order>) new ServiceHelper(context).getTransferOrders(0).get("serviceData");
    }

    /** A new order is saved with its items; a later send adds the new items to it. */
    @Test
    public void aSentOrderIsStoredAndLaterItemsAreAddedToIt() {
        ItemService items = new ItemService(context);
        // The order returned by the insert carries the server's id, which the later update and the
        // item lookup both need.
        Map<String, Object> sent = items.insertOrder(tableOrder(item(11, "Soup", 6, 2)), null);
        assertEquals("1", sent.get("serviceStatus"));
        Order order = (Order) sent.get("serviceData");
        assertTrue(order.getId() > 0);

        // The new line is added to the list of the order returned by the insert; updateOrder then
        // sends that order.
        order.getOrderItems().add(item(12, "Cola", 2, 1));
        assertEquals("1", items.updateOrder(order).get("serviceStatus"));

        List<OrderItem> stored = itemsOnTheServer(order.getId());
        // Exactly two stored lines, Soup first with quantity 2, show that the update added Cola
        // without replacing or duplicating Soup.
        assertEquals(2, stored.size());
        assertEquals("Soup", stored.get(0).getItemName());
        assertEquals(2, stored.get(0).getQty(), 0.001);
        assertEquals("Cola", stored.get(1).getItemName());
    }

    /** Void one sent item with its reason, then the whole order. */
    @Test
    public void aSentItemAndThenTheWholeOrderAreVoided() {
        Order order = (Order) new ItemService(context)
                .insertOrder(tableOrder(item(11, "Soup", 6, 1), item(12, "Cola", 2, 1)), null).get("serviceData");
        // Cola is taken from the server's copy (index 1, after Soup) so that the void call carries
        // the line as stored.
        OrderItem cola = itemsOnTheServer(order.getId()).get(1);
        cola.setCancelReason("Spilled");
        cola.setStatus(1);
        assertEquals("1", new ItemService(context).voidOrderItem(cola).get("serviceStatus"));

        OrderItem stored = itemsOnTheServer(order.getId()).get(1);
        // The test expects status 1 on the voided line and status 0 on the untouched Soup line.
        assertEquals(1, stored.getStatus());
        assertEquals("Spilled", stored.getCancelReason());
        assertEquals(0, itemsOnTheServer(order.getId()).get(0).getStatus());

        // Exactly one open order before the void: the one inserted above.
        assertEquals(1, openOrdersOnTheServer().size());
        order.setCancelReason("Guest left");
        order.setCancelPerson("waiter");
        assertEquals("1", new ServiceHelper(context).voidOrder(order).get("serviceStatus"));
        List<Order> open = openOrdersOnTheServer();
        // After voidOrder, either a null or an empty list counts as no open order.
        assertTrue(open == null || open.isEmpty());
    }

    /** A delivery order goes out with a driver picked from the delivery staff, then is delivered. */
    @Test
    @SuppressWarnings("unchecked")
    public void aDeliveryOrderIsDispatchedToTheDriverAndDelivered() {
        Order delivery = tableOrder(item(11, "Soup", 6, 1));
        // With table id -1, the order is expected to show up in DeliveryService's list for status
        // 0.
        delivery.setTableId(-1);
        delivery.setTableName("Delivery");
        new ItemService(context).insertOrder(delivery, null);

        // loadUsers(4) is expected to return exactly one user, whose account is the driver passed
        // on dispatch.
        List<User> drivers = (List<User>) new UserService(context).loadUsers(4).get("serviceData");
        assertEquals(1, drivers.size());
        String driver = drivers.get(0).getAccount();

        DeliveryService deliveries = new DeliveryService(context);
        List<Order> waiting = (List<Order>) deliveries.loadOrders(0).get("serviceData");
        assertEquals(1, waiting.size());
        // Moves the waiting orders to status 1 with a time and the driver; loadOrders(1) must then
        // return the order with that driver set.
        assertEquals("1", deliveries.updateOrderStatus(waiting, 1, "2026-12-17 12:00:00", driver).get("serviceStatus"));

        List<Order> onTheWay = (List<Order>) deliveries.loadOrders(1).get("serviceData");
        assertEquals(1, onTheWay.size());
        assertEquals(driver, onTheWay.get(0).getDeliveryMan());
        // The second step moves the order to status 2 with a null driver argument, and
        // loadOrders(2) must then hold it.
        assertEquals("1", deliveries.updateOrderStatus(onTheWay, 2, "2026-12-17 12:30:00", null).get("serviceStatus"));
        assertEquals(1, ((List<Order>) deliveries.loadOrders(2).get("serviceData")).size());
    }

    /** A take-out order is held, listed, its items retrieved, and the hold deleted. */
    @Test
    @SuppressWarnings("unchecked")
    public void aTakeoutOrderIsHeldRetrievedAndDeleted() {
        OrderHoldService holds = new OrderHoldService(context);
        Order takeout = tableOrder(item(11, "Soup", 6, 2), item(12, "Cola", 2, 1));
        takeout.setTableId(0);
        // The amount 14 is Soup 6 × 2 plus Cola 2 × 1. It is set directly because nothing here
        // works out totals, and the listed hold must report the same value.
        takeout.setAmount(14);
        assertEquals("1", holds.saveTakeoutOrder(takeout).get("serviceStatus"));

        Map<String, Object> listed = holds.fetchOrderHolds();
        assertEquals("1", listed.get("serviceStatus"));
        List<OrderHold> held = (List<OrderHold>) listed.get("serviceData");
        assertEquals(1, held.size());
        assertEquals(14, held.get(0).getAmount(), 0.001);

        // The items are fetched by the hold id taken from the listing, not from the Order object
        // that was sent.
        Map<String, Object> retrieved = holds.fetchOrderHoldItems(held.get(0).getOrderHoldId());
        assertEquals("1", retrieved.get("serviceStatus"));
        List<OrderItem> items = (List<OrderItem>) retrieved.get("serviceData");
        assertEquals(2, items.size());
        assertEquals("Soup", items.get(0).getItemName());

        holds.deleteOrderHold(held.get(0).getOrderHoldId());
        // After the delete, any status other than "1" passes, so a listing that finds no hold
        // counts as gone.
        assertTrue(!"1".equals(holds.fetchOrderHolds().get("serviceStatus")));
    }
}
