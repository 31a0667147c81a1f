/*
 * Covers the expense screen end to end. It lists today's expenses with their count and total, adds
 * one paid out of the cash drawer, edits it, filters by category, exports to CSV and deletes. The
 * test seeds two categories with one item each, a 500.00 expense at midnight today and an open
 * shift starting with 100.00. It then logs in, marks the report feature as bought and opens the
 * screen from the home popup. After each action held() reads today's expenses from the server, and
 * the screen's count and total are checked against the same figures.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseDialog;
import com.dormevo.wnopos.facade.CashCloseOutFacade;
import com.dormevo.wnopos.facade.ExpenseFacade;
import com.dormevo.wnopos.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Expenses, from the home screen's popup after logging in, against the
 * replacement server holding the expense categories and items, one expense and an open shift.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTest extends BackOfficeTestSupport {

    /**
     * Today's date, set when the test instance is created. The seeded expense time, the range in
     * held() and the CSV file name all use it.
     */
    private final String today = DateFormatUtil.getCurrentDate();

    @SuppressWarnings("unchecked")
    private List<String> held() {
        // The range covers all of today, 00:00 to 23:59, and the third argument is passed empty. A
        // missing serviceData reads as no expenses.
        List<Expense> expenses = (List<Expense>) new ExpenseFacade(app)
                .fetch(today + " 00:00", today + " 23:59", "").get("serviceData");
        List<String> held = new ArrayList<String>();
        for (Expense expense : expenses == null ? new ArrayList<Expense>() : expenses) {
            // Each entry is categoryName/name/amount, for example Rent/Office/500.0, in the order
            // the server returns.
            held.add(expense.getCategoryName() + "/" + expense.getName() + "/" + expense.getAmount());
        }
        return held;
    }

    private static String text(ExpenseActivity screen, int id) {
        // Reads the text of a TextView on the expense screen, used for the count and the formatted
        // total.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tapRow(ExpenseActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // A null view with the position as the id is enough for the list's item click listener.
        list.performItemClick(null, position, position);
    }

    @Test
    public void expensesAreListedAddedAsAPayOutEditedFilteredExportedAndDeleted() throws Exception {
        addSeed("expenseCategory", row("id", 1, "name", "Supplies"));
        addSeed("expenseCategory", row("id", 2, "name", "Rent"));
        addSeed("expenseItem", row("id", 1, "categoryId", 1, "name", "Napkins"));
        addSeed("expenseItem", row("id", 2, "categoryId", 2, "name", "Office"));
        addSeed("expense", row("id", 1, "categoryName", "Rent", "name", "Office", "amount", 500.0,
                "time", today + " 00:00"));
        // The open shift, id 9, is what the pay out checked below is booked against.
        addSeed("cashCloseOut", row("id", 9, "startDate", today, "startTime", "00:00", "startAmount", 100.0));
        startServer();
        TableListActivity home = homeScreen("5678");
        buy("com.dormevo.wnopos.report.expense");
        Intent next = popup(home, R.id.menu_expense);
        assertEquals(ExpenseActivity.class.getName(), next.getComponent().getClassName());
        ExpenseActivity screen = open(ExpenseActivity.class, next);
        assertEquals("1", text(screen, R.id.expenseCount));
        // The total is formatted as currency with two decimals, here one expense of 500.0.
        assertEquals("$500.00", text(screen, R.id.totalAmount));

        // a new expense of the first category and item, paid out of the drawer
        menu(screen, R.id.menu_add_expense);
        ExpenseDialog add = waitForDialog(ExpenseDialog.class);
        ((EditText) add.findViewById(R.id.moneyValue)).setText("25");
        ((CheckBox) add.findViewById(R.id.cbPayInOut)).setChecked(true);
        // Only the amount and the pay-in/out box are set, so the dialog's default category and
        // item are used. The check below shows these to be Supplies and Napkins.
        add.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Rent/Office/500.0, Supplies/Napkins/25.0]", held().toString());
        assertEquals("2", text(screen, R.id.expenseCount));
        // 500.00 + 25.00 = 525.00 across the two expenses.
        assertEquals("$525.00", text(screen, R.id.totalAmount));
        // The shift's first cash in/out record is the one made by the save, and it carries the
        // 25.00 entered.
        CashCloseOut shift = (CashCloseOut) new CashCloseOutFacade(app).fetch().get("serviceData");
        CashInOut payOut = shift.getCashInOutList().get(0);
        assertEquals(2, payOut.getTranxType());
        assertEquals(25.0, payOut.getAmount(), 0.001);

        // edit it
        tapRow(screen, 1);
        // Row 1 is the Napkins expense, listed after the seeded Rent one. Changing it to 40 makes
        // the total 500.00 + 40.00 = 540.00.
        ExpenseDialog edit = waitForDialog(ExpenseDialog.class);
        ((EditText) edit.findViewById(R.id.moneyValue)).setText("40");
        edit.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Rent/Office/500.0, Supplies/Napkins/40.0]", held().toString());
        assertEquals("$540.00", text(screen, R.id.totalAmount));

        // only the rent
        ((Spinner) screen.findViewById(R.id.spExpenseItem)).setSelection(2);
        // Spinner position 2 limits the list to Rent. The filter only takes effect when the search
        // button is pressed, and the count and total then cover the one expense.
        screen.findViewById(R.id.btnExpenseSearch).performClick();
        settle();
        assertEquals("1", text(screen, R.id.expenseCount));
        assertEquals("$500.00", text(screen, R.id.totalAmount));
        ((Spinner) screen.findViewById(R.id.spExpenseItem)).setSelection(0);
        // Position 0 with another search lists both expenses again.
        screen.findViewById(R.id.btnExpenseSearch).performClick();
        settle();
        assertEquals("2", text(screen, R.id.expenseCount));

        menu(screen, R.id.menu_csv);
        // The export writes Expense_ followed by today's date as yyyy_MM_dd, as a .csv file, into
        // the expense folder. It then starts a chooser to share the file.
        String csv = new String(Files.readAllBytes(new File(StoragePaths.expenseDir + "/Expense_"
                + DateFormatUtil.formatDate(today, "yyyy_MM_dd") + ".csv").toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Napkins") && csv.contains("40.0") && csv.contains("500.0"));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());

        // delete one, then all of the range
        tapRow(screen, 1);
        // Row 1 is again Napkins. Deleting it, with a confirmation, leaves the 500.00 Rent
        // expense.
        waitForDialog(ExpenseDialog.class).findViewById(R.id.btnDelete).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[Rent/Office/500.0]", held().toString());
        assertEquals("$500.00", text(screen, R.id.totalAmount));

        // Delete all removes every expense in today's range, behind a confirmation.
        menu(screen, R.id.menu_delete_all);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[]", held().toString());
    }
}
