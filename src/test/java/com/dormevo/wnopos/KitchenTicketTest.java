/*
 * Robolectric tests on a landscape tablet screen that check the kitchen tickets and the order slip
 * the take-order screen produces. Each test seeds printers, items and an open order on T1 before
 * calling startServer, then opens the screen from the table map and voids, sends or prints. The
 * tickets are caught as started PrinterService intents with actionType 2. printsOnly checks the
 * item names those intents carry, then runs the service against a PrinterStandIn socket and
 * compares the printed raster's height with a locally rendered kitchen receipt. openT1 stores the
 * activity in screen so that closeScreen can tear it down after each test.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.dialog.VoidItemDialog;
import com.dormevo.wnopos.fragment.OrderedFragment;
import com.dormevo.wnopos.receipt.KitchenReceiptRenderer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import printer.PrinterStandIn;

/**
 * Kitchen tickets for items sent or voided on the take-order screen, reached from login
 * and the table map: each goes to the kitchen printer its item names (slot 21, the printer
 * stand-in) and holds only the items handed over. On a tablet, where the take-order screen shows
 * the order beside the items.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class KitchenTicketTest extends TablesTestSupport {

    /**
     * Stays null when a test fails before openT1, which is why closeScreen checks it.
     */
    private ActivityController<TakeOrderActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            // The lifecycle runs in reverse, so the screen is gone before the database is
            // force-closed on the next line.
            screen.pause().stop().destroy();
        }
        // This runs whether or not a screen was opened.
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    /** Kitchen printer 21, two items printed there, and the open order 1 on T1 with a soup sent before. */
    private void seed() {
        addSeed("printer", row("id", 21, "printerName", "Kitchen", "printerType", 31, "printType", 2,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true,
                "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true,
                "displayOrderTime", true, "displayTaxNumber", false, "displayBarCode", false,
                "enableTipGuide", false, "printSeparate", false));
        addSeed("category", row("id", 1, "name", "Soups", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("item", row("id", 11, "name", "Soup", "categoryId", 1, "price", 6.0, "barCode1", "4711",
                "printerIds", "21", "enable", true));
        addSeed("item", row("id", 12, "name", "Bread", "categoryId", 1, "price", 2.0, "barCode1", "4712",
                "printerIds", "21", "enable", true));
        // The order's subtotal and amount of 6.0 match its single soup at 6.0.
        JsonObject order = row("id", 1, "tableId", 1, "tableName", "T1", "status", 0, "waiterName", "waiter",
                "personNum", 2, "orderTime", DateFormatUtil.getCurrentDateTime(), "orderNum", "A1",
                "subTotal", 6.0, "amount", 6.0);
        JsonArray items = new JsonArray();
        // Item 101 is the soup that was already sent, so a later send must not print it again.
        items.add(row("id", 101, "orderId", 1, "itemId", 11, "itemName", "Soup", "itemPrice", 6.0, "qty", 1,
                "status", 0, "printerIds", "21"));
        order.add("orderItems", items);
        addSeed("order", order);
    }

    /** The waiter taps T1 on the table map; the take-order screen opens on its order. */
    private TakeOrderActivity openT1() throws Exception {
        // Logs in with code 5678 and waits on the table map.
        TableListActivity home = home("5678");
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if ("T1".equals(((Table) grid.getItemAtPosition(i)).getName())) {
                // Clicks every cell named T1. getChildAt(i) finds the right view only while the
                // grid's children line up with its positions, that is, while every table is
                // visible.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // Building the activity from the intent the table map started is what gives it T1's order.
        screen = Robolectric.buildActivity(TakeOrderActivity.class, nextStarted(home)).setup();
        idle();
        return screen.get();
    }

    /**
     * Searches depth first, looking inside the child managers of added fragments only, and returns
     * null when no fragment of that type exists.
     */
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

    /** The kitchen tickets the screen handed to PrinterService, waiting for the first. */
    private List<Intent> kitchenTickets() throws Exception {
        final List<Intent> tickets = new ArrayList<Intent>();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll drains every queued started-service intent and drops the ones that
                // aren't kitchen tickets. Tickets collect across polls, and the wait ends once at
                // least one is held, so a ticket started after that is not returned.
                for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
                    if (PrinterService.class.getName().equals(intent.getComponent().getClassName())
                            && intent.getIntExtra("actionType", -1) == 2) {
                        tickets.add(intent);
                    }
                }
                return !tickets.isEmpty();
            }
        });
        return tickets;
    }

    /** Prints the ticket on the stand-in; checks it holds exactly the named items. */
    private void printsOnly(Intent ticket, String... names) throws Exception {
        // The order and its items arrive as parcelable extras, just as PrinterService receives
        // them.
        Order order = ticket.getParcelableExtra("bundleOrder");
        List<OrderItem> items = ticket.getParcelableArrayListExtra("bundleOrderItem");
        List<String> handed = new ArrayList<String>();
        for (OrderItem item : items) {
            handed.add(item.getItemName());
        }
        // The list compares in order, so the names passed in must appear in the same order as the
        // items handed over.
        assertEquals(java.util.Arrays.asList(names), handed);
        try (PrinterStandIn printer = new PrinterStandIn()) {
            Robolectric.buildService(PrinterService.class, ticket).create().get().onHandleIntent(ticket);
            List<byte[]> received = printer.await(1, 10000);
            assertEquals(1, received.size());
            // Rendering the same order and items with printer 21's setting gives the height this
            // ticket should have. An extra or missing item would add or remove rows and change
            // that height.
            Bitmap expected = KitchenReceiptRenderer.render(app, order, items,
                    ((POSApp) app).getPrinterSetting(21), false);
            assertEquals(expected.getHeight(), PrintingTest.rasterOf(received.get(0)).getHeight());
        }
    }

    /** Voiding the sent soup prints the soup's ticket. */
    @Test
    public void aVoidedItemPrintsItsTicket() throws Exception {
        seed();
        startServer();
        TakeOrderActivity activity = openT1();
        // OrderedFragment may sit inside another fragment, which is why the search is recursive.
        final OrderedFragment ordered = fragment(activity.getSupportFragmentManager(), OrderedFragment.class);
        // Waits until the seeded soup is listed before tapping it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ExpandableListView) ordered.getView().findViewById(android.R.id.list)).getCount() == 1;
            }
        });
        ExpandableListView list = (ExpandableListView) ordered.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        ordered.getView().findViewById(R.id.menuVoidOrderItem).performClick();
        VoidItemDialog dialog = waitForDialog(VoidItemDialog.class);
        ListView reasons = (ListView) dialog.findViewById(R.id.lvReason);
        // Takes the first void reason offered.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.btnConfirm).performClick();

        printsOnly(kitchenTickets().get(0), "Soup");
    }

    /** "Print order" prints the order slip, the bill of the order so far, on its receipt printer. */
    @Test
    public void printOrderPrintsTheOrderSlipOnTheReceiptPrinter() throws Exception {
        seed();
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true,
                "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true,
                "displayOrderTime", true, "displayTaxNumber", false, "displayBarCode", false,
                "enableTipGuide", false, "printSeparate", false));
        // the tables' groups print their receipts on slot 11
        addSeed("tableGroup", row("tableGroupId", 1, "name", "Hall", "receiptPrinterId", 11));
        // Both groups point at slot 11, so the slip reaches printer 11 whichever group T1 belongs
        // to.
        addSeed("tableGroup", row("tableGroupId", 2, "name", "Terrace", "receiptPrinterId", 11));
        startServer();
        try (PrinterStandIn printer = new PrinterStandIn()) {
            TakeOrderActivity activity = openT1();
            final OrderedFragment ordered = fragment(activity.getSupportFragmentManager(), OrderedFragment.class);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((ExpandableListView) ordered.getView().findViewById(android.R.id.list)).getCount() == 1;
                }
            });
            activity.findViewById(R.id.menu_print_order).performClick();
            List<byte[]> received = printer.await(1, 10000);
            assertEquals(1, received.size());
            // No expected rendering exists for the slip, so the test only checks that a non-empty
            // raster arrived.
            assertTrue(PrintingTest.rasterOf(received.get(0)).getHeight() > 0);
        }
    }

    /** A bread added to the open order and sent prints a ticket of the bread only. */
    @Test
    public void sendingMoreItemsPrintsATicketOfTheNewOnesOnly() throws Exception {
        seed();
        startServer();
        TakeOrderActivity activity = openT1();
        // Barcode 4712 adds the bread.
        TakeOrderTest.scan((EditText) activity.findViewById(R.id.menu_autoComp), "4712");
        activity.findViewById(R.id.menuSend).performClick();

        List<Intent> tickets = kitchenTickets();
        // Exactly one ticket is expected because soup 101 was sent before and must not be printed
        // again.
        assertEquals(1, tickets.size());
        printsOnly(tickets.get(0), "Bread");
    }

    /** A kitchen printer that is off keeps none of the other printers' tickets from printing. */
    @Test
    public void aPrinterOffLeavesTheOthersPrinting() throws Exception {
        seed();
        int closedPort;
        // Binding to port 0 picks a free port, and closing it right away leaves nothing listening
        // there, so printer 22's connection fails.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        addSeed("printer", row("id", 22, "printerName", "Grill", "printerType", 31, "printType", 2,
                "ip", "127.0.0.1", "port", closedPort, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true,
                "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true,
                "displayOrderTime", true, "displayTaxNumber", false, "displayBarCode", false,
                "enableTipGuide", false, "printSeparate", false));
        addSeed("item", row("id", 13, "name", "Fish", "categoryId", 1, "price", 9.0, "barCode1", "4713",
                "printerIds", "22", "enable", true));
        startServer();
        TakeOrderActivity activity = openT1();
        // The fish routes to the unreachable printer 22 and the bread to printer 21, both in one
        // send.
        TakeOrderTest.scan((EditText) activity.findViewById(R.id.menu_autoComp), "4713");
        TakeOrderTest.scan((EditText) activity.findViewById(R.id.menu_autoComp), "4712");
        activity.findViewById(R.id.menuSend).performClick();

        // One intent carries the tickets for both printers.
        Intent ticket = kitchenTickets().get(0);
        try (PrinterStandIn printer = new PrinterStandIn()) {
            Robolectric.buildService(PrinterService.class, ticket).create().get().onHandleIntent(ticket);
            // the grill's ticket fails first; the bread's still reaches the kitchen printer
            assertEquals(1, printer.await(1, 10000).size());
        }
    }

    /** One more soup, tapped after a soup was sent, is sent as a portion of its own. */
    @Test
    @SuppressWarnings("unchecked")
    public void anItemSentBeforeIsOrderedAgain() throws Exception {
        seed();
        startServer();
        TakeOrderActivity activity = openT1();
        TakeOrderTest.scan((EditText) activity.findViewById(R.id.menu_autoComp), "4711");
        activity.findViewById(R.id.menuSend).performClick();

        Intent ticket = kitchenTickets().get(0);
        // A quantity of 1, not 2, shows the new soup goes out as its own line and is not merged
        // into item 101.
        assertEquals(1, ((OrderItem) ticket.getParcelableArrayListExtra("bundleOrderItem").get(0)).getQty(), 0.001);
        printsOnly(ticket, "Soup");
        // Adds up the quantities of all the order's items as the server holds them: 1 for item 101
        // plus 1 for the new soup gives 2.
        double soups = 0;
        for (OrderItem item : (List<OrderItem>) new com.dormevo.wnopos.facade.ItemService(app).loadOrderItems(1)
                .get("serviceData")) {
            soups += item.getQty();
        }
        assertEquals(2, soups, 0.001);
    }
}
