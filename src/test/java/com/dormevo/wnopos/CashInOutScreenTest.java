/*
 * Runs one shift through CashInOutActivity. The start cash dialog appears as the screen opens,
 * then pay ins and pay outs are added from the menu, and rows are tapped to edit or delete them.
 * After each step the test checks the current shift fetched through CashCloseOutFacade.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.dialog.CashInOutDialog;
import com.dormevo.wnopos.dialog.StartAmountDialog;
import com.dormevo.wnopos.facade.CashCloseOutFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The current shift through the screen: logged in, the pay in/out screen opened
 * from the home screen's popup, the start cash asked for, pay ins and outs recorded, edited and
 * deleted, and the shift the replacement server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CashInOutScreenTest extends BackOfficeTestSupport {

    private CashCloseOut shift() {
        return (CashCloseOut) new CashCloseOutFacade(app).fetch().get("serviceData");
    }

    /**
     * Turns the shift's records into "type:amount" strings, such as 1:30.0 for the pay in and
     * 2:12.5 for the pay out, so the list order is checked as well.
     */
    private static List<String> records(CashCloseOut shift) {
        List<String> records = new ArrayList<String>();
        for (CashInOut cashInOut : shift.getCashInOutList()) {
            records.add(cashInOut.getTranxType() + ":" + cashInOut.getAmount());
        }
        return records;
    }

    /**
     * Adds one record. The menu id picks pay in or pay out, the dialog takes the amount, and
     * settle() waits for the save before the caller checks.
     */
    private static void record(CashInOutActivity screen, int menuId, String amount) throws Exception {
        shadowOf(screen).clickMenuItem(menuId);
        CashInOutDialog dialog = waitForDialog(CashInOutDialog.class);
        ((EditText) dialog.findViewById(R.id.moneyValue)).setText(amount);
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
    }

    @Test
    public void theStartCashAndThePayInsAndOutsOfTheShiftAreRecordedEditedAndDeleted() throws Exception {
        startServer();
        TableListActivity home = homeScreen("5678");
        buy("com.dormevo.wnopos.feature.payinout");
        // The feature is bought before the popup entry is picked. The returned intent is checked
        // to target CashInOutActivity and is then opened by hand.
        Intent next = popup(home, R.id.menu_pay_in_out);
        assertEquals(CashInOutActivity.class.getName(), next.getComponent().getClassName());
        CashInOutActivity screen = open(CashInOutActivity.class, next);

        StartAmountDialog start = waitForDialog(StartAmountDialog.class);
        ((EditText) start.findViewById(R.id.etAmount)).setText("100");
        start.findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals(100.0, shift().getStartAmount(), 0.001);
        String summary = ((TextView) screen.findViewById(R.id.summary)).getText().toString();
        assertTrue(summary, summary.contains("$100.00"));

        record(screen, R.id.menu_paying, "30");
        record(screen, R.id.menu_payout, "12.5");
        assertEquals("[1:30.0, 2:12.5]", records(shift()).toString());
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());

        // edit the pay out to 20
        list.performItemClick(null, 1, 1);
        // Row 1 is the pay out. Tapping a row opens the same dialog type, and saving there changes
        // that record's amount without adding another record.
        CashInOutDialog edit = waitForDialog(CashInOutDialog.class);
        ((EditText) edit.findViewById(R.id.moneyValue)).setText("20");
        edit.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[1:30.0, 2:20.0]", records(shift()).toString());

        // delete the pay in
        list.performItemClick(null, 0, 0);
        edit = waitForDialog(CashInOutDialog.class);
        // Deleting the first row leaves only the pay out, and the same ListView shrinks to one row
        // without being looked up again.
        edit.findViewById(R.id.btnDelete).performClick();
        settle();
        assertEquals("[2:20.0]", records(shift()).toString());
        assertEquals(1, list.getCount());
    }
}
