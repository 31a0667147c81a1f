/*
 * Checks the open-orders board end to end. Orders are seeded on the server, the user logs in with
 * PIN 5678, and the home screen's order button must start OrderListActivity. The grid is read back
 * as order numbers: openOrder seeds, shown reads the grid and tab switches tabs. The single test
 * walks the tabs, then a search, then a tap that hands the order to TakeOrderActivity.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.widget.GridView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The open-orders board, opened from the home screen's order button after
 * logging in, with the open orders the replacement server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends BackOfficeTestSupport {

    /**
     * Seeds an open order (status 0) whose number is "A" plus the id and whose subtotal and amount
     * are 10 plus the id; for example, id 12 gives A12 at 22.0.
     */
    private void openOrder(long id, long tableId, String tableName) {
        addSeed("order", row("id", id, "tableId", tableId, "tableName", tableName, "status", 0,
                "waiterName", "waiter", "personNum", 2, "orderTime", DateFormatUtil.getCurrentDateTime(),
                "orderNum", "A" + id, "subTotal", 10.0 + id, "amount", 10.0 + id));
    }

    /**
     * Lists order numbers in adapter order, so assertions check both which orders show and in what
     * order.
     */
    private static List<String> shown(OrderListActivity board) {
        GridView grid = (GridView) board.findViewById(R.id.unpaidGridView);
        List<String> numbers = new ArrayList<String>();
        for (int i = 0; i < grid.getCount(); i++) {
            numbers.add(((Order) grid.getItemAtPosition(i)).getOrderNum());
        }
        return numbers;
    }

    /**
     * Selecting a tab changes what the grid lists; idle runs the pending work before the grid is
     * read.
     */
    private static void tab(OrderListActivity board, int position) {
        ((TabLayout) board.findViewById(R.id.tableLayout)).getTabAt(position).select();
        idle();
    }

    @Test
    public void theBoardShowsTheOpenOrdersByTabFindsOneByNumberAndOpensIt() throws Exception {
        openOrder(1, 1, "T1");
        // Negative table ids mark orders without a real table; the tab checks show -1, -2 and -3
        // each land alone in tabs 2, 3 and 4.
        openOrder(2, -1, "Delivery");
        openOrder(3, -2, "Pickup");
        openOrder(4, -3, "Tab");
        openOrder(12, 2, "T2");
        // A5 is seeded with status 1 and never shows on any tab, unlike the status 0 orders.
        addSeed("order", row("id", 5, "tableId", 1, "tableName", "T1", "status", 1, "orderNum", "A5",
                "orderTime", DateFormatUtil.getCurrentDateTime()));
        setPreference(app, "prefDelivery", true);
        setPreference(app, "prefBarTab", true);
        startServer();
        TableListActivity home = homeScreen("5678");

        home.findViewById(R.id.menu_order).performClick();
        Intent next = nextStarted(home);
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        OrderListActivity board = open(OrderListActivity.class, next);
        waitForTexts(board, "#A1", "#A12");
        // Tab 0 shows every open order, in id order.
        assertEquals("[A1, A2, A3, A4, A12]", shown(board).toString());

        tab(board, 1);
        // Tab 1 keeps only the orders on real tables, ids 1 and 2.
        assertEquals("[A1, A12]", shown(board).toString());
        tab(board, 2);
        assertEquals("[A2]", shown(board).toString());
        tab(board, 3);
        assertEquals("[A3]", shown(board).toString());
        tab(board, 4);
        assertEquals("[A4]", shown(board).toString());

        tab(board, 0);
        assertEquals("[A1, A2, A3, A4, A12]", shown(board).toString());
        // the support menu the action bar gives the activity, which builds the search view
        Menu menu = new MenuBuilder(board);
        board.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // The query "12" leaves only A12, since A1 does not contain it.
        search.setQuery("12", false);
        idle();
        assertEquals("[A12]", shown(board).toString());

        GridView grid = (GridView) board.findViewById(R.id.unpaidGridView);
        // Position 0 of the filtered grid is A12, so the started intent must carry that order with
        // its table id 2.
        grid.performItemClick(null, 0, 0);
        Intent takeOrder = nextStarted(board);
        assertEquals(TakeOrderActivity.class.getName(), takeOrder.getComponent().getClassName());
        Order order = takeOrder.getParcelableExtra("bundleOrder");
        assertEquals("A12", order.getOrderNum());
        assertEquals(2, order.getTableId());
    }
}
