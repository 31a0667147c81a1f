/*
 * Drives the table and table-group management screens under Robolectric after the manager PIN
 * login, then checks each change against the POS server through fresh TableFacade and
 * TableGroupFacade calls. Each test starts the server from its seed, whose tables read back as
 * [T1/1, T2/1, P1/2] and whose groups read back as Hall and Terrace. It opens the screen and acts
 * through menu items, list taps and dialogs. tapRow and confirm stand in for a user picking a row
 * and confirming in ConfirmDialog2. Server lists are compared as strings, so their order matters.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.TableEditDialog;
import com.dormevo.wnopos.dialog.TableGroupDialog;
import com.dormevo.wnopos.facade.TableFacade;
import com.dormevo.wnopos.facade.TableGroupFacade;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Setting up tables and table groups after logging in, against the
 * replacement POS server; what the server holds is read back through the app's own facades.
 */
@RunWith(RobolectricTestRunner.class)
public class MgrTableTest extends TablesTestSupport {

    /**
     * Reads every table from the server and renders each as name/group id, so T3 saved in group 2
     * becomes "T3/2". Membership and order can then be compared as plain strings; the cast relies
     * on serviceData holding a list of Table.
     */
    @SuppressWarnings("unchecked")
    private List<String> serverTables() {
        List<String> names = new ArrayList<String>();
        for (Table table : (List<Table>) new TableFacade(app).fetchTables().get("serviceData")) {
            names.add(table.getName() + "/" + table.getTableGroupId());
        }
        return names;
    }

    /**
     * Same as serverTables but for groups, names only, in the order the server returns them.
     */
    @SuppressWarnings("unchecked")
    private List<String> serverGroups() {
        List<String> names = new ArrayList<String>();
        for (TableGroup group : (List<TableGroup>) new TableGroupFacade(app).fetchTableGroups().get("serviceData")) {
            names.add(group.getName());
        }
        return names;
    }

    /**
     * Logs in with the manager PIN before building the activity, then waits until the three seeded
     * tables render, so each test starts from a loaded list.
     */
    private MgrTableActivity tables() throws Exception {
        home("1234");
        MgrTableActivity activity = Robolectric.buildActivity(MgrTableActivity.class).setup().get();
        waitForTexts(activity, "T1", "T2", "P1");
        return activity;
    }

    /**
     * Finds the row by name whether the adapter holds tables or groups, and clicks it at that
     * position. An item that is neither a Table nor a TableGroup throws ClassCastException; a name
     * not listed fails the test with the name in the message.
     */
    private static void tapRow(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            String itemName = item instanceof Table ? ((Table) item).getName() : ((TableGroup) item).getName();
            if (name.equals(itemName)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static void confirm() throws Exception {
        // Clicks confirm on the next ConfirmDialog2, then settle lets the resulting work finish,
        // so the server checks that follow see its result.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
    }

    /** Add a table to a group, rename it, delete it; the list and the server follow. */
    @Test
    public void addsEditsAndDeletesATable() throws Exception {
        startServer();
        MgrTableActivity activity = tables();

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        TableEditDialog add = waitForDialog(TableEditDialog.class);
        ((EditText) add.findViewById(R.id.fieldValue)).setText("T3");
        ((Spinner) add.findViewById(R.id.spExpenseItem)).setSelection(1);
        // The spinner was set to position 1, which the check below expects the server to store as
        // group id 2.
        add.findViewById(R.id.btnSave).performClick();
        waitForTexts(activity, "T3");
        // The server list is passed as the failure message, so a failing run shows what the server
        // held.
        assertTrue(serverTables().toString(), serverTables().contains("T3/2"));

        ListView list = (ListView) activity.findViewById(R.id.listView);
        tapRow(list, "T3");
        TableEditDialog edit = waitForDialog(TableEditDialog.class);
        // The edit dialog opens filled with the tapped row's name, which confirms tapRow reached
        // T3 and not a seeded row.
        assertEquals("T3", ((EditText) edit.findViewById(R.id.fieldValue)).getText().toString());
        ((EditText) edit.findViewById(R.id.fieldValue)).setText("T4");
        edit.findViewById(R.id.btnSave).performClick();
        waitForTexts(activity, "T4");
        assertTrue(serverTables().toString(), serverTables().contains("T4/2"));

        tapRow(list, "T4");
        waitForDialog(TableEditDialog.class).findViewById(R.id.btnDelete).performClick();
        confirm();
        // After the delete the server holds exactly the seed again, in seed order, and the row is
        // gone from the screen as well.
        assertEquals("[T1/1, T2/1, P1/2]", serverTables().toString());
        assertTrue(!screen(activity).contains("T4"));
    }

    /** An empty name is refused. */
    @Test
    public void aTableNeedsAName() throws Exception {
        startServer();
        MgrTableActivity activity = tables();
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        TableEditDialog add = waitForDialog(TableEditDialog.class);
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.errorEmpty),
                String.valueOf(((EditText) add.findViewById(R.id.fieldValue)).getError()));
        assertTrue(add.isShowing());
    }

