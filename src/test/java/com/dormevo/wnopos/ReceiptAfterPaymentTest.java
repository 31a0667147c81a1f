/*
 * Drives a cash payment end to end in the emulated app and checks the bytes the receipt printer
 * receives. Each activity is built through build(), which records its controller so
 * closeActivities can tear all of them down and then close the database. sendOrder stores an order
 * on the server before any screen opens. The screens then walk from the table map to payment, and
 * the test waits until the server reports the order paid. Only then are the started service
 * intents drained, and the drawer and printer services are run by hand against a PrinterStandIn
 * listener, drawer first.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.service2.ReceiptListClient;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.OrderUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import printer.PrinterStandIn;

/**
 * What the receipt printer gets once an order is paid in cash, from
 * login through the table map, the ordered table and the payment screen, against the replacement
 * POS server (payment seed, with receipt printer 11 on the printer stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptAfterPaymentTest extends TablesTestSupport {

    /**
     * Controllers of every activity built in the current test, in build order; closeActivities
     * walks them to take each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @After
    public void closeActivities() {
        // Each controller goes through pause, stop and destroy, so no activity built here outlives
        // its test.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // The app's database singleton is closed last, after every recorded activity has been
        // destroyed.
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before its controller is
        // recorded for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The order on table T1, sent to the server as the take-order screen does. */
    private Order sendOrder() {
        // The order is for table 1, named T1: two Soup at 10 each, a subtotal of 20, with tax 1 on
        // the item.
        Order order = new Order();
        order.setTableId(1);
        order.setTableName("T1");
        // Printer 11 is the receipt printer row the test seeds on PrinterStandIn's port, so this
        // order's receipt goes to that listener.
        order.setReceiptPrinterId(11);
        order.setOrderTime(DateUtil.getCurrentDateTime());
        order.setPersonNum(2);
        order.setWaiterName("manager");
        OrderItem soup = new OrderItem();
        soup.setItemName("Soup");
        soup.setItemPrice(10);
        soup.setQty(2);
        soup.setTax1Id(1);
        List<OrderItem> items = new ArrayList<OrderItem>();
        items.add(soup);
        order.setOrderItems(items);
        POSApp pos = (POSApp) app;
        // Totals are filled from the items and from the company held by POSApp before insertOrder
        // sends the order, so the server stores a priced order.
        OrderUtil.calculateSubTotal(order, items);
        OrderUtil.calculateTaxes(order, items, pos.getCompany());
        OrderUtil.calculateAmount(order, pos.getCompany());
        Map<String, Object> result = new ItemService(app).insertOrder(order, null);
        // A serviceStatus of "1" is taken as success; on anything else the whole result map
        // becomes the failure message.
        assertEquals(result.toString(), "1", result.get("serviceStatus"));
        // Copies the server's id onto the local order so that fetchOrder can later find the same
        // order.
        order.setId(((Order) result.get("serviceData")).getId());
        return order;
    }

    /** The services the app started so far. */
    private List<Intent> startedServices() {
        List<Intent> intents = new ArrayList<Intent>();
        // getNextStartedService removes each intent it returns, so the loop drains the queue; a
        // later call returns only services started after this one.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
            intents.add(intent);
        }
        return intents;
    }

    /**
     * Matches on the fully qualified class name of each intent's component; on a miss the error
     * names the short class names seen, for example "CashDrawerService not started, only
     * PrinterService ".
     */
    private static Intent find(List<Intent> intents, Class<?> type) {
        StringBuilder names = new StringBuilder();
        for (Intent intent : intents) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            names.append(intent.getComponent().getShortClassName()).append(' ');
        }
        throw new AssertionError(type.getSimpleName() + " not started, only " + names);
    }

    /** A cash payment opens the drawer and prints the receipt with its order-number barcode. */
    @Test
    public void aCashPaymentKicksTheDrawerAndPrintsTheReceipt() throws Exception {
        // Set before startServer, so the server starts from the payment seed with the printer row
        // added.
        seedPath = "src/test/resources/posserver/payment-seed.json";
        // This printer has a drawer command and displayBarCode true; the drawer bytes are checked
        // after CashDrawerService runs, and the barcode after PrinterService runs.
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true, "commDrawer", "27,112,0,25,250",
                "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true,
                "displayOrderTime", true, "displayTaxNumber", false, "displayBarCode", true,
                "enableTipGuide", false, "printSeparate", false));
        startServer();
        Intent home = login("1234");
        // The order is stored before the table list opens, so T1 is already an ordered table when
        // it is tapped.
        final Order order = sendOrder();

        TableListActivity tables = build(TableListActivity.class, home);
        waitForTexts(tables, "T1", "T2");
        tapTable(tables, "T1");
        // nextStarted returns the intent that the tap on T1 started; building from it opens that
        // table's order screen.
        final TakeOrderActivity ordered = build(TakeOrderActivity.class, nextStarted(tables));
        // The payment button is clicked only once it exists and is shown.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View button = ordered.findViewById(R.id.btnPayment);
                return button != null && button.isShown();
            }
        });
        ordered.findViewById(R.id.btnPayment).performClick();
        PaymentActivity payment = build(PaymentActivity.class, nextStarted(ordered));
        // 20.00 + 5 % tax = 21.00, paid with 25 in cash
        for (int id : new int[] { R.id.number2, R.id.number5, R.id.btnPay }) {
            payment.findViewById(id).performClick();
        }
        // A one-element array lets the anonymous Callable hand the fetched order back out, because
        // it can capture only final locals.
        final Order[] paid = new Order[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                paid[0] = (Order) new ReceiptListClient(app).fetchOrder(order).get("serviceData");
                // Polls the server until it returns the order with status 1; a null serviceData
                // keeps the wait going.
                return paid[0] != null && paid[0].getStatus() == 1;
            }
        });
        // the receipt and the drawer are handed to their services once the payment is stored
        settle();
        // The queue is read after settle(), so it holds the intents the stored payment caused, the
        // printer and drawer ones among them.
        List<Intent> services = startedServices();
        Intent receipt = find(services, PrinterService.class);
        Intent drawer = find(services, CashDrawerService.class);
        // actionType must be 0; the default of -1 makes a missing extra fail instead of pass.
        assertEquals(0, receipt.getIntExtra("actionType", -1));

        // The listener opens only after both intents are captured and closes when the block ends;
        // Robolectric creates each service, and its onHandleIntent is called directly on the test
        // thread.
        try (PrinterStandIn printer = new PrinterStandIn()) {
            Robolectric.buildService(CashDrawerService.class, drawer).create().get().onHandleIntent(drawer);
            // commDrawer was seeded as 27,112,0,25,250; 250 does not fit a signed Java byte, so it
            // reads back as 250 - 256 = -6.
            assertEquals("[27, 112, 0, 25, -6]", Arrays.toString(printer.await(1, 10000).get(0)));

            Robolectric.buildService(PrinterService.class, receipt).create().get().onHandleIntent(receipt);
            // await(2, ...) counts the drawer payload already received, so the receipt is the
            // second entry, at index 1.
            List<byte[]> received = printer.await(2, 10000);
            assertEquals(2, received.size());
            assertTrue(paid[0].getOrderNum(), paid[0].getOrderNum().length() > 0);
            // The receipt's raster is decoded, and its barcode must equal the paid order's number,
            // which the line before checks is not empty.
            assertEquals(paid[0].getOrderNum(), PrintingTest.readBarcode(PrintingTest.rasterOf(received.get(1))));
        }
    }
}
