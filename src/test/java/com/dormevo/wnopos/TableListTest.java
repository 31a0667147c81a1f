/*
 * Robolectric tests of the table list screen, reached through the launcher's PIN login against the
 * POS server started from the seed file plus the rows each test adds. Each test adds its seed rows
 * and preferences, then calls startServer and then home, because startServer writes extraSeed into
 * the server's seed only when it starts. A test taps a table or a button, then checks the intent
 * the screen starts or the dialog or toast it shows instead. Started intents carry the Order bean
 * under the "bundleOrder" extra.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.dialog.ConfirmDialog;
import com.dormevo.wnopos.dialog.PersonNumberDialog;
import com.dormevo.wnopos.dialog.SplitOrderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The home screen's tables: from the launcher's login to the table list,
 * against the replacement POS server.
 */
@RunWith(RobolectricTestRunner.class)
public class TableListTest extends TablesTestSupport {

    /**
     * Seeds one open order (status 0) for the table, with "A" + id as its order number, so id 3
     * gives "A3". It must run before startServer or the server never sees the row.
     */
    private void openOrder(long id, long tableId, String tableName, String waiter, int persons) {
        addSeed("order", row("id", id, "tableId", tableId, "tableName", tableName, "status", 0,
                "waiterName", waiter, "personNum", persons, "orderTime", DateFormatUtil.getCurrentDateTime(),
                "orderNum", "A" + id));
    }

    private static GridView grid(TableListActivity home) {
        return (GridView) home.findViewById(R.id.gridview);
    }

