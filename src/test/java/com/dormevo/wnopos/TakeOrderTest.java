package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevo.billing.PurchaseRecord;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.purchase.PackageUtils;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.dialog.CheckOrderDialog;
import com.dormevo.wnopos.dialog.CustomerOrderItemDialog;
import com.dormevo.wnopos.dialog.PersonNumberDialog;
import com.dormevo.wnopos.dialog.RetrieveOrderDialog;
import com.dormevo.wnopos.dialog.VoidItemDialog;
import com.dormevo.wnopos.dialog.VoidOrderDialog;
import com.dormevo.wnopos.facade.DeliveryService;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.OrderHoldService;
import com.dormevo.wnopos.facade.ServiceHelper;
import com.dormevo.wnopos.fragment.OrderedFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Taking orders from the program's start (issue 9): the waiter logs in with the PIN, taps a free
 * table on the table map, and works on the take-order screen it opens, against the replacement
 * POS server (the menu comes to the local database by the login's sync).
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest extends TablesTestSupport {

    private ActivityController<TakeOrderActivity> screen;
    private ActivityController<TakeoutOrderActivity> takeout;
    private ActivityController<TakeOrderRetailActivity> retail;
    private ActivityController<CustomerTakeOrderActivity> kiosk;

    private void seedMenu() {
        addSeed("category", row("id", 1, "name", "Soups", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("item", row("id", 11, "name", "Soup", "categoryId", 1, "price", 6.0, "barCode1", "4711",
                "enable", true));
        addSeed("item", row("id", 12, "name", "Bread", "categoryId", 1, "price", 2.0, "barCode1", "4712",
                "enable", true));
    }

    /** The waiter's open order 1 on table T1: a soup (6.00) and a bread (2.00), sent before. */
    private void seedOpenOrder() {
        JsonObject order = row("id", 1, "tableId", 1, "tableName", "T1", "status", 0, "waiterName", "waiter",
                "personNum", 2, "orderTime", DateFormatUtil.getCurrentDateTime(), "orderNum", "A1",
                "subTotal", 8.0, "amount", 8.0);
        JsonArray items = new JsonArray();
        items.add(row("id", 101, "orderId", 1, "itemId", 11, "itemName", "Soup", "itemPrice", 6.0, "qty", 1,
                "status", 0));
        items.add(row("id", 102, "orderId", 1, "itemId", 12, "itemName", "Bread", "itemPrice", 2.0, "qty", 1,
                "status", 0));
        order.add("orderItems", items);
        addSeed("order", order);
    }

    /** Logs the waiter in and taps the table on the table map. */
    private TableListActivity tapTable(String name) throws Exception {
        TableListActivity home = home("5678");
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((Table) grid.getItemAtPosition(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return home;
    }

    private TakeOrderActivity open(TableListActivity home) throws Exception {
        Intent next = nextStarted(home);
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(TakeOrderActivity.class, next).setup();
        idle();
        return screen.get();
    }

    /** Taps the free table T2, answers 2 persons and opens the take-order screen. */
    private TakeOrderActivity openFreeTable() throws Exception {
        TableListActivity home = tapTable("T2");
        waitForDialog(PersonNumberDialog.class).findViewById(R.id.number_2).performClick();
        return open(home);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The ordered tab, once it shows the given number of sent items. */
    private static OrderedFragment orderedTab(TakeOrderActivity activity, final int count) throws Exception {
        final OrderedFragment ordered = fragment(activity.getSupportFragmentManager(), OrderedFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ExpandableListView) ordered.getView().findViewById(android.R.id.list)).getCount() == count;
            }
        });
        return ordered;
    }

    @SuppressWarnings("unchecked")
    private List<OrderItem> itemsOnTheServer(long orderId) {
        return (List<OrderItem>) new ItemService(app).loadOrderItems(orderId).get("serviceData");
    }

    @org.junit.After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (takeout != null) {
            takeout.pause().stop().destroy();
        }
        if (retail != null) {
            retail.pause().stop().destroy();
        }
        if (kiosk != null) {
            kiosk.pause().stop().destroy();
        }
    }

    private static void scan(EditText barcodeField, String code) {
        barcodeField.setText(code);
        barcodeField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        barcodeField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @SuppressWarnings("unchecked")
    private List<Order> openOrdersOnTheServer() {
        return (List<Order>) new ServiceHelper(app).getTransferOrders(0).get("serviceData");
    }

    /** Jobs 1-3: an item scanned twice is one line of 2; sending saves the order on the server. */
    @Test
    public void aWaiterTakesAnOrderForAFreeTableAndSendsIt() throws Exception {
        seedMenu();
        startServer();
        final TakeOrderActivity activity = openFreeTable();

        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        scan(barcodeField, "4711");
        scan(barcodeField, "4711");
        List<OrderItem> lines = activity.getOrderItems();
        assertEquals(1, lines.size());
        assertEquals("Soup", lines.get(0).getItemName());
        assertEquals(2, lines.get(0).getQty(), 0.001);

        activity.findViewById(R.id.menuSend).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return openOrdersOnTheServer() != null && openOrdersOnTheServer().size() == 1;
            }
        });
        Order held = openOrdersOnTheServer().get(0);
        assertEquals(2, held.getTableId());
        assertEquals(2, held.getPersonNum());
        assertEquals("waiter", held.getWaiterName());
        assertEquals(1, held.getOrderItems().size());
        assertEquals("Soup", held.getOrderItems().get(0).getItemName());
        assertEquals(2, held.getOrderItems().get(0).getQty(), 0.001);
        assertEquals(12, held.getSubTotal(), 0.001);
        assertNotNull(held.getOrderNum());

        // after sending, the waiter is taken back to the table map
        assertEquals(TableListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** Job 4: on the ordered tab a sent item is selected and voided with a reason. */
    @Test
    public void aSentItemIsVoidedWithAReason() throws Exception {
        seedMenu();
        seedOpenOrder();
        startServer();
        TakeOrderActivity activity = open(tapTable("T1"));

        OrderedFragment ordered = orderedTab(activity, 2);
        ExpandableListView list = (ExpandableListView) ordered.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ordered.getView().findViewById(R.id.menuVoidOrderItem).performClick();

        VoidItemDialog dialog = waitForDialog(VoidItemDialog.class);
        ListView reasons = (ListView) dialog.findViewById(R.id.lvReason);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.btnConfirm).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return itemsOnTheServer(1).get(1).getStatus() == 1;
            }
        });
        assertEquals("Customer changed mind", itemsOnTheServer(1).get(1).getCancelReason());
        assertEquals(0, itemsOnTheServer(1).get(0).getStatus());
    }

    /** Job 5: the whole order is voided with a reason; the table is free again. */
    @Test
    public void theWholeOrderIsVoidedWithAReason() throws Exception {
        seedMenu();
        seedOpenOrder();
        startServer();
        TakeOrderActivity activity = open(tapTable("T1"));
        orderedTab(activity, 2);

        activity.findViewById(R.id.menu_void).performClick();
        VoidOrderDialog dialog = waitForDialog(VoidOrderDialog.class);
        ((EditText) dialog.findViewById(R.id.etReason)).setText("Guest left");
        dialog.findViewById(R.id.btnConfirm).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Order> open = openOrdersOnTheServer();
                return open == null || open.isEmpty();
            }
        });
        assertEquals(TableListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private List<OrderHold> holdsOnTheServer() {
        Map<String, Object> result = new OrderHoldService(app).fetchOrderHolds();
        return "1".equals(result.get("serviceStatus")) ? (List<OrderHold>) result.get("serviceData")
                : new ArrayList<OrderHold>();
    }

    private RetrieveOrderDialog retrieve(TakeoutOrderActivity activity) throws Exception {
        activity.findViewById(R.id.menu_retrieve).performClick();
        return waitForDialog(RetrieveOrderDialog.class);
    }

    /** Job 6: a take-out order is held on the server, retrieved from the list, and a hold deleted. */
    @Test
    public void aTakeoutOrderIsHeldRetrievedAndDeleted() throws Exception {
        seedMenu();
        startServer();
        setPreference(app, "prefTakeOut", true);
        TableListActivity home = home("5678");
        home.findViewById(R.id.menu_takeout).performClick();
        Intent next = nextStarted(home);
        assertEquals(TakeoutOrderActivity.class.getName(), next.getComponent().getClassName());
        takeout = Robolectric.buildActivity(TakeoutOrderActivity.class, next).setup();
        idle();
        final TakeoutOrderActivity activity = takeout.get();

        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        scan(barcodeField, "4711");
        scan(barcodeField, "4712");
        assertEquals(2, activity.getOrderItems().size());
        activity.findViewById(R.id.menu_hold).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getOrderItems().isEmpty();
            }
        });
        List<OrderHold> held = holdsOnTheServer();
        assertEquals(1, held.size());
        assertEquals(8, held.get(0).getAmount(), 0.001);

        ListView rows = (ListView) retrieve(activity).findViewById(android.R.id.list);
        assertEquals(1, rows.getCount());
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getOrderItems().size() == 2;
            }
        });
        assertEquals("Soup", activity.getOrderItems().get(0).getItemName());

        rows = (ListView) retrieve(activity).findViewById(android.R.id.list);
        rows.getChildAt(0).findViewById(R.id.holdOrderClear).performClick();
        assertTrue(holdsOnTheServer().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private List<Order> deliveriesOnTheServer(int status) {
        List<Order> orders = (List<Order>) new DeliveryService(app).loadOrders(status).get("serviceData");
        return orders == null ? new ArrayList<Order>() : orders;
    }

    private void seedDelivery(long id, int deliveryStatus, String customer) {
        JsonObject order = row("id", id, "tableId", -1, "tableName", "Delivery", "status", 0, "waiterName", "waiter",
                "personNum", 1, "orderTime", DateFormatUtil.getCurrentDateTime(), "orderNum", "A" + id,
                "customerName", customer, "amount", 6.0, "deliveryStatus", deliveryStatus);
        order.add("customer", row("name", customer, "tel", "555-010" + id, "address1", "3", "address2", "Main Street"));
        addSeed("order", order);
    }

    /** Job 7: a delivery customer is entered, the order taken on the take-out screen and sent. */
    @Test
    public void aDeliveryCustomerIsEnteredAndTheOrderSent() throws Exception {
        seedMenu();
        startServer();
        setPreference(app, "prefDelivery", true);
        TableListActivity home = home("5678");
        home.findViewById(R.id.menu_delivery).performClick();
        Intent next = nextStarted(home);
        assertEquals(DeliveryActivity.class.getName(), next.getComponent().getClassName());
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, next).setup().get();
        idle();
        ((EditText) delivery.findViewById(R.id.customerTel)).setText("555-0100");
        ((EditText) delivery.findViewById(R.id.customerName)).setText("Ann");
        ((EditText) delivery.findViewById(R.id.customerApt)).setText("3");
        ((EditText) delivery.findViewById(R.id.customerStreet)).setText("Main Street");
        delivery.findViewById(R.id.radDelivery).performClick();
        delivery.findViewById(R.id.radDeliveryNow).performClick();
        delivery.findViewById(R.id.btnSave).performClick();

        next = nextStarted(delivery);
        assertEquals(TakeoutOrderActivity.class.getName(), next.getComponent().getClassName());
        takeout = Robolectric.buildActivity(TakeoutOrderActivity.class, next).setup();
        idle();
        TakeoutOrderActivity activity = takeout.get();
        scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
        activity.findViewById(R.id.menuSend).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deliveriesOnTheServer(0).size() == 1;
            }
        });
        Order sent = deliveriesOnTheServer(0).get(0);
        assertEquals(-1, sent.getTableId());
        assertEquals("Ann", sent.getCustomerName());
    }

    /**
     * Job 7: the driver logs in to the waiting deliveries, takes the order out, and on the
     * deliveries under way marks it delivered.
     */
    @Test
    public void theDriverTakesADeliveryOutAndDeliversIt() throws Exception {
        // orders 1 and 2 wait, order 3 is under way (a screen left without orders is not tried)
        seedDelivery(1, 0, "Ann");
        seedDelivery(2, 0, "Bob");
        seedDelivery(3, 1, "Cid");
        startServer();
        Intent next = login("4444");
        assertEquals(DeliveryOrderActivity.class.getName(), next.getComponent().getClassName());
        final DeliveryOrderActivity waiting = Robolectric.buildActivity(DeliveryOrderActivity.class, next).setup().get();
        final GridView orders = (GridView) waiting.findViewById(R.id.deliveryGridView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.getAdapter() != null && orders.getCount() == 2;
            }
        });
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        // the tapped order is marked when the grid redraws it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waiting.findViewById(R.id.btnDeparture).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deliveriesOnTheServer(1).size() == 2;
            }
        });
        assertEquals("driver", deliveriesOnTheServer(1).get(0).getDeliveryMan());
        assertEquals(1, deliveriesOnTheServer(1).get(0).getId());

        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-1", "com.dormevo.wnopos.feature.delivery",
                System.currentTimeMillis()));
        shadowOf(waiting).clickMenuItem(R.id.menu_delivering);
        next = nextStarted(waiting);
        DeliveryingOrderActivity underWay = Robolectric.buildActivity(DeliveryingOrderActivity.class, next).setup().get();
        final GridView onTheWay = (GridView) underWay.findViewById(R.id.deliveryGridView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return onTheWay.getAdapter() != null && onTheWay.getCount() == 2;
            }
        });
        onTheWay.performItemClick(onTheWay.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        underWay.findViewById(R.id.btnDeliveried).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deliveriesOnTheServer(2).size() == 1;
            }
        });
        assertEquals(1, deliveriesOnTheServer(2).get(0).getId());
    }

    /** The retail screen with a new retail order, as PaymentActivity.startRetail opens it. */
    private TakeOrderRetailActivity openRetail() throws Exception {
        login("5678");
        Order order = new Order();
        order.setTableId(-10);
        order.setReceiptPrinterId(11);
        order.setOrderTime(DateFormatUtil.getCurrentDateTime());
        order.setTableName(app.getString(R.string.lbRetail));
        order.setWaiterName("waiter");
        Intent intent = new Intent(app, TakeOrderRetailActivity.class).putExtra("bundleOrder", order);
        retail = Robolectric.buildActivity(TakeOrderRetailActivity.class, intent).setup();
        idle();
        return retail.get();
    }

    /** Job 8: a retail sale scans its items and goes to payment with them. */
    @Test
    public void aRetailSaleScansItsItemsAndGoesToPayment() throws Exception {
        seedMenu();
        startServer();
        TakeOrderRetailActivity activity = openRetail();
        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        scan(barcodeField, "4711");
        scan(barcodeField, "4711");
        scan(barcodeField, "4712");
        activity.findViewById(R.id.btnPayment).performClick();

        Intent next = nextStarted(activity);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        Order order = (Order) next.getParcelableExtra("bundleOrder");
        assertEquals(-10, order.getTableId());
        assertEquals(2, order.getOrderItems().size());
        assertEquals(2, order.getOrderItems().get(0).getQty(), 0.001);
        assertEquals(14, order.getSubTotal(), 0.001);
    }

    /** Job 8, with stock kept: a sale the stock can't serve stays, naming what is short. */
    @Test
    public void aRetailSaleShortOfStockIsStopped() throws Exception {
        seedMenu();
        addSeed("recipe", row("id", 1, "typeId", 0, "dishId", 11, "itemId", 501, "qty", 1.0));
        addSeed("inventoryAnalysis", row("itemId", 501, "itemName", "Soup base", "qty", 1.0, "cost", 1.0));
        startServer();
        setPreference(app, "prefUseInventoryManage", true);
        TakeOrderRetailActivity activity = openRetail();
        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        scan(barcodeField, "4711");
        scan(barcodeField, "4711");
        activity.findViewById(R.id.btnPayment).performClick();

        CheckOrderDialog shortage = waitForDialog(CheckOrderDialog.class);
        String shown = texts(shortage.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Soup base"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Job 9: at the kiosk the guest picks an item and submits; the server holds the table's order. */
    @Test
    public void aGuestOrdersAtTheKiosk() throws Exception {
        seedMenu();
        startServer();
        // nothing in the program opens the kiosk: it is started for table T2 after a login
        login("5678");
        Order order = new Order();
        order.setTableId(2);
        order.setTableName("T2");
        order.setPersonNum(2);
        order.setWaiterName("waiter");
        order.setOrderTime(DateFormatUtil.getCurrentDateTime());
        Intent intent = new Intent(app, CustomerTakeOrderActivity.class).putExtra("bundleOrder", order)
                .putExtra("bundleOrdered", false);
        kiosk = Robolectric.buildActivity(CustomerTakeOrderActivity.class, intent).setup();
        idle();
        CustomerTakeOrderActivity activity = kiosk.get();
        final GridView items = (GridView) activity.findViewById(R.id.ordersGridView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items.getAdapter() != null && items.getCount() == 2;
            }
        });
        // the grid gets no height off a device: the tile is taken from its adapter
        items.getAdapter().getView(0, null, items).findViewById(R.id.increaseNumber).performClick();
        activity.findViewById(R.id.btnTakeOrder).performClick();
        waitForDialog(CustomerOrderItemDialog.class).findViewById(R.id.btnConfirm).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return openOrdersOnTheServer() != null && openOrdersOnTheServer().size() == 1;
            }
        });
        Order held = openOrdersOnTheServer().get(0);
        assertEquals(2, held.getTableId());
        assertEquals(1, held.getOrderItems().size());
        assertEquals("Soup", held.getOrderItems().get(0).getItemName());
        assertEquals(1, held.getOrderItems().get(0).getQty(), 0.001);
    }
}
