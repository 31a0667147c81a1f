/*
 * Robolectric tests, at a tablet size, of moving an open order to another table and combining it
 * into another table's order. sentOrder seeds orders whose single line has already been sent.
 * openTable taps a table on the map and builds the take-order screen from the intent it starts.
 * The outcome is checked both on that screen and on the server, whose tables are read back through
 * PosDataService. settle runs between steps so that background tasks and their progress dialogs
 * finish.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.OrderTransferDialog;
import com.dormevo.wnopos.dialog.TableSelectDialog;
import com.dormevo.wnopos.facade.PosDataService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Moving a table's order to another table and combining it into another order:
 * from the table map into the order, against the replacement POS server. On a tablet, where the
 * take-order screen shows the order beside the items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class TableTransferTest extends TablesTestSupport {

    /**
     * Seeds an open order with one nested line (item 1, qty 1, price 5, status 0). Line ids are id
     * * 10, so order 2's line is 20 and no two orders share a line id. It must run before
     * startServer.
     */
    private void sentOrder(long id, long tableId, String tableName, String item) {
        JsonObject order = row("id", id, "tableId", tableId, "tableName", tableName, "status", 0, "waiterName",
                "manager", "personNum", 2, "orderTime", DateFormatUtil.getCurrentDateTime(), "orderNum", "A" + id);
        JsonArray items = new JsonArray();
        items.add(row("id", id * 10, "orderId", id, "itemId", 1, "itemName", item, "qty", 1, "itemPrice", 5,
                "status", 0));
        order.add("orderItems", items);
        addSeed("order", order);
    }

    /** The tables of the group as the server holds them, with their orders. */
    @SuppressWarnings("unchecked")
    private Table serverTable(int groupId, String name) {
        // The service's result map holds the group's tables under "serviceData"; the cast is
        // unchecked. The call runs directly on the test thread.
        for (Table table : (List<Table>) new PosDataService(app).loadTablesByGroup(groupId).get("serviceData")) {
            if (name.equals(table.getName())) {
                return table;
            }
        }
        throw new AssertionError(name);
    }

    private TakeOrderActivity openTable(TableListActivity home, String name) throws Exception {
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((Table) grid.getItemAtPosition(i)).getName())) {
                // A table with one open order starts the take-order screen without a dialog.
                grid.performItemClick(grid.getChildAt(i), i, i);
                Intent next = nextStarted(home);
                // Robolectric only records the started intent, so the screen is built from it and
                // taken through create, start and resume.
                TakeOrderActivity order = Robolectric.buildActivity(TakeOrderActivity.class, next).setup().get();
                // Lets the screen load its order before the test uses it.
                settle();
                return order;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void anOrderMovesToAnotherTableAndCombinesIntoAnotherOrder() throws Exception {
        sentOrder(1, 1, "T1", "Soup");
        sentOrder(2, 2, "T2", "Tea");
        startServer();
        TableListActivity home = home("1234");
        TakeOrderActivity screen = openTable(home, "T1");

        // move order 1 from T1 to P1
        screen.findViewById(R.id.menu_transferTable).performClick();
        TableSelectDialog tables = waitForDialog(TableSelectDialog.class);
        GridView grid = (GridView) tables.findViewById(R.id.tableGridview);
        // Stays -1 if P1 is not offered, and getChildAt(-1) then gives null to the click.
        int p1 = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            // The choice never offers the order's own table.
            assertFalse("T1".equals(((Table) grid.getItemAtPosition(i)).getName()));
            if ("P1".equals(((Table) grid.getItemAtPosition(i)).getName())) {
                p1 = i;
            }
        }
        grid.performItemClick(grid.getChildAt(p1), p1, p1);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        // The screen's title follows the order to its new table.
        assertEquals("P1", screen.getTitle().toString());
        assertTrue(serverTable(2, "P1").isOpen());
        assertFalse(serverTable(1, "T1").isOpen());

        // combine order 1 into order 2 on T2
        screen.findViewById(R.id.menu_combineOrder).performClick();
        OrderTransferDialog orders = waitForDialog(OrderTransferDialog.class);
        GridView orderGrid = (GridView) orders.findViewById(R.id.tableGridview);
        // Order 2 on T2 is the only other open order, so it is the only one offered.
        assertEquals(1, orderGrid.getCount());
        assertEquals(2, ((Order) orderGrid.getItemAtPosition(0)).getId());
        orderGrid.performItemClick(orderGrid.getChildAt(0), 0, 0);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        // The combine leaves P1 without an order.
        assertFalse(serverTable(2, "P1").isOpen());
        Order combined = serverTable(1, "T2").getListOrder().get(0);
        assertEquals(2, combined.getId());
        // Order 2 now holds its own Tea line and the Soup line moved in from order 1.
        assertEquals(2, combined.getOrderItems().size());
    }

    /** A line not sent yet blocks both moves; the clear button drops only that line. */
    @Test
    public void unsentItemsBlockTheTransferUntilClearDropsThem() throws Exception {
        sentOrder(1, 1, "T1", "Soup");
        addSeed("category", row("id", 1, "name", "Drinks", "sequence", 1, "backgroundColor", "#ffffffff",
                "fontColor", "#ff000000", "enable", true));
        addSeed("item", row("id", 2, "name", "Tea", "categoryId", 1, "price", 2.0, "barCode1", "4713",
                "enable", true));
        startServer();
        TakeOrderActivity screen = openTable(home("1234"), "T1");
        android.widget.EditText barcode = (android.widget.EditText) screen.findViewById(R.id.menu_autoComp);
        // Typing the barcode and releasing Enter adds Tea as a line that has not been sent.
        barcode.setText("4713");
        barcode.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                android.view.KeyEvent.KEYCODE_ENTER));
        // One sent Soup line plus the new Tea line.
        assertEquals(2, screen.getOrderItems().size());

        screen.findViewById(R.id.menu_transferTable).performClick();
        // Each refusal is dismissed, so the next wait finds the new message dialog rather than
        // this one.
        waitForDialog(MessageDialog.class).dismiss();
        screen.findViewById(R.id.menu_combineOrder).performClick();
        waitForDialog(MessageDialog.class).dismiss();
        assertNull(shownDialog(TableSelectDialog.class));

        // Clear removes only the unsent Tea line and keeps the sent Soup line.
        screen.findViewById(R.id.menu_clear).performClick();
        assertEquals(1, screen.getOrderItems().size());
        assertEquals("Soup", screen.getOrderItems().get(0).getItemName());
        screen.findViewById(R.id.menu_transferTable).performClick();
        // With no unsent lines left, the move opens the table choice.
        waitForDialog(TableSelectDialog.class);
    }
}
