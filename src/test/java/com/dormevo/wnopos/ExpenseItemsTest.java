/*
 * Drives the expense item and category screens through their menus, dialogs and list taps, then
 * reads the server back through the app's facades after each change. The single test seeds two
 * categories, one item and one expense, starts the server and logs in. It marks the expense report
 * feature as bought and opens the expense screen from the home popup. From there it reaches the
 * item screen and, from that, the category screen. items() and categories() print the server's
 * lists as short strings, so each assertion compares one printed list, and the shown list counts
 * are checked beside them.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseCategoryDialog;
import com.dormevo.wnopos.dialog.ExpenseItemDialog;
import com.dormevo.wnopos.facade.ExpenseCategoryFacade;
import com.dormevo.wnopos.facade.ExpenseItemFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Expense items and categories, opened from the expense screen as the home
 * screen's popup opens it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseItemsTest extends BackOfficeTestSupport {

    @SuppressWarnings("unchecked")
    private List<String> items() {
        // serviceData can be absent, for example once every item is deleted. The loop then runs
        // over an empty list and the method returns an empty list, which prints as "[]".
        List<ExpenseItem> items = (List<ExpenseItem>) new ExpenseItemFacade(app).fetchAll().get("serviceData");
        List<String> held = new ArrayList<String>();
        for (ExpenseItem item : items == null ? new ArrayList<ExpenseItem>() : items) {
            // Each entry is name/categoryId, for example Napkins/1, so an item stored under
            // another category shows up in the string.
            held.add(item.getName() + "/" + item.getCategoryId());
        }
        return held;
    }

    @SuppressWarnings("unchecked")
    private List<String> categories() {
        List<ExpenseCategory> categories = (List<ExpenseCategory>) new ExpenseCategoryFacade(app).fetchAll()
                .get("serviceData");
        List<String> held = new ArrayList<String>();
        for (ExpenseCategory category : categories == null ? new ArrayList<ExpenseCategory>() : categories) {
            held.add(category.getName());
        }
        return held;
    }

    /**
     * performItemClick gets a null view and the position as the id, as the list's click listener
     * would receive a tap. No laid-out row is needed.
     */
    private static void tapRow(android.app.Activity screen, int position) {
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, position, position);
    }

    @Test
    public void itemsAndCategoriesAreAddedEditedAndDeletedAndAnEmptyNameIsRefused() throws Exception {
        // Ids 1 and 2 fix the category spinner order used below: position 1 is Rent, with id 2.
        addSeed("expenseCategory", row("id", 1, "name", "Supplies"));
        addSeed("expenseCategory", row("id", 2, "name", "Rent"));
        addSeed("expenseItem", row("id", 1, "categoryId", 1, "name", "Napkins"));
        addSeed("expense", row("id", 1, "categoryName", "Supplies", "name", "Napkins", "amount", 5.0,
                "time", com.dormevo.product.util.DateFormatUtil.getCurrentDate() + " 00:00"));
        startServer();
        TableListActivity home = homeScreen("5678");
        // The expense report feature is marked as bought before the popup is used.
        buy("com.dormevo.wnopos.report.expense");
        ExpenseActivity expenses = open(ExpenseActivity.class, popup(home, R.id.menu_expense));
        menu(expenses, R.id.menu_add_expense_item);
        Intent next = nextStarted(expenses);
        assertEquals(ExpenseItemActivity.class.getName(), next.getComponent().getClassName());
        ExpenseItemActivity itemScreen = open(ExpenseItemActivity.class, next);
        // Only the seeded Napkins item is listed at this point.
        assertEquals(1, ((ListView) itemScreen.findViewById(R.id.listView)).getCount());

        // an empty name is refused, then an item of the second category is added
        menu(itemScreen, R.id.menu_add);
        ExpenseItemDialog add = waitForDialog(ExpenseItemDialog.class);
        // Saving while the name is still empty must set the field's error and leave the dialog
        // showing. The list check after the next save shows that only one item was added.
        add.findViewById(R.id.btnSave).performClick();
        EditText name = (EditText) add.findViewById(R.id.expenseItemName);
        assertEquals(itemScreen.getString(R.string.errorEmpty), String.valueOf(name.getError()));
        assertTrue(add.isShowing());
        name.setText("Office");
        ((Spinner) add.findViewById(R.id.spExpenseCategory)).setSelection(1);
        // Spinner position 1 is the second seeded category, so the new item is stored with
        // categoryId 2, giving Office/2.
        add.findViewById(R.id.btnSave).performClick();
        // Lets the save finish and the list reload before the server and the list count are read.
        settle();
        assertEquals("[Napkins/1, Office/2]", items().toString());
        assertEquals(2, ((ListView) itemScreen.findViewById(R.id.listView)).getCount());

        // rename the first, delete the second
        tapRow(itemScreen, 0);
        ExpenseItemDialog edit = waitForDialog(ExpenseItemDialog.class);
        ((EditText) edit.findViewById(R.id.expenseItemName)).setText("Towels");
        // Renaming keeps the item's category, so Napkins/1 becomes Towels/1.
        edit.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Towels/1, Office/2]", items().toString());
        // Towels stays at row 0 and Office at row 1. The delete goes through the item dialog and
        // then a confirmation dialog.
        tapRow(itemScreen, 1);
        waitForDialog(ExpenseItemDialog.class).findViewById(R.id.btnDelete).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[Towels/1]", items().toString());
        assertEquals(1, ((ListView) itemScreen.findViewById(R.id.listView)).getCount());

        // Delete all also waits for a confirmation, and it empties both the server and the shown
        // list.
        menu(itemScreen, R.id.menu_delete_all);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[]", items().toString());
        assertEquals(0, ((ListView) itemScreen.findViewById(R.id.listView)).getCount());

        // the categories
        menu(itemScreen, R.id.menu_add_category);
        next = nextStarted(itemScreen);
        assertEquals(ExpenseCategoryActivity.class.getName(), next.getComponent().getClassName());
        ExpenseCategoryActivity categoryScreen = open(ExpenseCategoryActivity.class, next);
        // Both seeded categories are still listed, although every item has been deleted.
        assertEquals(2, ((ListView) categoryScreen.findViewById(R.id.listView)).getCount());

        menu(categoryScreen, R.id.menu_add);
        ExpenseCategoryDialog addCategory = waitForDialog(ExpenseCategoryDialog.class);
        addCategory.findViewById(R.id.btnSave).performClick();
        // The category dialog uses the expenseItemName id for its own name field.
        EditText categoryName = (EditText) addCategory.findViewById(R.id.expenseItemName);
        assertEquals(categoryScreen.getString(R.string.errorEmpty), String.valueOf(categoryName.getError()));
        categoryName.setText("Fuel");
        addCategory.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Supplies, Rent, Fuel]", categories().toString());

        // Fuel was appended at the end, so position 1 is still Rent, which is renamed to Lease.
        tapRow(categoryScreen, 1);
        ExpenseCategoryDialog editCategory = waitForDialog(ExpenseCategoryDialog.class);
        ((EditText) editCategory.findViewById(R.id.expenseItemName)).setText("Lease");
        editCategory.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Supplies, Lease, Fuel]", categories().toString());

        // Position 0 is Supplies. Deleting it leaves Lease and Fuel, in both the server and the
        // list.
        tapRow(categoryScreen, 0);
        waitForDialog(ExpenseCategoryDialog.class).findViewById(R.id.btnDelete).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[Lease, Fuel]", categories().toString());
        assertEquals(2, ((ListView) categoryScreen.findViewById(R.id.listView)).getCount());

        menu(categoryScreen, R.id.menu_delete_all);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[]", categories().toString());
    }
}
