/*
 * Drives the app's ordering screens from end to end under Robolectric. Each test seeds rows with
 * addSeed, calls startServer, logs in by PIN and walks from the table map, the delivery form, the
 * retail entry or the kiosk to the screen under test, pressing its views as a user would. Results
 * are checked on the screens' own state and, for anything sent, by reading back through the app's
 * service classes. Screens are built from the intent the previous screen started, so extras pass
 * along as in the app, and each controller a test builds is kept in a field and torn down after
 * it. Conditions that depend on background work are polled through waitUntil with a Callable.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.billing.PurchaseRecord;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.purchase.PackageUtils;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.OrderItemQtyDialog;
import com.dormevo.wnopos.dialog.CheckOrderDialog;
import com.dormevo.wnopos.dialog.CustomerOrderItemDialog;
import com.dormevo.wnopos.dialog.KitchenNoteDialog2;
import com.dormevo.wnopos.dialog.ModifierDialog2;
import com.dormevo.wnopos.dialog.OrderItemPriceDialog;
import com.dormevo.wnopos.dialog.PaymentDiscountDialog;
import com.dormevo.wnopos.dialog.PersonNumberDialog;
import com.dormevo.wnopos.dialog.RetrieveOrderDialog;
import com.dormevo.wnopos.dialog.StockSearchDialog;
import com.dormevo.wnopos.dialog.ScaleDialog;
import com.dormevo.wnopos.dialog.VoidItemDialog;
import com.dormevo.wnopos.dialog.VoidOrderDialog;
import com.dormevo.wnopos.facade.DeliveryService;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.OrderHoldService;
import com.dormevo.wnopos.facade.ServiceHelper;
import com.dormevo.wnopos.fragment.OrderedFragment;
import com.dormevo.wnopos.fragment.OrderingFragment;
import com.dormevo.wnopos.util.BluetoothConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import displays.KitchenDisplayStandIn;
import printer.PrinterStandIn;

/**
 * Taking orders from the program's start: the waiter logs in with the PIN, taps a free
 * table on the table map, and works on the take-order screen it opens, against the replacement
 * POS server (the menu comes to the local database by the login's sync). On a tablet, where the
 * take-order screen shows the order beside the items, unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class TakeOrderTest extends TablesTestSupport {

    /**
     * The table's take-order screen, assigned by open(). A test that opens the screen twice must
     * destroy the first controller itself, because closeScreen only reaches the one the field
     * holds last.
     */
    private ActivityController<TakeOrderActivity> screen;
    /**
     * Take-out screen, built by the take-out, pickup and delivery tests and null in all others.
     */
    private ActivityController<TakeoutOrderActivity> takeout;
    /**
     * Retail screen, assigned only by openRetail.
     */
    private ActivityController<TakeOrderRetailActivity> retail;
    /**
     * Kiosk screen, assigned only by orderFirstItemAtTheKiosk.
     */
    private ActivityController<CustomerTakeOrderActivity> kiosk;

    /**
     * Seeds one enabled category (id 1) holding Soup (id 11, 6.00, code 4711) and Bread (id 12,
     * 2.00, code 4712). Most totals asserted below are sums of these two prices; for example, two
     * soups and a bread make 2 × 6.00 + 2.00 = 14.00.
     */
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
        // The header's subTotal and amount of 8.0 equal its two lines, 6.00 + 2.00. The tests read
        // lines back by position, not by the seeded ids 101 and 102.
        JsonObject order = row("id", 1, "tableId", 1, "tableName", "T1", "status", 0, "waiterName", "waiter",
                "personNum", 2, "orderTime", DateFormatUtil.getCurrentDateTime(), "orderNum", "A1",
                "subTotal", 8.0, "amount", 8.0);
        JsonArray items = new JsonArray();
        items.add(row("id", 101, "orderId", 1, "itemId", 11, "itemName", "Soup", "itemPrice", 6.0, "qty", 1,
                "status", 0));
        items.add(row("id", 102, "orderId", 1, "itemId", 12, "itemName", "Bread", "itemPrice", 2.0, "qty", 1,
                "status", 0));
        // The lines are nested in the order row as a JSON array under "orderItems", so one addSeed
        // call stores the header and its lines together.
        order.add("orderItems", items);
        addSeed("order", order);
    }

    /** Logs the waiter in and taps the table on the table map. */
    private TableListActivity tapTable(String name) throws Exception {
        // home logs in with PIN 5678, which every table test in this class uses for the waiter.
        TableListActivity home = home("5678");
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        // Every tile whose name matches is clicked; the loop does not stop at the first match.
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((Table) grid.getItemAtPosition(i)).getName())) {
                // The tile's child view and its position are passed, with the position reused as
                // the row id.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        return home;
    }

    private TakeOrderActivity open(TableListActivity home) throws Exception {
        // The started intent is checked to target TakeOrderActivity and then reused to build that
        // activity, so its extras reach the screen.
        Intent next = nextStarted(home);
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. idle() then lets posted
        // work run before the activity is handed back.
        screen = Robolectric.buildActivity(TakeOrderActivity.class, next).setup();
        idle();
        return screen.get();
    }

    /** Taps the free table T2, answers 2 persons and opens the take-order screen. */
    private TakeOrderActivity openFreeTable() throws Exception {
        TableListActivity home = tapTable("T2");
        // The dialog's "2" button answers the guest count. The first test later asserts personNum
        // 2 on the sent order.
        waitForDialog(PersonNumberDialog.class).findViewById(R.id.number_2).performClick();
        return open(home);
    }

    /**
     * Depth-first search for the first fragment of the given type. Each fragment of the manager is
     * tested, and, if it is added, its child manager is searched in the same way before moving on.
     * It returns null when nothing matches, and callers call getView on the result directly.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Child managers of fragments that are not added are skipped, so their children are
            // never searched.
            T inner = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The ordered tab, once it shows the given number of sent items. */
    private static OrderedFragment orderedTab(TakeOrderActivity activity, final int count) throws Exception {
        // The fragment is looked up once. The Callable then re-reads its list on each call until
        // the group count equals count, for example 2 for the seeded soup and bread.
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
        // loadOrderItems returns a map, and its "serviceData" entry is cast to a list of lines. A
        // missing entry gives null, which callers index without a check.
        return (List<OrderItem>) new ItemService(app).loadOrderItems(orderId).get("serviceData");
    }

    /**
     * Runs after every test and takes each controller a test built through pause, stop and
     * destroy. Fields still null are skipped.
     */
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

    /**
     * Types the code into the field and then dispatches an Enter key-down and key-up pair. The
     * tests rely on that Enter to submit the code, so setting the text alone is not a scan.
     * Scanning the same code twice raises one line's quantity instead of adding a second line.
     */
    static void scan(EditText barcodeField, String code) {
        barcodeField.setText(code);
        barcodeField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        barcodeField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @SuppressWarnings("unchecked")
    private List<Order> openOrdersOnTheServer() {
        // The open orders are taken from the "serviceData" entry of getTransferOrders(0). The
        // entry can be null, which is why the polling callers test for null before calling size.
        return (List<Order>) new ServiceHelper(app).getTransferOrders(0).get("serviceData");
    }

    /** An item scanned twice is one line of 2; sending saves the order on the server. */
    @Test
    public void aWaiterTakesAnOrderForAFreeTableAndSendsIt() throws Exception {
        seedMenu();
        startServer();
        final TakeOrderActivity activity = openFreeTable();

        // menu_autoComp is the barcode field on every order screen these tests use.
        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        scan(barcodeField, "4711");
        scan(barcodeField, "4711");
        // Two scans of 4711 make one Soup line of quantity 2, not two lines.
        List<OrderItem> lines = activity.getOrderItems();
        assertEquals(1, lines.size());
        assertEquals("Soup", lines.get(0).getItemName());
        assertEquals(2, lines.get(0).getQty(), 0.001);

        // Sending completes in the background, so the server is polled until it holds exactly one
        // open order.
        activity.findViewById(R.id.menuSend).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null test on the first call guards the size call on the second.
                return openOrdersOnTheServer() != null && openOrdersOnTheServer().size() == 1;
            }
        });
        Order held = openOrdersOnTheServer().get(0);
        // T2, the free table openFreeTable taps, is asserted as table id 2; the seeded order for
        // T1 uses id 1.
        assertEquals(2, held.getTableId());
        assertEquals(2, held.getPersonNum());
        assertEquals("waiter", held.getWaiterName());
        assertEquals(1, held.getOrderItems().size());
        assertEquals("Soup", held.getOrderItems().get(0).getItemName());
        assertEquals(2, held.getOrderItems().get(0).getQty(), 0.001);
        // Worked: 2 × 6.00 = 12.00 for the two soups.
        assertEquals(12, held.getSubTotal(), 0.001);
        // Only the presence of an order number is asserted, not its value.
        assertNotNull(held.getOrderNum());

        // after sending, the waiter is taken back to the table map
        assertEquals(TableListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** A price schedule switched off leaves the item's price. */
    @Test
    public void aScheduleSwitchedOffLeavesThePrice() throws Exception {
        seedMenu();
        // The schedule covers every weekday, a date range around any current date and the whole
        // day, and it names item 11. enable false is therefore the one setting between it and the
        // scanned soup, which must still cost 6.00.
        addSeed("priceSchedule", row("id", 1, "name", "Old promo", "startDate", "2000-01-01", "endDate", "2099-12-31",
                "startTime", "00:00", "endTime", "23:59", "mon", true, "tue", true, "wed", true, "thu", true,
                "fri", true, "sat", true, "sun", true, "type", 0, "amtRate", 1.0, "itemIds", "11", "enable", false));
        startServer();
        TakeOrderActivity activity = openFreeTable();
        scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
        assertEquals(6, activity.getOrderItems().get(0).getItemPrice(), 0.001);
    }

    /** On a tablet the order stands beside the items; the waiter taps an item's tile to order it. */
    @Test
    public void onATabletAnItemTileTappedJoinsTheOrderBesideIt() throws Exception {
        seedMenu();
        startServer();
        TakeOrderActivity activity = openFreeTable();
        // gridview_item is the tile grid of items that the tablet layout shows next to the order.
        GridView items = (GridView) activity.findViewById(R.id.gridview_item);
        // Child 1 is Bread, the second item in seedMenu's order.
        View bread = items.getChildAt(1).findViewById(R.id.btnItem);
        // Requires the tile to be shown and laid out with a height, not just present in the view
        // tree, before it is clicked.
        assertTrue(bread.isShown() && bread.getHeight() > 0);
        bread.performClick();
        assertEquals("Bread", activity.getOrderItems().get(0).getItemName());
        // The ordering fragment's list must also be shown, so both panes are on screen at once.
        View ordering = fragment(activity.getSupportFragmentManager(), OrderingFragment.class).getView();
        assertTrue(ordering.findViewById(android.R.id.list).isShown());
    }

    /** On a phone the screen has one pane, and its "more" popup splits the bill by item. */
    @Test
    @Config(qualifiers = "w320dp-h470dp-port")
    public void onAPhoneTheMorePopupSplitsTheBillByItem() throws Exception {
        seedMenu();
        seedOpenOrder();
        startServer();
        // No guest count is answered here, unlike for the free table T2, because T1 already
        // carries the seeded open order.
        TakeOrderActivity activity = open(tapTable("T1"));
        // The "more" button must be visible in the one-pane phone layout before clickMoreMenu
        // presses through it.
        assertTrue(activity.findViewById(R.id.menu_more).isShown());
        clickMoreMenu(activity, R.id.menuSplitItem);
        Intent next = nextStarted(activity);
        assertEquals(SplitBillActivity.class.getName(), next.getComponent().getClassName());
        // The split type is read as a short with a default of 0, so a missing extra fails the
        // comparison with 2.
        assertEquals((short) 2, next.getShortExtra("bundleSplitType", (short) 0));
    }

    /** On the ordered tab a sent item is selected and voided with a reason. */
    @Test
    public void aSentItemIsVoidedWithAReason() throws Exception {
        seedMenu();
        seedOpenOrder();
        startServer();
        TakeOrderActivity activity = open(tapTable("T1"));

        // Waits for the two seeded sent lines to show on the ordered tab.
        OrderedFragment ordered = orderedTab(activity, 2);
        ExpandableListView list = (ExpandableListView) ordered.getView().findViewById(android.R.id.list);
        // Position 1 is Bread. The test then expects the second server line, and only that one, to
        // end with status 1.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        ordered.getView().findViewById(R.id.menuVoidOrderItem).performClick();

        VoidItemDialog dialog = waitForDialog(VoidItemDialog.class);
        ListView reasons = (ListView) dialog.findViewById(R.id.lvReason);
        // The first reason in the dialog's list is picked; the assertion below expects it to be
        // saved as "Customer changed mind".
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.btnConfirm).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls the second line's status until it is 1; the first line must stay at 0.
                return itemsOnTheServer(1).get(1).getStatus() == 1;
            }
        });
        assertEquals("Customer changed mind", itemsOnTheServer(1).get(1).getCancelReason());
        assertEquals(0, itemsOnTheServer(1).get(0).getStatus());
    }

    /** Voids 1 of the ordered tab's first line through the void dialog. */
    private static void voidOneOfTheFirstLine(OrderedFragment ordered) throws Exception {
        // select taps the first sent line, which brings up the line's action buttons, including
        // the void button.
        select(ordered, 0);
        ordered.getView().findViewById(R.id.menuVoidOrderItem).performClick();
        VoidItemDialog dialog = waitForDialog(VoidItemDialog.class);
        ((EditText) dialog.findViewById(R.id.valQuantity)).setText("1");
        ((EditText) dialog.findViewById(R.id.etReason)).setText("Too many");
        // The quantity 1 and the reason "Too many" were typed into the dialog just before this
        // confirm.
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    /** Voiding 1 of a sent line of 3 leaves 2 on it; the voided one is a void line. */
    @Test
    public void partOfASentLineIsVoided() throws Exception {
        seedMenu();
        seedOpenOrder();
        // Raises the first seeded line to quantity 3. This runs before startServer, the order
        // every seed change in this class keeps.
        extraSeed.getAsJsonArray("order").get(0).getAsJsonObject().getAsJsonArray("orderItems").get(0)
                .getAsJsonObject().addProperty("qty", 3);
        startServer();
        OrderedFragment ordered = orderedTab(open(tapTable("T1")), 2);
        // Each getNextStartedService call removes the intent it returns, so this empty loop drains
        // the services that opening the screen started.
        while (shadowOf(app).getNextStartedService() != null) {
            // only what the void starts is looked at below
        }
        voidOneOfTheFirstLine(ordered);

        // A one-element array, because the anonymous Callable cannot assign a local variable. It
        // keeps the printer intent once it is found.
        final Intent[] ticket = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Takes started services off one at a time until a PrinterService intent appears.
                // Any other service is dropped, and once ticket[0] is set no more are read.
                for (Intent started; ticket[0] == null && (started = shadowOf(app).getNextStartedService()) != null;) {
                    ticket[0] = PrinterService.class.getName().equals(started.getComponent().getClassName()) ? started : null;
                }
                // Both conditions must hold: a printer ticket was started, and the server has
                // three lines, because the voided one is added as a new line.
                return ticket[0] != null && itemsOnTheServer(1).size() == 3;
            }
        });
        List<OrderItem> items = itemsOnTheServer(1);
        // Worked: 3 sent − 1 voided leaves 2 on the first line with status 0, and the new third
        // line holds the 1 with status 1.
        assertEquals(2, items.get(0).getQty(), 0.001);
        assertEquals(0, items.get(0).getStatus());
        assertEquals(1, items.get(2).getQty(), 0.001);
        assertEquals(1, items.get(2).getStatus());
        // the kitchen's void ticket holds the one voided
        assertEquals(1, ((OrderItem) ticket[0].getParcelableArrayListExtra("bundleOrderItem").get(0)).getQty(), 0.001);
    }

    /** With the orders kept on the device, voiding 1 of 3 sent leaves 2 on the line. */
    @Test
    public void partOfASentLineIsVoidedOnTheDevice() throws Exception {
        seedMenu();
        startServer();
        // The login runs with the server enabled. Only afterwards is enableServer set to false, so
        // the order taken below is the one kept on the device.
        TableListActivity home = home("5678");
        // commit() writes the preference synchronously, so the screens opened next see false.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableServer", false)
                .commit();
        tapTable(home, "T2");
        waitForDialog(PersonNumberDialog.class).findViewById(R.id.number_2).performClick();
        TakeOrderActivity activity = open(home);
        // Three scans of 4711 make one Soup line of quantity 3.
        for (int i = 0; i < 3; i++) {
            scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
        }
        activity.findViewById(R.id.menuSend).performClick();
        // The table map the send started is built from its intent. The first take-order controller
        // is destroyed by hand because open() below overwrites the screen field.
        home = Robolectric.buildActivity(TableListActivity.class, nextStarted(activity)).setup().get();
        screen.pause().stop().destroy();
        final GridView tables = (GridView) home.findViewById(R.id.gridview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the map has more than one tile and the tile at position 1, which the
                // test takes to be T2, shows an open order.
                return tables.getCount() > 1 && ((Table) tables.getItemAtPosition(1)).isOpen();
            }
        });
        // T2 now holds an order, so no guest dialog is answered before open.
        tapTable(home, "T2");
        activity = open(home);
        // The order was created on the device, so its id is read from the screen rather than known
        // from a seed.
        final long orderId = activity.getOrder().getId();
        // One sent line, the soup of quantity 3.
        OrderedFragment ordered = orderedTab(activity, 1);
        voidOneOfTheFirstLine(ordered);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once there are two lines: the line left at 2 and the void line of 1.
                return itemsOnTheServer(orderId).size() == 2;
            }
        });
        List<OrderItem> items = itemsOnTheServer(orderId);
        assertEquals(2, items.get(0).getQty(), 0.001);
        assertEquals(0, items.get(0).getStatus());
        assertEquals(1, items.get(1).getQty(), 0.001);
        assertEquals(1, items.get(1).getStatus());
    }

    /** Sets a field of a sent item of the seeded open order (its printers, its kitchen displays). */
    private void setOnSentItem(int index, String field, String value) {
        // Edits the order seed already added, so it must run after seedOpenOrder and before
        // startServer. Index 0 is Soup and index 1 is Bread.
        extraSeed.getAsJsonArray("order").get(0).getAsJsonObject().getAsJsonArray("orderItems").get(index)
                .getAsJsonObject().addProperty(field, value);
    }

    /** Taps the sent item at the position on the ordered tab, which shows its action buttons. */
    private static void select(OrderedFragment ordered, int position) {
        // getItemIdAtPosition supplies the row id, so the click reaches the list's item listener
        // with the same arguments a tap would.
        ExpandableListView list = (ExpandableListView) ordered.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** On the ordered tab one sent item gets a new price, another a discount and the on-table mark. */
    @Test
    public void sentItemsArePricedDiscountedAndMarked() throws Exception {
        seedMenu();
        seedOpenOrder();
        startServer();
        OrderedFragment ordered = orderedTab(open(tapTable("T1")), 2);

        // Soup is repriced to 5 through the price dialog.
        select(ordered, 0);
        ordered.getView().findViewById(R.id.menuChangeItemPrice).performClick();
        OrderItemPriceDialog price = waitForDialog(OrderItemPriceDialog.class);
        ((EditText) price.findViewById(R.id.valPrice)).setText("5");
        price.findViewById(R.id.btnSave).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact equality is used here because 5 is a whole number, exactly representable
                // as a double.
                return itemsOnTheServer(1).get(0).getItemPrice() == 5;
            }
        });

        // The second line, Bread, gets a 0.50 discount named "Regular".
        select(ordered, 1);
        ordered.getView().findViewById(R.id.menuItemDiscount).performClick();
        PaymentDiscountDialog discount = waitForDialog(PaymentDiscountDialog.class);
        ((EditText) discount.findViewById(R.id.edtDiscountAmount)).setText("0.50");
        ((EditText) discount.findViewById(R.id.edtDiscountReason)).setText("Regular");
        discount.findViewById(R.id.btnConfirm).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 0.5 is also exactly representable, so the stored 0.50 passes the == test.
                return itemsOnTheServer(1).get(1).getDiscountAmt() == 0.5;
            }
        });
        assertEquals("Regular", itemsOnTheServer(1).get(1).getDiscountName());
        // Worked: Bread's 2.00 less the 0.50 discount gives the asserted price of 1.50.
        assertEquals(1.5, itemsOnTheServer(1).get(1).getItemPrice(), 0.001);

        // The on-table button acts on the line still selected, which is Bread.
        ordered.getView().findViewById(R.id.menuOrderItemOnTable).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Bread's status must reach 4 while Soup's stays at 0, as checked below.
                return itemsOnTheServer(1).get(1).getStatus() == 4;
            }
        });
        assertEquals(0, itemsOnTheServer(1).get(0).getStatus());
    }

    /** A sent item is reprinted on its kitchen printer. */
    @Test
    public void aSentItemIsReprintedOnItsKitchenPrinter() throws Exception {
        // Kitchen printer 21 points at the loopback address and the listener's PORT, so the
        // reprint goes to the local listener opened below.
        addSeed("printer", row("id", 21, "printerName", "Kitchen", "printerType", 31, "printType", 2,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true,
                "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true,
                "displayOrderTime", true, "displayTaxNumber", false, "displayBarCode", false,
                "enableTipGuide", false, "printSeparate", false));
        seedMenu();
        seedOpenOrder();
        // Only Soup lists printer 21, so exactly one reprinted ticket is expected.
        setOnSentItem(0, "printerIds", "21");
        startServer();
        // try-with-resources closes the listener even when an assertion fails.
        try (PrinterStandIn printer = new PrinterStandIn()) {
            OrderedFragment ordered = orderedTab(open(tapTable("T1")), 2);
            select(ordered, 0);
            ordered.getView().findViewById(R.id.menuReprintOrderItem).performClick();
            // await is asked for one print with a limit of 10000; exactly one must have arrived.
            assertEquals(1, printer.await(1, 10000).size());
        }
    }

    /** With a kitchen display set up, the table list starts KDSService, which sends it the open order. */
    @Test
    public void theTableListStartsTheKitchenDisplayService() throws Exception {
        // Display 1 is at the loopback address, where the display listener opened below accepts
        // connections.
        addSeed("kitchenDisplay", row("id", 1, "name", "Kitchen", "address", "127.0.0.1", "enable", true));
        seedMenu();
        seedOpenOrder();
        // Only Soup is assigned to display 1, so Bread must not appear in what the display
        // receives.
        setOnSentItem(0, "kitchenDisplayIds", "1");
        startServer();
        try (KitchenDisplayStandIn display = new KitchenDisplayStandIn()) {
            home("5678");
            // The table list can start several services, so they are read off in order until the
            // KDSService intent turns up.
            Intent started = shadowOf(app).getNextStartedService();
            while (started != null && !KDSService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            // Running out of started services leaves started null, and the test fails here with
            // the message.
            assertNotNull("KDSService was not started", started);
            // The service is built from the captured intent and given one start command, with
            // flags 0 and start id 1.
            ServiceController<KDSService> service = Robolectric.buildService(KDSService.class, started).create()
                    .startCommand(0, 1);
            try {
                String line = display.await(1, 15000).get(0);
                // The received line goes into the failure message, so a mismatch shows what the
                // display actually got.
                assertTrue(line, line.contains("Soup") && !line.contains("Bread"));
            } finally {
                // destroy runs in finally, so the service is torn down even when no line arrives.
                service.destroy();
            }
        }
    }

    /** An item set to kitchen display 2, taken and sent, reaches that display. */
    @Test
    public void aSentItemReachesItsKitchenDisplay() throws Exception {
        addSeed("kitchenDisplay", row("id", 2, "name", "Kitchen", "address", "127.0.0.1", "enable", true));
        seedMenu();
        // The first "item" seed is Soup (id 11); it is tied to display 2, the display seeded
        // above.
        extraSeed.getAsJsonArray("item").get(0).getAsJsonObject().addProperty("kitchenDisplayIds", "2");
        startServer();
        try (KitchenDisplayStandIn display = new KitchenDisplayStandIn()) {
            TakeOrderActivity activity = openFreeTable();
            scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
            activity.findViewById(R.id.menuSend).performClick();
            // The sent order must be on the server before the service starts, so that there is an
            // open order for it to pass on.
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return openOrdersOnTheServer() != null && openOrdersOnTheServer().size() == 1;
                }
            });
            // Built here without an intent, unlike the table-list test, which used the captured
            // start intent.
            ServiceController<KDSService> service = Robolectric.buildService(KDSService.class).create()
                    .startCommand(0, 1);
            try {
                String line = display.await(1, 15000).get(0);
                assertTrue(line, line.contains("Soup"));
            } finally {
                service.destroy();
            }
        }
    }

    /** The driver's screen of waiting deliveries opens empty when the server holds none. */
    @Test
    public void theDriverSeesNoDeliveriesWhenThereAreNone() throws Exception {
        startServer();
        // PIN 4444 logs in the driver, and the screen that starts is asserted to be the waiting
        // deliveries.
        Intent next = login("4444");
        assertEquals(DeliveryOrderActivity.class.getName(), next.getComponent().getClassName());
        DeliveryOrderActivity waiting = Robolectric.buildActivity(DeliveryOrderActivity.class, next).setup().get();
        final GridView orders = (GridView) waiting.findViewById(R.id.deliveryGridView);
        // Polls until the grid has an adapter, so the count of 0 is read from a filled list and
        // not from a grid that has not loaded yet.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.getAdapter() != null;
            }
        });
        assertEquals(0, orders.getCount());
    }

    /** The whole order is voided with a reason; the table is free again. */
    @Test
    public void theWholeOrderIsVoidedWithAReason() throws Exception {
        seedMenu();
        seedOpenOrder();
        startServer();
        TakeOrderActivity activity = open(tapTable("T1"));
        // Waits for both sent lines, so the order is on screen before it is voided.
        orderedTab(activity, 2);

        activity.findViewById(R.id.menu_void).performClick();
        VoidOrderDialog dialog = waitForDialog(VoidOrderDialog.class);
        ((EditText) dialog.findViewById(R.id.etReason)).setText("Guest left");
        dialog.findViewById(R.id.btnConfirm).performClick();

        // A null list and an empty list both count as no open order left.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Order> open = openOrdersOnTheServer();
                return open == null || open.isEmpty();
            }
        });
        // Voiding the whole order ends on the table map.
        assertEquals(TableListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private List<OrderHold> holdsOnTheServer() {
        Map<String, Object> result = new OrderHoldService(app).fetchOrderHolds();
        // A serviceStatus of "1" is treated as success. Any other status gives an empty list, so
        // callers can call size or isEmpty without a null check.
        return "1".equals(result.get("serviceStatus")) ? (List<OrderHold>) result.get("serviceData")
                : new ArrayList<OrderHold>();
    }

    private RetrieveOrderDialog retrieve(TakeoutOrderActivity activity) throws Exception {
        // Each call presses the retrieve button again, so a second call reads a newly opened list
        // that reflects the server at that moment.
        activity.findViewById(R.id.menu_retrieve).performClick();
        return waitForDialog(RetrieveOrderDialog.class);
    }

    /** A take-out order is held on the server, retrieved from the list, and a hold deleted. */
    @Test
    public void aTakeoutOrderIsHeldRetrievedAndDeleted() throws Exception {
        seedMenu();
        startServer();
        // Set before home(), since the take-out button is pressed on the map that the login opens.
        setPreference(app, "prefTakeOut", true);
        TableListActivity home = home("5678");
        home.findViewById(R.id.menu_takeout).performClick();
        Intent next = nextStarted(home);
        assertEquals(TakeoutOrderActivity.class.getName(), next.getComponent().getClassName());
        takeout = Robolectric.buildActivity(TakeoutOrderActivity.class, next).setup();
        // Lets the screen's posted work finish before items are scanned into it.
        idle();
        final TakeoutOrderActivity activity = takeout.get();

        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        scan(barcodeField, "4711");
        scan(barcodeField, "4712");
        // Two different codes make two lines, Soup and Bread.
        assertEquals(2, activity.getOrderItems().size());
        // Holding clears the screen; the Callable waits for the empty line list before the server
        // is read.
        activity.findViewById(R.id.menu_hold).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getOrderItems().isEmpty();
            }
        });
        List<OrderHold> held = holdsOnTheServer();
        assertEquals(1, held.size());
        // Worked: the held amount is Soup 6.00 + Bread 2.00 = 8.00.
        assertEquals(8, held.get(0).getAmount(), 0.001);

        ListView rows = (ListView) retrieve(activity).findViewById(android.R.id.list);
        assertEquals(1, rows.getCount());
        // A tap on the row's layout view loads that hold back into the screen.
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getOrderItems().size() == 2;
            }
        });
        // Soup comes back first, the order in which it was scanned.
        assertEquals("Soup", activity.getOrderItems().get(0).getItemName());

        rows = (ListView) retrieve(activity).findViewById(android.R.id.list);
        // The row's clear button deletes the hold, and the server is read straight after the
        // click.
        rows.getChildAt(0).findViewById(R.id.holdOrderClear).performClick();
        assertTrue(holdsOnTheServer().isEmpty());
    }

    /** A pickup order (table id -2) is held on the server and retrieved. */
    @Test
    public void aPickupOrderIsHeldAndRetrieved() throws Exception {
        seedMenu();
        startServer();
        // Set before login, so the map's delivery button leads to the customer form.
        setPreference(app, "prefDelivery", true);
        TableListActivity home = home("5678");
        home.findViewById(R.id.menu_delivery).performClick();
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, nextStarted(home)).setup().get();
        idle();
        ((EditText) delivery.findViewById(R.id.customerTel)).setText("555-0100");
        // Pickup is chosen with only a phone number entered.
        delivery.findViewById(R.id.radPickup).performClick();
        delivery.findViewById(R.id.btnSave).performClick();
        // The take-out screen is built from whatever intent DeliveryActivity started.
        takeout = Robolectric.buildActivity(TakeoutOrderActivity.class, nextStarted(delivery)).setup();
        idle();
        final TakeoutOrderActivity activity = takeout.get();
        scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
        scan((EditText) activity.findViewById(R.id.menu_autoComp), "4712");

        activity.findViewById(R.id.menu_hold).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getOrderItems().isEmpty();
            }
        });
        // Worked: the held pickup is 6.00 + 2.00 = 8.00.
        assertEquals(8, holdsOnTheServer().get(0).getAmount(), 0.001);
        ListView rows = (ListView) retrieve(activity).findViewById(android.R.id.list);
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        // Retrieval is complete when both lines are back on the screen.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getOrderItems().size() == 2;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private List<Order> deliveriesOnTheServer(int status) {
        // A null "serviceData" becomes an empty list, so polling callers can compare sizes
        // straight away.
        List<Order> orders = (List<Order>) new DeliveryService(app).loadOrders(status).get("serviceData");
        return orders == null ? new ArrayList<Order>() : orders;
    }

    /**
     * Seeds a delivery order with table id −1, order number "A" plus the id, and a customer phone
     * ending in the id (id 1 gives 555-0101). Its amount is 6.00 and its deliveryStatus is the
     * given value, which deliveriesOnTheServer filters on when reading orders back.
     */
    private void seedDelivery(long id, int deliveryStatus, String customer) {
        JsonObject order = row("id", id, "tableId", -1, "tableName", "Delivery", "status", 0, "waiterName", "waiter",
                "personNum", 1, "orderTime", DateFormatUtil.getCurrentDateTime(), "orderNum", "A" + id,
                "customerName", customer, "amount", 6.0, "deliveryStatus", deliveryStatus);
        // The customer is a nested row under "customer", stored with the order by the same addSeed
        // call.
        order.add("customer", row("name", customer, "tel", "555-010" + id, "address1", "3", "address2", "Main Street"));
        addSeed("order", order);
    }

    /** A delivery customer is entered, the order taken on the take-out screen and sent. */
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
        // Delivery now is chosen instead of pickup; the sent order is then expected among the
        // deliveries of status 0.
        delivery.findViewById(R.id.radDelivery).performClick();
        delivery.findViewById(R.id.radDeliveryNow).performClick();
        delivery.findViewById(R.id.btnSave).performClick();

        // Saving the customer form starts the take-out screen, where the order is taken.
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
                // Exactly one order with status 0 means the delivery was sent.
                return deliveriesOnTheServer(0).size() == 1;
            }
        });
        Order sent = deliveriesOnTheServer(0).get(0);
        // Table id −1 is asserted, the same id that seedDelivery gives its delivery orders.
        assertEquals(-1, sent.getTableId());
        assertEquals("Ann", sent.getCustomerName());
    }

    /**
     * The driver logs in to the waiting deliveries, takes the order out, and on the
     * deliveries under way marks it delivered.
     */
    @Test
    public void theDriverTakesADeliveryOutAndDeliversIt() throws Exception {
        // orders 1 and 2 wait, order 3 is under way
        seedDelivery(1, 0, "Ann");
        // Orders 1 and 2 have deliveryStatus 0, and order 3 has 1.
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
                // Two waiting orders, 1 and 2; order 3 is left out because its status is 1.
                return orders.getAdapter() != null && orders.getCount() == 2;
            }
        });
        // The first tile, order 1, is tapped.
        orders.performItemClick(orders.getChildAt(0), 0, 0);
        // the tapped order is marked when the grid redraws it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After departure, two orders are expected with status 1: the tapped one and order 3,
        // which was already there.
        waiting.findViewById(R.id.btnDeparture).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return deliveriesOnTheServer(1).size() == 2;
            }
        });
        // Index 0 among status 1 is asserted to be order 1, now carrying the driver's name.
        assertEquals("driver", deliveriesOnTheServer(1).get(0).getDeliveryMan());
        assertEquals(1, deliveriesOnTheServer(1).get(0).getId());

        // A purchase record for the delivery feature is applied before the menu item for
        // deliveries under way is clicked.
        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-1", "com.dormevo.wnopos.feature.delivery",
                System.currentTimeMillis()));
        // clickMenuItem on the shadow invokes the options item as a menu tap would.
        shadowOf(waiting).clickMenuItem(R.id.menu_delivering);
        next = nextStarted(waiting);
        DeliveryingOrderActivity underWay = Robolectric.buildActivity(DeliveryingOrderActivity.class, next).setup().get();
        final GridView onTheWay = (GridView) underWay.findViewById(R.id.deliveryGridView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both orders under way, 1 and 3, must be listed.
                return onTheWay.getAdapter() != null && onTheWay.getCount() == 2;
            }
        });
        // The first tile shown is delivered, and it must be order 1.
        deliverTheFirstShown(underWay, onTheWay);
        assertEquals(1, deliveriesOnTheServer(2).get(0).getId());
    }

    /** Marks the first order the grid shows, presses delivered and waits for the server to hold one delivered. */
    private void deliverTheFirstShown(DeliveryingOrderActivity underWay, GridView onTheWay) throws Exception {
        // Position 0 is whatever the grid shows first, so which order gets delivered depends on
        // the list's order and on any search filter.
        onTheWay.performItemClick(onTheWay.getChildAt(0), 0, 0);
        // the tapped order is marked when the grid redraws it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        underWay.findViewById(R.id.btnDeliveried).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one order with status 2 means the delivery was recorded.
                return deliveriesOnTheServer(2).size() == 1;
            }
        });
    }

    /** On the deliveries under way, the order a search shows is the one marked delivered. */
    @Test
    public void theDeliveryASearchShowsIsTheOneMarkedDelivered() throws Exception {
        // Both orders are already under way, so both are listed before the search.
        seedDelivery(1, 1, "Ann");
        seedDelivery(3, 1, "Cid");
        startServer();
        login("4444");
        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-1", "com.dormevo.wnopos.feature.delivery",
                System.currentTimeMillis()));
        // Built without an intent, and the grid is polled until it shows both orders.
        DeliveryingOrderActivity underWay = Robolectric.buildActivity(DeliveryingOrderActivity.class).setup().get();
        final GridView onTheWay = (GridView) underWay.findViewById(R.id.deliveryGridView);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return onTheWay.getAdapter() != null && onTheWay.getCount() == 2;
            }
        });
        // A MenuBuilder filled by the activity's own onCreateOptionsMenu gives access to the
        // search item's action view.
        Menu menu = new MenuBuilder(underWay);
        underWay.onCreateOptionsMenu(menu);
        ((SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search))).setQuery("3", false);
        // setQuery with submit false filters as typing would, and idle lets the filter apply
        // before the first tile is tapped.
        idle();
        deliverTheFirstShown(underWay, onTheWay);
        // The query "3" leaves order 3 in front, so it is the one that reaches status 2.
        assertEquals(3, deliveriesOnTheServer(2).get(0).getId());
    }

    /** The delivered orders, refused for want of a login, lead back to the login. */
    @Test
    public void theDeliveredOrdersRefusedForWantOfALoginLeadToTheLogin() throws Exception {
        startServer();
        login("4444");
        // the server's session is lost
        com.dormevo.product.util.NetworkManager.getInstance().setCookieManager(new java.net.CookieManager());
        // The screen opens after the cookie manager was replaced by an empty one, so its request
        // carries no session.
        DeliveredOrderActivity delivered = Robolectric.buildActivity(DeliveredOrderActivity.class).setup().get();
        // The expected toast text comes from the app's string resource, the same resource the
        // screen shows.
        final String again = app.getString(R.string.msgLoginAgain);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the toast, the screen must have started the login.
        assertEquals(LoginActivity.class.getName(), nextStarted(delivered).getComponent().getClassName());
    }

    /** The retail screen with a new retail order, as PaymentActivity.startRetail opens it. */
    private TakeOrderRetailActivity openRetail() throws Exception {
        login("5678");
        // The order is built by hand with table id −10, receipt printer 11, the retail label as
        // its table name, and the waiter's name. The payment test later asserts that −10 is kept.
        Order order = new Order();
        order.setTableId(-10);
        order.setReceiptPrinterId(11);
        order.setOrderTime(DateFormatUtil.getCurrentDateTime());
        order.setTableName(app.getString(R.string.lbRetail));
        order.setWaiterName("waiter");
        // The Order travels as the "bundleOrder" extra, the key the payment intent is read with
        // later.
        Intent intent = new Intent(app, TakeOrderRetailActivity.class).putExtra("bundleOrder", order);
        retail = Robolectric.buildActivity(TakeOrderRetailActivity.class, intent).setup();
        // Lets the screen settle after setup, before any scan.
        idle();
        return retail.get();
    }

    /** A retail sale scans its items and goes to payment with them. */
    @Test
    public void aRetailSaleScansItsItemsAndGoesToPayment() throws Exception {
        seedMenu();
        startServer();
        TakeOrderRetailActivity activity = openRetail();
        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        scan(barcodeField, "4711");
        scan(barcodeField, "4711");
        scan(barcodeField, "4712");
        // The payment button passes the order to the next screen.
        activity.findViewById(R.id.btnPayment).performClick();

        Intent next = nextStarted(activity);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        // The order the payment screen receives is read from its extra.
        Order order = (Order) next.getParcelableExtra("bundleOrder");
        assertEquals(-10, order.getTableId());
        // Worked: two scans of 4711 and one of 4712 give two lines, Soup ×2 and Bread ×1, with a
        // subtotal of 2 × 6.00 + 2.00 = 14.00.
        assertEquals(2, order.getOrderItems().size());
        assertEquals(2, order.getOrderItems().get(0).getQty(), 0.001);
        assertEquals(14, order.getSubTotal(), 0.001);
    }

    /** The stock search lists what a typed code matches and finds an item by each of its codes. */
    @Test
    public void theStockSearchFindsAnItemByEachOfItsCodes() throws Exception {
        seedMenu();
        // Tea has two codes, 4713 and 5713, so the search must match the second barcode field as
        // well as the first.
        addSeed("item", row("id", 13, "name", "Tea", "categoryId", 1, "price", 3.0, "barCode1", "4713",
                "barCode2", "5713", "enable", true));
        startServer();
        TakeOrderRetailActivity activity = openRetail();
        activity.findViewById(R.id.menu_quick_search).performClick();
        StockSearchDialog search = waitForDialog(StockSearchDialog.class);
        EditText code = (EditText) search.findViewById(R.id.autoComp);
        // a code with hits lists them; one without empties the list shown
        code.setText("47");
        // The matches appear in the latest popup window, whose list is read directly.
        ListView hits = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Worked: "47" begins 4711, 4712 and 4713, which gives three hits.
        assertEquals(3, hits.getCount());
        // "479" begins none of the codes, and the same list shows nothing.
        code.setText("479");
        assertEquals(0, hits.getCount());

        // Scans 5713, then 4711, then 4713, with an idle after each; the shown name must be Tea,
        // found by its last code.
        scan(code, "5713");
        idle();
        scan(code, "4711");
        idle();
        scan(code, "4713");
        idle();
        assertEquals("Tea", ((TextView) search.findViewById(R.id.item_name)).getText().toString());
    }

    /** With stock kept, a sale the stock can't serve stays, naming what is short. */
    @Test
    public void aRetailSaleShortOfStockIsStopped() throws Exception {
        seedMenu();
        // Recipe: one soup (dish 11) uses 1.0 of stock item 501.
        addSeed("recipe", row("id", 1, "typeId", 0, "dishId", 11, "itemId", 501, "qty", 1.0));
        // Stock holds 1.0 of item 501, "Soup base".
        addSeed("inventoryAnalysis", row("itemId", 501, "itemName", "Soup base", "qty", 1.0, "cost", 1.0));
        startServer();
        // Stock keeping is switched on after startServer and before the retail screen opens.
        setPreference(app, "prefUseInventoryManage", true);
        TakeOrderRetailActivity activity = openRetail();
        EditText barcodeField = (EditText) activity.findViewById(R.id.menu_autoComp);
        // Worked: two soups need 2 × 1.0 = 2.0 of Soup base against the 1.0 in stock.
        scan(barcodeField, "4711");
        scan(barcodeField, "4711");
        activity.findViewById(R.id.btnPayment).performClick();

        CheckOrderDialog shortage = waitForDialog(CheckOrderDialog.class);
        // Gathers every text in the dialog's window, so the name of the short item can be found
        // anywhere in it.
        String shown = texts(shortage.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Soup base"));
        // No activity was started, so payment was not opened.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** At the kiosk the guest picks an item and submits; the server holds the table's order. */
    @Test
    public void aGuestOrdersAtTheKiosk() throws Exception {
        seedMenu();
        startServer();
        // 2 is the number of items seedMenu puts in the kiosk grid.
        orderFirstItemAtTheKiosk(2);
        // The held order must be on table 2 and contain the single soup.
        Order held = openOrdersOnTheServer().get(0);
        assertEquals(2, held.getTableId());
        assertEquals(1, held.getOrderItems().size());
        assertEquals("Soup", held.getOrderItems().get(0).getItemName());
        assertEquals(1, held.getOrderItems().get(0).getQty(), 0.001);
    }

    /** The kiosk shows the stored price, and the order adds the tax to it once. */
    @Test
    public void aKioskOrderIsTaxedOnce() throws Exception {
        addSeed("category", row("id", 1, "name", "Mains", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        // Steak costs 18.80 with tax1Id 1, and the kiosk grid then shows this one item.
        addSeed("item", row("id", 15, "name", "Steak", "categoryId", 1, "price", 18.8, "tax1Id", 1, "enable", true));
        startServer();
        List<String> tile = orderFirstItemAtTheKiosk(1);
        // The tile shows the stored 18.80, not an amount with tax.
        assertTrue(tile.toString(), tile.contains("$18.80"));
        // The line price sent is the stored 18.8, with no tax folded into it.
        assertEquals(18.8, openOrdersOnTheServer().get(0).getOrderItems().get(0).getItemPrice(), 0.001);
    }

    /**
     * Opens the kiosk for table T2 after a login, waits for the items of the first category, orders
     * one of the first and confirms; returns the texts of that item's tile.
     */
    private List<String> orderFirstItemAtTheKiosk(final int itemCount) throws Exception {
        // nothing in the program opens the kiosk: it is started for table T2 after a login
        login("5678");
        // The order for table T2 (id 2) with two guests is made by hand and passed as
        // "bundleOrder", with "bundleOrdered" false.
        Order order = new Order();
        order.setTableId(2);
        order.setTableName("T2");
        order.setPersonNum(2);
        order.setWaiterName("waiter");
        order.setOrderTime(DateFormatUtil.getCurrentDateTime());
        Intent intent = new Intent(app, CustomerTakeOrderActivity.class).putExtra("bundleOrder", order)
                .putExtra("bundleOrdered", false);
        // Kept in the kiosk field so that closeScreen destroys it.
        kiosk = Robolectric.buildActivity(CustomerTakeOrderActivity.class, intent).setup();
        idle();
        CustomerTakeOrderActivity activity = kiosk.get();
        final GridView items = (GridView) activity.findViewById(R.id.ordersGridView);
        // Polls until the grid's adapter holds itemCount items, the count the caller expects.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items.getAdapter() != null && items.getCount() == itemCount;
            }
        });
        // the grid gets no height off a device: the tile is taken from its adapter
        View tile = items.getAdapter().getView(0, null, items);
        // The plus button on the tile adds one of the item.
        tile.findViewById(R.id.increaseNumber).performClick();
        activity.findViewById(R.id.btnTakeOrder).performClick();
        // Submitting opens the confirmation dialog, and its confirm button sends the order.
        waitForDialog(CustomerOrderItemDialog.class).findViewById(R.id.btnConfirm).performClick();

        // Returns only after the server holds exactly one open order.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return openOrdersOnTheServer() != null && openOrdersOnTheServer().size() == 1;
            }
        });
        // The tile's texts are read after the order, from the view built before it.
        return texts(tile);
    }

    /** The modifier group 1 with its one modifier 1, which adds the price. */
    private void seedModifierGroup(String group, String modifier, double price) {
        // The group id and the modifier id are both fixed at 1, and items reach the group through
        // modifierGroupIds "1".
        JsonObject row = row("id", 1, "name", group, "sequence", 1);
        JsonArray modifiers = new JsonArray();
        // The modifier row carries groupId 1 and the price it adds to a line when picked.
        modifiers.add(row("id", 1, "groupId", 1, "name", modifier, "price", price, "type", 1));
        row.add("modifiers", modifiers);
        addSeed("modifierGroup", row);
    }

    /** A burger (8.00, barcode 4713) with the modifier group "Extras" and the kitchen note group "Cooking". */
    private void seedBurger() {
        // Cheese adds 1.00; with the burger this gives 8.00 + 1.00 = 9.00.
        seedModifierGroup("Extras", "Cheese", 1.0);
        addSeed("kitchenNoteGroup", row("id", 1, "name", "Cooking"));
        addSeed("kitchenNote", row("id", 1, "groupId", 1, "name", "No salt"));
        // The burger links modifier group 1 and kitchen-note group 1, so both the modifier and the
        // kitchen-note buttons have something to offer for it.
        addSeed("item", row("id", 13, "name", "Burger", "categoryId", 1, "price", 8.0, "barCode1", "4713",
                "modifierGroupIds", "1", "kitchenNoteGroupIds", "1", "enable", true));
    }

    /** Scans the item onto the ordering tab and selects its line there; returns the tab. */
    private View selectLine(TakeOrderActivity activity, String barcode) throws Exception {
        // Scans first and then selects the first line, so on an empty order the scanned item is
        // the selected line.
        scan((EditText) activity.findViewById(R.id.menu_autoComp), barcode);
        return selectFirstLine(activity);
    }

    /** Selects the first line on the ordering tab; returns the tab. */
    private View selectFirstLine(TakeOrderActivity activity) throws Exception {
        // The ordering fragment holds the unsent lines and the running subtotal.
        View tab = fragment(activity.getSupportFragmentManager(), OrderingFragment.class).getView();
        final ExpandableListView lines = (ExpandableListView) tab.findViewById(android.R.id.list);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the list has a child view, since getChildAt(0) below needs one.
                return lines.getChildCount() > 0;
            }
        });
        // selectLayout is the part of the row that selects the line.
        lines.getChildAt(0).findViewById(R.id.selectLayout).performClick();
        return tab;
    }

    /** A modifier picked for a line shows under it and goes into the running total. */
    @Test
    public void aModifierPickedForALineAddsItsPrice() throws Exception {
        seedMenu();
        seedBurger();
        startServer();
        TakeOrderActivity activity = openFreeTable();
        // The burger, scanned by 4713, becomes the selected line.
        View tab = selectLine(activity, "4713");
        // The modifier button acts on the selected line.
        activity.findViewById(R.id.menuModifier).performClick();

        ModifierDialog2 dialog = waitForDialog(ModifierDialog2.class);
        ExpandableListView modifiers = (ExpandableListView) dialog.findViewById(R.id.expandable_list);
        // the group "Extras" and, under it, "Cheese": a tap on the modifier adds one
        modifiers.getExpandableListAdapter().getChildView(0, 0, true, null, modifiers)
                .findViewById(R.id.linearLayout).performClick();
        // btnTakeOrder in the dialog applies the modifiers picked.
        dialog.findViewById(R.id.btnTakeOrder).performClick();

        assertEquals("Cheese", activity.getOrderItems().get(0).getOrderModifiers().get(0).getModifierName());
        // the list gets no height off a device: the modifier's row under the line is taken from its adapter
        ExpandableListView lines = (ExpandableListView) tab.findViewById(android.R.id.list);
        // Two rows: the burger line and its modifier under it.
        assertEquals(2, lines.getCount());
        List<String> row = texts(lines.getExpandableListAdapter().getChildView(0, 0, true, null, lines));
        assertTrue(row.toString(), row.contains("+ Cheese") && row.contains("$1.00"));
        // Worked: burger 8.00 + cheese 1.00 = 9.00.
        assertEquals("$9.00", ((TextView) tab.findViewById(R.id.valSubTotal)).getText().toString());
    }

    /**
     * A modifier and an item from the camera scan go into the order at their stored
     * prices (without tax, as the seed's company keeps them), and the order adds the 5 % tax once.
     */
    @Test
    public void aModifierAndACameraScannedItemAreTaxedOnce() throws Exception {
        addSeed("category", row("id", 1, "name", "Starters", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        seedModifierGroup("Sauces", "Aioli", 1.0);
        // Calamari has no barcode and is tapped on the grid, while Olives has code 880074 for the
        // camera scan. Both carry tax1Id 1.
        addSeed("item", row("id", 21, "name", "Calamari", "categoryId", 1, "price", 10.0, "tax1Id", 1,
                "modifierGroupIds", "1", "enable", true));
        addSeed("item", row("id", 22, "name", "Olives", "categoryId", 1, "price", 4.0, "tax1Id", 1,
                "barCode1", "880074", "enable", true));
        startServer();
        TakeOrderActivity activity = openFreeTable();
        ((GridView) activity.findViewById(R.id.gridview_item)).getChildAt(0).findViewById(R.id.btnItem).performClick();
        // Calamari is the first line, selected so the modifier applies to it.
        View tab = selectFirstLine(activity);
        activity.findViewById(R.id.menuModifier).performClick();
        ModifierDialog2 dialog = waitForDialog(ModifierDialog2.class);
        ExpandableListView groups = (ExpandableListView) dialog.findViewById(R.id.expandable_list);
        // The child row is built from the adapter and checked to show Aioli's 1.00 before it is
        // tapped.
        View aioli = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
        assertTrue(texts(aioli).toString(), texts(aioli).contains("$1.00"));
        aioli.findViewById(R.id.linearLayout).performClick();
        dialog.findViewById(R.id.btnTakeOrder).performClick();
        // The modifier keeps its stored 1.00.
        assertEquals(1, activity.getOrderItems().get(0).getOrderModifiers().get(0).getModifierPrice(), 0.001);

        // the camera scan, through a scanner app that answers the barcode button's request
        android.content.pm.ResolveInfo scanner = new android.content.pm.ResolveInfo();
        scanner.activityInfo = new android.content.pm.ActivityInfo();
        scanner.activityInfo.packageName = "scanner";
        scanner.activityInfo.name = "Scan";
        // Registers the resolve info on the shadow package manager, so an intent with the scan
        // action resolves to an activity and the barcode button's request can start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN"), scanner);
        activity.findViewById(R.id.menu_barcode).performClick();
        // The request the button started gets RESULT_OK with SCAN_RESULT 880074, the result a
        // scanner app would send back.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "880074"));
        assertEquals("Olives", activity.getOrderItems().get(1).getItemName());
        assertEquals(4, activity.getOrderItems().get(1).getItemPrice(), 0.001);
        // Worked: Calamari 10.00 + Aioli 1.00 + Olives 4.00 = 15.00 before tax.
        assertEquals("$15.00", ((TextView) tab.findViewById(R.id.valSubTotal)).getText().toString());
        // Worked: 5 % of 15.00 = 0.75, which is one tax applied on the sum.
        assertEquals(0.75, activity.getOrder().getTax1Amt(), 0.001);
    }

    /**
     * Opens, from the PIN login, the Number of guests dialog for the free table T2 and, once 2 are
     * answered, the Modifiers dialog that a tap on Fish opens (a modifier is a must for it).
     */
    private Dialog[] guestsAndModifierDialogs() throws Exception {
        // A single category with one item, Fish, so the grid's first tile is Fish.
        addSeed("category", row("id", 1, "name", "Mains", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        // A long modifier name at 1.50, used to check that its row does not wrap.
        seedModifierGroup("Sauces", "Tartare sauce with capers", 1.5);
        // modifierMust is true, so tapping Fish opens the modifier dialog by itself.
        addSeed("item", row("id", 21, "name", "Fish", "categoryId", 1, "price", 12.0, "modifierGroupIds", "1",
                "modifierMust", true, "enable", true));
        startServer();
        TableListActivity home = tapTable("T2");
        PersonNumberDialog guests = waitForDialog(PersonNumberDialog.class);
        // Runs pending work on the guest dialog before its "2" is pressed.
        idle();
        guests.findViewById(R.id.number_2).performClick();
        TakeOrderActivity activity = open(home);
        ((GridView) activity.findViewById(R.id.gridview_item)).getChildAt(0).findViewById(R.id.btnItem).performClick();
        ModifierDialog2 dialog = waitForDialog(ModifierDialog2.class);
        // Runs pending work so the modifier dialog is laid out before the caller measures it.
        idle();
        // The guest dialog is returned even though it has been answered; callers still measure its
        // window.
        return new Dialog[] { guests, dialog };
    }

    /**
     * Width in pixels of the dialog window's decor view after layout.
     */
    private static int width(Dialog dialog) {
        return dialog.getWindow().getDecorView().getWidth();
    }

    /** On a landscape tablet the dialogs are wide enough for their titles and modifier rows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuestsAndModifierDialogsAreWideEnough() throws Exception {
        // Under native graphics mode, text is measured for real, so the widths and line counts
        // below come from actual layout.
        Dialog[] dialogs = guestsAndModifierDialogs();
        // Worked: at w1024dp and mdpi the screen is 1024 px wide.
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        for (Dialog dialog : dialogs) {
            // Worked: each dialog must be at least 0.4 × 1024 = 409.6 px wide.
            assertTrue(width(dialog) + " of " + screen, width(dialog) >= 0.4 * screen);
        }
        // Each title must fit on one line, so it is not squeezed.
        assertEquals(1, ((TextView) dialogs[0].findViewById(R.id.textViewTitle)).getLineCount());
        assertEquals(1, ((TextView) dialogs[1].findViewById(R.id.dlgTitle)).getLineCount());
        ExpandableListView groups = (ExpandableListView) dialogs[1].findViewById(R.id.expandable_list);
        // Child 1 is the first modifier row, under the expanded group row at 0.
        View row = groups.getChildAt(1);
        assertEquals("+ Tartare sauce with capers", ((TextView) row.findViewById(R.id.valName)).getText().toString());
        assertEquals(1, ((TextView) row.findViewById(R.id.valName)).getLineCount());
        assertEquals(1, ((TextView) row.findViewById(R.id.valPrice)).getLineCount());
        // The row must end within the list's height, which means it is fully visible.
        assertTrue(row.getBottom() <= groups.getHeight());
    }

    /** On a phone held upright the same dialogs still fit the screen's width. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onAPhoneTheDialogsFitTheScreen() throws Exception {
        // Worked: at w360dp and mdpi the screen is 360 px wide.
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        for (Dialog dialog : guestsAndModifierDialogs()) {
            // Each dialog must be wider than 360 / 2 = 180 px and no wider than 360 px; screen / 2
            // is integer division.
            assertTrue(width(dialog) + " of " + screen, width(dialog) > screen / 2 && width(dialog) <= screen);
        }
    }

    /** A line's minus button lowers its quantity, and at one removes the line. */
    @Test
    public void theMinusButtonLowersALineAndRemovesItAtOne() throws Exception {
        seedMenu();
        startServer();
        TakeOrderActivity activity = openFreeTable();
        // The first scan makes Soup 1, and selectLine scans again, so the line is at 2 when minus
        // is first pressed.
        scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
        View tab = selectLine(activity, "4711");
        ExpandableListView lines = (ExpandableListView) tab.findViewById(android.R.id.list);
        // Minus takes the line from 2 to 1, and the subtotal to 6.00.
        lines.getChildAt(0).findViewById(R.id.btnDecrease).performClick();
        assertEquals(1, activity.getOrderItems().get(0).getQty(), 0.001);
        assertEquals("$6.00", ((TextView) tab.findViewById(R.id.valSubTotal)).getText().toString());
        // Lets the list redraw before its row is looked up again.
        idle();
        // Minus at quantity 1 removes the line instead of reaching 0.
        lines.getChildAt(0).findViewById(R.id.btnDecrease).performClick();
        assertTrue(activity.getOrderItems().isEmpty());
    }

    /** The selected line's quantity and price are changed; the running total follows. */
    @Test
    public void aLinesQuantityAndPriceAreChanged() throws Exception {
        seedMenu();
        startServer();
        TakeOrderActivity activity = openFreeTable();
        View tab = selectLine(activity, "4711");
        // The quantity button opens the dialog for the selected line.
        activity.findViewById(R.id.menuItemQty).performClick();
        OrderItemQtyDialog quantity = waitForDialog(OrderItemQtyDialog.class);
        ((EditText) quantity.findViewById(R.id.valQuantity)).setText("3");
        quantity.findViewById(R.id.btnConfirm).performClick();
        assertEquals(3, activity.getOrderItems().get(0).getQty(), 0.001);
        // Worked: 3 × 6.00 = 18.00.
        assertEquals("$18.00", ((TextView) tab.findViewById(R.id.valSubTotal)).getText().toString());

        // a table's line offers the change of price as a take-out line does
        assertTrue(activity.findViewById(R.id.menuChangePrice).isShown());
        activity.findViewById(R.id.menuChangePrice).performClick();
        OrderItemPriceDialog price = waitForDialog(OrderItemPriceDialog.class);
        ((EditText) price.findViewById(R.id.valPrice)).setText("5");
        price.findViewById(R.id.btnSave).performClick();
        // settle runs before the new price is read from the order.
        settle();
        assertEquals(5, activity.getOrderItems().get(0).getItemPrice(), 0.001);
        // Worked: 3 × 5.00 = 15.00.
        assertEquals("$15.00", ((TextView) tab.findViewById(R.id.valSubTotal)).getText().toString());
    }

    /** Back on a table with a line not sent yet asks first; confirmed, the waiter is on the table map. */
    @Test
    public void leavingATableWithAnUnsentLineAsksFirst() throws Exception {
        seedMenu();
        startServer();
        TakeOrderActivity activity = openFreeTable();
        scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
        // Back is pressed with one unsent soup on the order.
        activity.findViewById(R.id.menu_back).performClick();
        // Nothing has started yet; the confirm dialog comes between back and the table map.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Confirming leaves the unsent line behind and goes to the table map.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        assertEquals(TableListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** A preset kitchen note is put on a line. */
    @Test
    public void aKitchenNoteIsAddedToALine() throws Exception {
        seedMenu();
        seedBurger();
        startServer();
        TakeOrderActivity activity = openFreeTable();
        View tab = selectLine(activity, "4713");
        activity.findViewById(R.id.menuKitchenNote).performClick();

        KitchenNoteDialog2 dialog = waitForDialog(KitchenNoteDialog2.class);
        // The Cooking group with its one note, "No salt".
        GridView notes = (GridView) dialog.findViewById(R.id.kitchennote_gridview);
        assertEquals(1, notes.getCount());
        // A null view at position 0 still picks the first note.
        notes.performItemClick(null, 0, 0);
        dialog.findViewById(R.id.btnConfirm).performClick();

        // The picked note becomes the line's remark.
        assertEquals("No salt", activity.getOrderItems().get(0).getRemark());
        // Lets the ordering tab redraw so that the note is among its texts.
        idle();
        assertTrue(texts(tab).toString(), texts(tab).toString().contains("No salt"));
    }

    /**
     * The Bluetooth scale stand-in: a paired device of that name, set up as the scale, whose next
     * reading is the weight (two bytes, as the scale sends it).
     */
    private void scaleReads(String name, int weight) throws Exception {
        // A shadow device with a fixed address; the name set next is what the preference below
        // stores.
        BluetoothDevice scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(scale).setName(name);
        // This device is the only bonded device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(scale));
        // The name is saved under "device" in the "Bluetooth" preferences, matching the bonded
        // device's name.
        app.getSharedPreferences("Bluetooth", 0).edit().putString("device", name).commit();
        // Opens the socket for the UUID that BluetoothConnection uses; its input is loaded next,
        // before the screen opens.
        BluetoothSocket socket = scale.createRfcommSocketToServiceRecord(UUID.fromString(BluetoothConnection.sppUuid));
        // The weight is written as two bytes, high then low: 3 gives {0, 3}, and 300 would give
        // {1, 44}.
        shadowOf(socket).getInputStreamFeeder().write(new byte[] { (byte) (weight / 256), (byte) (weight % 256) });
    }

    /** A scale item tapped on the menu is weighed; the scale's reading is the line's quantity. */
    @Test
    public void aScaleItemIsWeighedOnTheBluetoothScale() throws Exception {
        seedMenu();
        // Ham costs 10.00 per unit and is marked as a scale item; it is the third item, after Soup
        // and Bread.
        addSeed("item", row("id", 14, "name", "Ham", "categoryId", 1, "price", 10.0, "scale", true, "enable", true));
        startServer();
        // The reading is queued before the screen opens.
        scaleReads("Scale", 3);
        TakeOrderActivity activity = openFreeTable();
        final GridView items = (GridView) activity.findViewById(R.id.gridview_item);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items.getAdapter() != null && items.getCount() == 3;
            }
        });
        // Position 2 is Ham, the third seeded item; its tile is built through the adapter, as at
        // the kiosk.
        items.getAdapter().getView(2, null, items).findViewById(R.id.btnItem).performClick();

        ScaleDialog dialog = waitForDialog(ScaleDialog.class);
        // btnGet reads the scale, and the quantity field must then hold 3.
        dialog.findViewById(R.id.btnGet).performClick();
        assertEquals("3", ((EditText) dialog.findViewById(R.id.valQuantity)).getText().toString());
        dialog.findViewById(R.id.btnSave).performClick();

        OrderItem line = activity.getOrderItems().get(0);
        assertEquals("Ham", line.getItemName());
        assertEquals(3, line.getQty(), 0.001);
        View tab = fragment(activity.getSupportFragmentManager(), OrderingFragment.class).getView();
        // Worked: 3 × 10.00 = 30.00.
        assertEquals("$30.00", ((TextView) tab.findViewById(R.id.valSubTotal)).getText().toString());
    }
}