    /** Taps the table with this name in the grid. */
    private static void tap(TableListActivity home, String name) {
        GridView grid = grid(home);
        for (int i = 0; i < grid.getCount(); i++) {
            // Grid items are Table beans, and the first table whose name matches is clicked.
            if (name.equals(((com.dormevo.wnopos.bean.Table) grid.getItemAtPosition(i)).getName())) {
                // The child index is taken as the adapter position, which holds only while the
                // grid is scrolled to its top.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // A missing table fails at once rather than through a later wait timing out.
        throw new AssertionError(name + " not on the table map");
    }

    private static Order orderOf(Intent intent) {
        return (Order) intent.getParcelableExtra("bundleOrder");
    }

    /** The first group's tables with their open orders; switching the group shows its tables. */
    @Test
    public void theTableMapShowsTheGroupsTablesWithTheirOrdersAndSwitchesGroup() throws Exception {
        openOrder(1, 1, "T1", "manager", 3);
        startServer();
        final TableListActivity home = home("1234");

        // T1's order has 3 persons, so its tile shows "3" followed by the person label.
        waitForTexts(home, "T1", "T2", "3" + home.getString(R.string.lbPersonNum));
        // P1 belongs to the second group, so it is absent until the group changes.
        assertFalse(screen(home).contains("P1"));

        Spinner groups = (Spinner) home.findViewById(R.id.spTableGroup);
        assertEquals(2, groups.getCount());
        groups.setSelection(1);
        // Runs the selection callback posted to the main looper before waiting for P1.
        idle();
        waitForTexts(home, "P1");
        assertFalse(screen(home).contains("T1"));
        // The second spinner entry is expected to store group id 1 on the application.
        assertEquals(1, ((POSApp) app).getTableGroupId());
    }

    /** A free table asks for the person count and opens the take-order screen with a new order. */
    @Test
    public void aFreeTableAsksThePersonCountAndOpensANewOrder() throws Exception {
        startServer();
        TableListActivity home = home("1234");
        // T2 has no seeded order, so it is free.
        tap(home, "T2");
        PersonNumberDialog persons = waitForDialog(PersonNumberDialog.class);
        // Picking 4 both answers the dialog and starts the next screen.
        persons.findViewById(R.id.number_4).performClick();

        Intent next = nextStarted(home);
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes a missing extra fail the assertion.
        assertFalse(next.getBooleanExtra("bundleOrdered", true));
        Order order = orderOf(next);
        assertEquals(2, order.getTableId());
        assertEquals("T2", order.getTableName());
        assertEquals(4, order.getPersonNum());
        // The waiter is the user that PIN 1234 logs in.
        assertEquals("manager", order.getWaiterName());
        // The unsaved order has id 0, unlike the seeded orders, whose ids start at 1.
        assertEquals(0, order.getId());
    }

    /** At the phone size, with every button of the home screen on, a table shows whole and is tapped. */
    @Test
    public void onAPhoneATableShowsUnderAllTheButtons() throws Exception {
        // Turning on every feature shows all its buttons above the grid, leaving the grid the
        // least height.
        for (String feature : new String[] { "prefTakeOut", "prefDelivery", "prefBarTab", "prefReservation" }) {
            setPreference(app, feature, true);
        }
        startServer();
        TableListActivity home = home("1234");
        android.view.View t2 = grid(home).getChildAt(1);
        // T2 must be visible, must have a height and must end within the grid, so the buttons do
        // not push it out of view.
        assertTrue(t2.isShown() && t2.getHeight() > 0 && t2.getBottom() <= grid(home).getHeight());
        grid(home).performItemClick(t2, 1, 1);
        waitForDialog(PersonNumberDialog.class);
    }

    /** With a default person count set, the count is not asked. */
    @Test
    public void aDefaultPersonCountSkipsTheQuestion() throws Exception {
        startServer();
        TableListActivity home = home("1234");
        // The preference is written after the screen opened, so the test expects it to be read
        // when the table is tapped.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("prefTableDefaultPersonNum", 2).commit();
        tap(home, "T2");
        Order order = orderOf(nextStarted(home));
        assertEquals(2, order.getPersonNum());
        // shownDialog returns null when no dialog of that type is showing.
        assertNull(shownDialog(PersonNumberDialog.class));
    }

    /** An open table opens its order; a table with several orders asks which one. */
    @Test
    public void anOpenTableOpensItsOrderOrAsksWhichOfSeveral() throws Exception {
        openOrder(1, 1, "T1", "manager", 2);
        openOrder(2, 2, "T2", "manager", 1);
        openOrder(3, 2, "T2", "manager", 5);
        startServer();
        TableListActivity home = home("1234");
        // T2's two orders total 1 + 5 = 6 persons, so this text appears only once both orders have
        // loaded.
        waitForTexts(home, "6" + home.getString(R.string.lbPersonNum));

        tap(home, "T1");
        Intent next = nextStarted(home);
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes a missing extra fail the assertion.
        assertTrue(next.getBooleanExtra("bundleOrdered", false));
        assertEquals(1, orderOf(next).getId());

        tap(home, "T2");
        SplitOrderDialog choice = waitForDialog(SplitOrderDialog.class);
        ListView list = (ListView) choice.findViewById(android.R.id.list);
        // T2 holds orders 2 and 3; position 1 is expected to be order 3, as the last line checks.
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(3, orderOf(nextStarted(home)).getId());
    }

    /** Another waiter's order stays closed to a waiter while waiters own their tables. */
    @Test
    public void aWaiterCannotOpenAnotherWaitersTable() throws Exception {
        openOrder(1, 1, "T1", "manager", 2);
        startServer();
        // PIN 5678 logs in a user other than the order's waiter, "manager".
        TableListActivity home = home("5678");
        // Waits until the waiter's name is on screen, so that the orders have loaded before the
        // tap.
        waitForTexts(home, "manager");
        tap(home, "T1");
        // Runs the queued toast so that the latest toast text can be read.
        idle();
        assertEquals(app.getString(R.string.msgNotOwnOrder), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** With reservations on, a free table booked around now is refused with the booked window. */
    @Test
    public void aTableBookedAroundNowIsRefused() throws Exception {
        // The booking is for table T2 at the current date and time.
        addSeed("reservation", row("id", 1, "name", "Ann", "phone", "555", "guestNumber", 2, "tableId", 2,
                "tableName", "T2", "reservedDate", DateFormatUtil.getCurrentDate(), "reservedTime",
                DateFormatUtil.getCurrentTime()));
        startServer();
        TableListActivity home = home("1234");
        // Turned on after the screen opened, so it takes effect at the tap.
        setPreference(app, "prefReservation", true);

        tap(home, "T2");
        MessageDialog refused = waitForDialog(MessageDialog.class);
        String message = texts(refused.getWindow().getDecorView()).toString();
        String lead = app.getString(R.string.errorMsgReservation);
        // The message is a format string, so only the text before its first '%' is matched; a
        // format such as "Booked %s" gives "Booked". A string without '%' would make substring
        // throw.
        assertTrue(message, message.contains(lead.substring(0, lead.indexOf('%')).trim()));
        assertNull(shadowOf(home).getNextStartedActivity());

        // the table without a booking opens as usual
        tap(home, "T1");
        // T1 has no booking, so it follows the free-table path.
        assertNotNull(waitForDialog(PersonNumberDialog.class));
    }

    /** Takeout without a name prompt opens the takeout screen with a takeout order. */
    @Test
    public void takeoutStartsATakeoutOrder() throws Exception {
        startServer();
        // Set before home so that the takeout button is shown.
        setPreference(app, "prefTakeOut", true);
        TableListActivity home = home("1234");
        home.findViewById(R.id.menu_takeout).performClick();
        Intent next = nextStarted(home);
        assertEquals(TakeoutOrderActivity.class.getName(), next.getComponent().getClassName());
        Order order = orderOf(next);
        // A takeout order has no table, so its table id is 0 and its table name is the takeout
        // label.
        assertEquals(0, order.getTableId());
        assertEquals(home.getString(R.string.lbTakeout), order.getTableName());
        assertEquals(11, order.getReceiptPrinterId());
    }

    /** A bar tab asks for the name, refuses an empty one, and opens the order under the name. */
    @Test
    public void aBarTabAsksForANameAndRefusesAnEmptyOne() throws Exception {
        startServer();
        setPreference(app, "prefBarTab", true);
        TableListActivity home = home("1234");
        home.findViewById(R.id.menu_tab).performClick();
        ConfirmDialog prompt = waitForDialog(ConfirmDialog.class);
        EditText name = (EditText) prompt.findViewById(R.id.fieldValue);

        // Confirming with an empty field sets an error on the field and keeps the dialog open.
        prompt.findViewById(R.id.btnConfirm).performClick();
        // getError returns a CharSequence, and String.valueOf turns a missing error into "null",
        // so the comparison fails rather than throwing.
        assertEquals(app.getString(R.string.errorEmpty), String.valueOf(name.getError()));
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        name.setText("Bob");
        prompt.findViewById(R.id.btnConfirm).performClick();
        Intent next = nextStarted(home);
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        Order order = orderOf(next);
        // A bar tab has table id -3 and the typed name in place of a table name.
        assertEquals(-3, order.getTableId());
        assertEquals("Bob", order.getTableName());
    }

    /** A takeout with the name prompt on carries the typed name. */
    @Test
    public void aNamedTakeoutCarriesTheName() throws Exception {
        startServer();
        setPreference(app, "prefTakeOut", true);
        // This preference puts a name prompt in front of the takeout screen.
        setPreference(app, "prefTakeOutRequireName", true);
        TableListActivity home = home("1234");
        home.findViewById(R.id.menu_takeout).performClick();
        ConfirmDialog prompt = waitForDialog(ConfirmDialog.class);
        ((EditText) prompt.findViewById(R.id.fieldValue)).setText("Carol");
        prompt.findViewById(R.id.btnConfirm).performClick();
        Intent next = nextStarted(home);
        assertEquals(TakeoutOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Carol", orderOf(next).getTableName());
        // The named takeout keeps table id 0, as an unnamed one does.
        assertEquals(0, orderOf(next).getTableId());
    }
}
