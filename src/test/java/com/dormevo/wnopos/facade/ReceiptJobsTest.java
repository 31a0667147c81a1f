/*
 * Pays orders through OrderDiscountFacade against a PosServer started from the seed file, then
 * uses OrderFacade to search, open, refund and delete them. The setup runs before any facade call:
 * start the server, store its address, install a new cookie manager, set up the database manager,
 * then log in. Today's date is fixed once per test as yyyy-MM-dd, so searches cover the day the
 * orders are paid. Searches use whole-day bounds, and the refunded flag chooses between paid and
 * refunded receipts. stopServer shuts the server down after each test.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.RefundOrder;
import com.dormevo.wnopos.database.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * Receipt history in server mode: orders paid through the app show in today's receipt search with
 * their totals, open with their items, are refunded with a reason, and are deleted one by one or
 * all of a range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiptJobsTest {

    private PosServer server;
    private Context context;
    private OrderFacade receipts;
    private String today;

    @Before
    public void startServer() throws Exception {
        // The server is started directly, and there is no retry if the port is busy.
        server = PosServer.start(8080, "stubs/posserver/seed.json");
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        DatabaseManager.initializeInstance2(context);
        new RolePermissionFacade2(context).login("5678");
        receipts = new OrderFacade(context);
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Pays with no order time, so the order is expected to show up in today's search.
     */
    private Order pay(double price, int qty) {
        return pay(price, qty, null);
    }

    /**
     * Saves one order holding qty Tea at price, with subtotal and amount both price × qty. For 1.5
     * and 2 that is 3.0. The save must report "1", or the test fails here.
     */
    private Order pay(double price, int qty, String orderTime) {
        Order order = new Order();
        order.setOrderTime(orderTime);
        order.setTableId(1);
        OrderItem tea = new OrderItem();
        tea.setItemId(5);
        tea.setItemName("Tea");
        tea.setQty(qty);
        tea.setItemPrice(price);
        order.setOrderItems(Collections.singletonList(tea));
        order.setSubTotal(price * qty);
        order.setAmount(price * qty);
        assertEquals("1", new OrderDiscountFacade(context).saveOrder(order, null, null).get("serviceStatus"));
        return order;
    }

    private List<Order> search(boolean refunded) {
        return search(today, refunded);
    }

    @SuppressWarnings("unchecked")
    private List<Order> search(String day, boolean refunded) {
        // The search covers the day from 00:00 to 23:59 with an empty filter text, and the
        // refunded flag passed in chooses the list.
        Map<String, Object> result = receipts.searchOrders(day, day, "00:00", "23:59", "", false, refunded, 0, "");
        assertEquals("1", result.get("serviceStatus"));
        return (List<Order>) result.get("serviceData");
    }

    @Test
    public void paidOrdersShowInTheReceiptSearchAndOpenWithTheirItems() {
        pay(1.5, 2);
        pay(4.25, 1);
        List<Order> found = search(false);
        assertEquals(2, found.size());
        // 1.5 × 2 + 4.25 × 1 = 3.0 + 4.25 = 7.25. The two amounts are summed so the check holds
        // whatever order the results come back in.
        assertEquals(7.25, found.get(0).getAmount() + found.get(1).getAmount(), 0.001);

        // fetchOrder takes a search row and returns the full order, whose order number and items
        // are checked below.
        Map<String, Object> detail = receipts.fetchOrder(found.get(0));
        assertEquals("1", detail.get("serviceStatus"));
        Order order = (Order) detail.get("serviceData");
        assertEquals(found.get(0).getOrderNum(), order.getOrderNum());
        assertEquals("Tea", order.getOrderItems().get(0).getItemName());
    }

    @Test
    public void aRefundedReceiptLeavesThePaidListAndShowsUnderRefunds() {
        pay(1.5, 2);
        Order order = search(false).get(0);
        // The reason is set on the order itself, and the refund wraps that order together with the
        // operator and operation.
        order.setRefundReason("cold");
        RefundOrder refund = new RefundOrder();
        refund.setOperator("admin");
        refund.setOperation("Refund");
        refund.setOrder(order);
        assertEquals("1", receipts.refundOrder(refund, false).get("serviceStatus"));

        // With the only paid order refunded, the paid search returns null data rather than an
        // empty list.
        assertNull(receipts.searchOrders(today, today, "00:00", "23:59", "", false, false, 0, "").get("serviceData"));
        assertEquals(order.getOrderNum(), search(true).get(0).getOrderNum());
    }

    @Test
    public void receiptsAreDeletedOneByOneOrAllOfARange() {
        pay(1.5, 2);
        pay(4.25, 1);
        // This order is dated 2020-01-02, outside today's range, so it survives the range delete
        // below.
        pay(3.0, 1, "2020-01-02 12:00:00");
        // Deleting one of today's two orders by id leaves one.
        assertEquals("1", receipts.deleteOrder(search(false).get(0).getId()).get("serviceStatus"));
        assertEquals(1, search(false).size());

        // The range delete empties today's paid list, while the 2020-01-02 order still reads 3.0
        // in its own day's search.
        assertEquals("1", receipts.deleteOrders(today, today, "00:00", "23:59").get("serviceStatus"));
        assertNull(receipts.searchOrders(today, today, "00:00", "23:59", "", false, false, 0, "").get("serviceData"));
        assertEquals(3.0, search("2020-01-02", false).get(0).getAmount(), 0.001);
    }
}
