/*
 * Pays two orders ending at noon today through OrderDiscountFacade against a seeded PosServer. It
 * then asks ReportFilterFacade for the reports of today's whole day and checks the first line of
 * the only report returned. The setup runs before any facade call: start the server, store its
 * address, install a new cookie manager, set up the database manager, then log in. stopServer
 * shuts the server down after each test.
 */
package com.dormevo.wnopos.facade;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.ReportItem;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import posserver.PosServer;

/**
 * Reports in server mode: the sales summary of a date-time range sums the orders paid through the
 * app in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportJobsTest {

    private PosServer server;
    private Context context;
    private String today;

    @Before
    public void startServer() throws Exception {
        server = PosServer.start(8080, "stubs/posserver/seed.json");
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("serverIp", "127.0.0.1").commit();
        NetworkManager.getInstance().setCookieManager(new CookieManager());
        DatabaseManager.initializeInstance2(context);
        new RolePermissionFacade2(context).login("5678");
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void pay(double price, int qty) {
        Order order = new Order();
        order.setTableId(1);
        // The end time is noon today, inside the 00:00 to 23:59 range requested below.
        order.setEndTime(today + " 12:00:00");
        OrderItem tea = new OrderItem();
        tea.setItemId(5);
        tea.setItemName("Tea");
        tea.setQty(qty);
        tea.setItemPrice(price);
        order.setOrderItems(Collections.singletonList(tea));
        // The subtotal and amount are both price × qty: 1.5 × 2 = 3.0 for the first order and 4.25
        // × 1 = 4.25 for the second.
        order.setSubTotal(price * qty);
        order.setAmount(price * qty);
        assertEquals("1", new OrderDiscountFacade(context).saveOrder(order, null, null).get("serviceStatus"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSalesSummaryReportSumsThePaidOrdersOfTheRange() {
        pay(1.5, 2);
        pay(4.25, 1);
        // Of the fifteen report flags only the first is set, and exactly one report is expected
        // back.
        boolean[] selected = new boolean[15];
        selected[0] = true;
        // the row names the report screen sends: the report titles (30), "Total" (31), the sales lines (10)
        Map<Integer, String[]> titles = new HashMap<Integer, String[]>();
        titles.put(30, new String[] { "Sales summary" });
        titles.put(31, new String[] { "Total" });
        titles.put(10, new String[] { "Sales", "Discount", "Net sales", "Tax 1", "Tax 2", "Tax 3", "Rounding",
                "Total", "Subcharge", "Gratuity", "Void sales", "Refund" });
        // Each bound of the range joins today's date with a time, covering the whole day in which
        // both orders ended.
        Map<String, Object> result = new ReportFilterFacade(context).loadFilteredReport(selected, titles,
                today + " 00:00", today + " 23:59");
        assertEquals("1", result.get("serviceStatus"));
        List<Report> reports = (List<Report>) result.get("serviceData");
        assertEquals(1, reports.size());
        // The first line of the summary is named by the first title under key 10, "Sales", and
        // holds 3.0 + 4.25 = 7.25.
        ReportItem summary = reports.get(0).getReportItems().get(0);
        assertEquals("Sales", summary.getName());
        assertEquals(7.25, summary.getAmount(), 0.001);
    }
}