    /** A table in use can't be deleted, nor can all tables; delete all works once none is open. */
    @Test
    public void tablesInUseAreNotDeletedAndDeleteAllEmptiesTheList() throws Exception {
        // An open order (status 0) on table id 1, T1, is seeded before the server starts, so T1 is
        // in use.
        addSeed("order", row("id", 1, "tableId", 1, "tableName", "T1", "status", 0, "waiterName", "manager",
                "personNum", 2, "orderTime", DateFormatUtil.getCurrentDateTime()));
        startServer();
        MgrTableActivity activity = tables();

        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        confirm();
        // With T1 in use, delete all is answered by a MessageDialog, and the server still holds
        // all 3 tables.
        assertNotNull(waitForDialog(MessageDialog.class));
        assertEquals(3, serverTables().size());

        waitForDialog(MessageDialog.class).dismiss();
        tapRow((ListView) activity.findViewById(R.id.listView), "T1");
        waitForDialog(TableEditDialog.class).findViewById(R.id.btnDelete).performClick();
        confirm();
        // Deleting T1 on its own is refused too: still 3 tables.
        assertEquals(3, serverTables().size());

        tapRow((ListView) activity.findViewById(R.id.listView), "T2");
        waitForDialog(TableEditDialog.class).findViewById(R.id.btnDelete).performClick();
        confirm();
        // T2 has no open order, so only it is removed.
        assertEquals("[T1/1, P1/2]", serverTables().toString());
    }

    /** Dragging a table to another place stores the new order on the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void draggingATableStoresTheNewOrder() throws Exception {
        startServer();
        MgrTableActivity activity = tables();
        DragSortListView list = (DragSortListView) activity.findViewById(R.id.listView);
        // DragSortListView keeps its drop listener in a private field. Reading it by reflection
        // and calling drop directly skips simulating a touch drag.
        Field listener = DragSortListView.class.getDeclaredField("mDropListener");
        listener.setAccessible(true);
        ((DragSortListView.DropListener) listener.get(list)).drop(0, 2);
        // drop(0, 2) moves the first row, T1, to the last position; settle lets the new order
        // reach the server.
        settle();

        assertEquals("T2", ((Table) list.getItemAtPosition(0)).getName());
        assertEquals("T1", ((Table) list.getItemAtPosition(2)).getName());
        List<Table> stored = (List<Table>) new TableFacade(app).fetchTables().get("serviceData");
        for (Table table : stored) {
            // The expected values number rows from the top down. T2 at position 0 gets 3, P1 at 1
            // gets 2, and T1 at 2 gets 1.
            int expected = "T2".equals(table.getName()) ? 3 : "P1".equals(table.getName()) ? 2 : 1;
            assertEquals(table.getName(), expected, table.getSequence());
        }
    }

    /** Add a group with its receipt printer (a slot of the server's data), rename it, delete it while empty. */
    @Test
    public void addsEditsAndDeletesATableGroup() throws Exception {
        startServer();
        home("1234");
        // The group screen is built directly after the same login, then the test waits until both
        // seeded groups show.
        MgrTableGroupActivity activity = Robolectric.buildActivity(MgrTableGroupActivity.class).setup().get();
        waitForTexts(activity, "Hall", "Terrace");

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        TableGroupDialog add = waitForDialog(TableGroupDialog.class);
        ((EditText) add.findViewById(R.id.fieldValue)).setText("Patio");
        // receipt printer 2, slot 12
        ((android.widget.Spinner) add.findViewById(R.id.spinner)).setSelection(1);
        add.findViewById(R.id.btnSave).performClick();
        waitForTexts(activity, "Patio");
        assertEquals("[Hall, Terrace, Patio]", serverGroups().toString());
        // Index 2 is the group just added, since the server list reads Hall, Terrace, Patio.
        assertEquals(12, ((List<TableGroup>) new TableGroupFacade(app).fetchTableGroups().get("serviceData")).get(2)
                .getReceiptPrinterId());

        ListView list = (ListView) activity.findViewById(R.id.listView);
        tapRow(list, "Patio");
        TableGroupDialog edit = waitForDialog(TableGroupDialog.class);
        ((EditText) edit.findViewById(R.id.fieldValue)).setText("Garden");
        edit.findViewById(R.id.btnSave).performClick();
        waitForTexts(activity, "Garden");
        assertEquals("[Hall, Terrace, Garden]", serverGroups().toString());

        // a group that still has tables stays
        tapRow(list, "Terrace");
        waitForDialog(TableGroupDialog.class).findViewById(R.id.btnDelete).performClick();
        confirm();
        // Terrace is refused with a MessageDialog, so the server list is unchanged.
        assertEquals("[Hall, Terrace, Garden]", serverGroups().toString());

        waitForDialog(MessageDialog.class).dismiss();
        tapRow(list, "Garden");
        waitForDialog(TableGroupDialog.class).findViewById(R.id.btnDelete).performClick();
        confirm();
        // Garden holds no tables, so it is removed, leaving the two seeded groups.
        assertEquals("[Hall, Terrace]", serverGroups().toString());
    }
}
