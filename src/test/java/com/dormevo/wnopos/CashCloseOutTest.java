/*
 * Drives the close-out screen and the close-out history through the activities. Each test reaches
 * the pay in/out screen by logging in with PIN 5678, marking the pay in/out feature bought and
 * picking the home popup entry. The first two tests open a shift with a start cash, close it, and
 * read the saved row and the new current shift back through CashCloseOutFacade. The third seeds
 * closed and open shifts before startServer so that the history, the CSV export and the deletes
 * have rows to act on. history() and the today field tie every range query to the current date.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.dialog.CashInOutDialog;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.StartAmountDialog;
import com.dormevo.wnopos.facade.CashCloseOutFacade;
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
 * End-of-day close-out and the close-out history, from the home screen's
 * pay in/out entry after logging in, against the replacement server with orders paid in cash.
 */
@RunWith(RobolectricTestRunner.class)
public class CashCloseOutTest extends BackOfficeTestSupport {

    /**
     * Today's date as DateFormatUtil formats it. It is used both in the seeded rows and as the day
     * bounds of history(), so both go through the same formatter.
     */
    private final String today = DateFormatUtil.getCurrentDate();

    /**
     * Logs in, marks the pay in/out feature bought, then opens whatever activity the home popup's
     * pay in/out entry starts.
     */
    private CashInOutActivity payInOut() throws Exception {
        TableListActivity home = homeScreen("5678");
        buy("com.dormevo.wnopos.feature.payinout");
        return open(CashInOutActivity.class, popup(home, R.id.menu_pay_in_out));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the close-outs from 00:00 to 23:59 today. A day with none comes back with no list in
     * serviceData, so null becomes an empty list and size checks read zero.
     */
    @SuppressWarnings("unchecked")
    private List<CashCloseOut> history() {
        List<CashCloseOut> closed = (List<CashCloseOut>) new CashCloseOutFacade(app)
                .fetchCashCloseOuts(today + " 00:00", today + " 23:59").get("serviceData");
        return closed == null ? new ArrayList<CashCloseOut>() : closed;
    }

    /** Expected cash from the start cash, pay ins/outs and cash sales; the close-out saved. */
    @Test
    public void theCloseOutComputesTheExpectedCashAndStartsTheNextShiftWithTheCashLeft() throws Exception {
        // The server must be running before payInOut() logs in. Opening the pay in/out screen with
        // no current shift shows the start cash dialog that the next lines fill.
        startServer();
        CashInOutActivity screen = payInOut();
        StartAmountDialog start = waitForDialog(StartAmountDialog.class);
        ((EditText) start.findViewById(R.id.etAmount)).setText("100");
        start.findViewById(R.id.btnConfirm).performClick();
        settle();
        // Each pair is a menu id and the amount typed into its dialog: 30 paid in, then 20 paid
        // out. settle() after each save lets the write finish before the next dialog opens.
        for (int[] entry : new int[][] { { R.id.menu_paying, 30 }, { R.id.menu_payout, 20 } }) {
            shadowOf(screen).clickMenuItem(entry[0]);
            CashInOutDialog dialog = waitForDialog(CashInOutDialog.class);
            ((EditText) dialog.findViewById(R.id.moneyValue)).setText(String.valueOf(entry[1]));
            dialog.findViewById(R.id.btnSave).performClick();
            settle();
        }
        // These orders are saved straight through the payment facade, not the screen. The last one
        // uses method type 1, so it is a card sale and stays out of the cash figures.
        pay("T1", "Tea", 7.5, 2, 0);
        pay("T2", "Cake", 15.0, 1, 0);
        pay("T2", "Wine", 9.0, 1, 1);

        // The close-out screen is reached from the pay in/out menu. The started intent is checked
        // and then launched by hand, because Robolectric only records started activities.
        shadowOf(screen).clickMenuItem(R.id.menu_closeout);
        Intent next = nextStarted(screen);
        assertEquals(CashCloseOutActivity.class.getName(), next.getComponent().getClassName());
        CashCloseOutActivity closeOut = open(CashCloseOutActivity.class, next);
        // Worked figures: start 100, pay in 30, pay out 20, and cash sales of 7.5 x 2 + 15 = 30.
        // Expected cash is therefore 100 + 30 - 20 + 30 = 140, which also prefills the counted
        // total.
        assertEquals("$30.00", text(closeOut, R.id.paidInCash));
        assertEquals("$20.00", text(closeOut, R.id.paidOutCash));
        assertEquals("$30.00", text(closeOut, R.id.cashOrders));
        assertEquals("$140.00", text(closeOut, R.id.cashExpected));
        assertEquals("140", text(closeOut, R.id.endCashTotal));

        ((EditText) closeOut.findViewById(R.id.endCashTotal)).setText("135");
        ((EditText) closeOut.findViewById(R.id.nextCashTotal)).setText("50");
        // With 135 counted and 50 kept, the balance is 140 - 135 = 5 and the deposit is 135 - 50 =
        // 85. Both fields update as the text changes, without any button press.
        assertEquals("$5.00", text(closeOut, R.id.balanceTotal));
        assertEquals("$85.00", text(closeOut, R.id.cashDeposit));
        closeOut.findViewById(R.id.btnCloseOut).performClick();
        settle();
        // A finishing screen shows the save went through, and the history then holds exactly this
        // one shift.
        assertTrue(closeOut.isFinishing());

        List<CashCloseOut> closed = history();
        assertEquals(1, closed.size());
        CashCloseOut shift = closed.get(0);
        assertEquals(100.0, shift.getStartAmount(), 0.001);
        assertEquals(30.0, shift.getInAmount(), 0.001);
        assertEquals(20.0, shift.getOutAmount(), 0.001);
        assertEquals(30.0, shift.getCashSaleAmount(), 0.001);
        // The saved end amount is the 50 kept for the next shift, not the 135 counted. The
        // over/short is stored as a positive 5.
        assertEquals(50.0, shift.getEndAmount(), 0.001);
        assertEquals(5.0, shift.getOverShortAmount(), 0.001);
        // Closing out opens a new current shift. It has a different id, the 50 kept as its start
        // cash, and a start time equal to the closed shift's end time.
        CashCloseOut nextShift = (CashCloseOut) new CashCloseOutFacade(app).fetch().get("serviceData");
        assertTrue(nextShift.getId() != shift.getId());
        assertEquals(50.0, nextShift.getStartAmount(), 0.001);
        assertEquals(shift.getEndTime(), nextShift.getStartTime());
    }

    /** On the device: the start cash opens the shift; the close-out ends it and the next starts with the cash left. */
    @Test
    public void onTheDeviceTheCloseOutEndsTheShiftAndStartsTheNextOne() throws Exception {
        // Login runs with the server setting on. enableServer is then set false, so every step
        // from the popup onward runs with that setting off.
        startServer();
        TableListActivity home = homeScreen("5678");
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableServer", false)
                .commit();
        buy("com.dormevo.wnopos.feature.payinout");
        CashInOutActivity screen = open(CashInOutActivity.class, popup(home, R.id.menu_pay_in_out));
        StartAmountDialog start = waitForDialog(StartAmountDialog.class);
        ((EditText) start.findViewById(R.id.etAmount)).setText("100");
        start.findViewById(R.id.btnConfirm).performClick();
        settle();

        shadowOf(screen).clickMenuItem(R.id.menu_closeout);
        CashCloseOutActivity closeOut = open(CashCloseOutActivity.class, nextStarted(screen));
        // No pay ins, pay outs or cash orders are made here, so the expected cash is just the
        // start cash of 100.
        assertEquals("$100.00", text(closeOut, R.id.cashExpected));
        ((EditText) closeOut.findViewById(R.id.nextCashTotal)).setText("50");
        closeOut.findViewById(R.id.btnCloseOut).performClick();
        settle();
        assertTrue(closeOut.isFinishing());

        // The closed shift and the next one are read back through the same facades as in the first
        // test, with the setting still off.
        List<CashCloseOut> closed = history();
        assertEquals(1, closed.size());
        assertEquals(100.0, closed.get(0).getStartAmount(), 0.001);
        assertEquals(50.0, closed.get(0).getEndAmount(), 0.001);
        CashCloseOut nextShift = (CashCloseOut) new CashCloseOutFacade(app).fetch().get("serviceData");
        assertEquals(50.0, nextShift.getStartAmount(), 0.001);
    }

    /**
     * Seeds a closed shift for today with a fixed start of 100, in 30, out 20 and cash sales 45.
     * Only the end amount and the over/short vary, and the note text is what the CSV check looks
     * for.
     */
    private void closedShift(long id, String start, String end, double endAmount, double overShort) {
        addSeed("cashCloseOut", row("id", id, "startDate", today, "startTime", start, "endDate", today,
                "endTime", end, "startAmount", 100.0, "inAmount", 30.0, "outAmount", 20.0, "cashSaleAmount", 45.0,
                "endAmount", endAmount, "overShortAmount", overShort, "note", "counted twice"));
    }

    /** The history of the day, one close-out's detail, delete one, CSV, delete all. */
    @Test
    public void theHistoryListsExportsShowsAndDeletesTheCloseOutsOfTheRange() throws Exception {
        // Rows 7 and 8 are closed. Row 9 has no end, so it is the open shift. The single cashInOut
        // row belongs to close-out 7. All seeds go in before startServer.
        closedShift(7, "00:00", "00:01", 50.0, 5.0);
        closedShift(8, "00:01", "00:02", 60.0, -2.0);
        addSeed("cashCloseOut", row("id", 9, "startDate", today, "startTime", "00:02", "startAmount", 60.0));
        addSeed("cashInOut", row("id", 1, "closeOutId", 7, "tranxType", 1, "amount", 30.0, "date", today,
                "time", "00:00", "note", "float"));
        startServer();
        CashInOutActivity screen = payInOut();

        // The history lists only the two closed shifts, not the open shift 9.
        shadowOf(screen).clickMenuItem(R.id.menu_history);
        settle();
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(2, list.getCount());

        // The CSV is written to a file named by today's date under StoragePaths.cashCloseOutDir.
        // It must hold the start cash 100, the end amount 50, the -2.0 over/short and the note.
        // Exporting also starts a share chooser.
        shadowOf(screen).clickMenuItem(R.id.menu_csv);
        String csv = new String(Files.readAllBytes(new File(StoragePaths.cashCloseOutDir + "/cashCloseOut_"
                + DateFormatUtil.formatDate(today, "yyyy_MM_dd") + ".csv").toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("100.0") && csv.contains("50.0") && csv.contains("-2.0") && csv.contains("counted twice"));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());

        // Row 0 is shift 7, with cash sales 45 and over/short 5. The list under listView then
        // holds one row, matching the single cashInOut seeded for that close-out.
        list.performItemClick(null, 0, 0);
        settle();
        assertEquals("$45.00", text(screen, R.id.cashSaleAmount));
        assertEquals("$5.00", text(screen, R.id.overShortAmount));
        assertEquals(1, ((ListView) screen.findViewById(R.id.listView)).getCount());
        // The shown close-out is removed only once ConfirmDialog2 is confirmed, which leaves shift
        // 8.
        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals(1, history().size());
        assertEquals(8, history().get(0).getId());

        // Delete all empties the closed history, while the open shift 9 stays the current one.
        shadowOf(screen).clickMenuItem(R.id.menu_delete_all);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals(0, history().size());
        assertEquals(9, ((CashCloseOut) new CashCloseOutFacade(app).fetch().get("serviceData")).getId());
    }
}
