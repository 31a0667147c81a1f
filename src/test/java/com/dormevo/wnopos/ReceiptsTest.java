/*
 * Exercises the receipt history screen on three orders paid in the test, worth 3.00, 15.00 and
 * 9.00 and numbered 1001 to 1003, plus a seeded receipt from 2020-01-02. receipts() seeds the
 * data, starts the server, makes the payments and opens the screen from the home popup. Each test
 * then works the screen and checks it two ways: listed() for what the fragment shows, and held()
 * for what OrderFacade finds for today. Printing is observed through a PrinterStandIn opened
 * around the click and waited on with printed().
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ReceiptDetailDialog;
import com.dormevo.wnopos.dialog.VoidOrderDialog;
import com.dormevo.wnopos.facade.OrderFacade;
import com.dormevo.wnopos.util.StoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import printer.PrinterStandIn;

/**
 * Receipt history, opened from the home screen's popup after logging in,
 * with orders paid on the replacement server in the test and receipt printer 11 on the printer
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptsTest extends BackOfficeTestSupport {

    /**
     * Taken once when the test instance is created; held() and the CSV file name both use it.
     */
    private final String today = DateFormatUtil.getCurrentDate();

    /** Login opens the app's database and keeps it open; closed here, not by the garbage collector. */
    @After
    public void closeDatabase() {
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    private ReceiptListActivity receipts() throws Exception {
        // displayBarCode is false here, unlike in the payment test, so the receipt carries no
        // barcode.
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true,
                "displayTableName", true, "displayStaffName", true, "displayOrderNumber", true, "displayOrderTime", true,
                "displayTaxNumber", false, "displayBarCode", false, "enableTipGuide", false, "printSeparate", false));
        // a receipt of another day, outside the range searched
        addSeed("order", row("id", 90, "status", 1, "tableId", 1, "tableName", "T1", "orderNum", "0990",
                "orderTime", "2020-01-02 12:00:00", "endTime", "2020-01-02 12:30:00", "amount", 99.0, "subTotal", 99.0));
        startServer();
        TableListActivity home = homeScreen("5678");
        // Tea at 1.5 × 2 = 3.00, then Cake at 15.00 and Wine at 9.00, giving the $27.00 total the
        // first test expects.
        pay("T1", "Tea", 1.5, 2, 0);
        pay("T2", "Cake", 15.0, 1, 0);
        pay("T2", "Wine", 9.0, 1, 1);
        // Records a purchase of the sales report feature before the home popup is used.
        buy("com.dormevo.wnopos.report.sales");
        Intent next = popup(home, R.id.menu_receipt);
        // The receipt entry must open ReceiptListActivity; open() then builds the screen from that
        // intent.
        assertEquals(ReceiptListActivity.class.getName(), next.getComponent().getClassName());
        return open(ReceiptListActivity.class, next);
    }

    private static String text(ReceiptListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> listed(ReceiptListActivity screen) {
        List<String> numbers = new ArrayList<String>();
        // Order numbers come in the order the fragment holds them, so the list string checks both
        // content and sequence.
        for (Order order : screen.receiptFragment.getOrders()) {
            numbers.add(order.getOrderNum());
        }
        return numbers;
    }

    @SuppressWarnings("unchecked")
    private List<Order> held(boolean refunded) {
        // Searches today's orders from 00:00 to 23:59 with empty search text; the refunded flag
        // picks refunded orders instead of the others.
        Map<String, Object> result = new OrderFacade(app).searchOrders(today, today, "00:00", "23:59", "", false,
                refunded, 0, "");
        // A null serviceData reads as an empty list, so a count of 0 compares without a
        // NullPointerException.
        return result.get("serviceData") == null ? new ArrayList<Order>() : (List<Order>) result.get("serviceData");
    }

    /** Waits, running the screen's tasks, until the printer stand-in got one receipt. */
    private static void printed(final PrinterStandIn printer) throws Exception {
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly one payload, because each caller opens a new PrinterStandIn
                // around a single print.
                return printer.received().size() == 1;
            }
        });
    }

    private ReceiptDetailDialog openReceipt(ReceiptListActivity screen, int position) throws Exception {
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, position, position);
        return waitForDialog(ReceiptDetailDialog.class);
    }

    /** The day's receipts with their count and total; one found by its number. */
    @Test
    public void theReceiptsOfTheRangeShowWithTheirTotalsAndOneIsFoundByNumber() throws Exception {
        ReceiptListActivity screen = receipts();
        assertEquals("[1001, 1002, 1003]", listed(screen).toString());
        // Three receipts for today, since the 2020 one is outside the range; their total is 3 + 15
        // + 9 = 27.
        assertEquals("3", text(screen, R.id.orderCount));
        assertEquals("$27.00", text(screen, R.id.totalAmount));

        ((EditText) screen.findViewById(R.id.valOrderNumber)).setText("1002");
        // Searching for 1002 narrows the list to the Cake order, so the count and total become 1
        // and $15.00.
        screen.findViewById(R.id.btnOrderSearch).performClick();
        settle();
        assertEquals("[1002]", listed(screen).toString());
        assertEquals("1", text(screen, R.id.orderCount));
        assertEquals("$15.00", text(screen, R.id.totalAmount));
    }

    /** One receipt reprinted, e-mailed, refunded with a reason and deleted. */
    @Test
    public void aReceiptIsReprintedEmailedRefundedAndDeleted() throws Exception {
        ReceiptListActivity screen = receipts();
        // Position 1 is receipt 1002, the Cake order.
        ReceiptDetailDialog detail = openReceipt(screen, 1);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Cake"));
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.btnPrintReceipt).getVisibility());
        try (PrinterStandIn printer = new PrinterStandIn()) {
            detail.findViewById(R.id.btnPrintReceipt).performClick();
            printed(printer);
        }
        // Settling after the listener closes lets the reprint's remaining work finish before the
        // e-mail click.
        settle();

        detail.findViewById(R.id.btnEmail).performClick();
        Intent mail = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());

        try (PrinterStandIn printer = new PrinterStandIn()) {
            detail.findViewById(R.id.btnRefund).performClick();
            VoidOrderDialog reason = waitForDialog(VoidOrderDialog.class);
            ((EditText) reason.findViewById(R.id.etReason)).setText("cold");
            reason.findViewById(R.id.btnConfirm).performClick();
            // the refunded receipt is printed again
            printed(printer);
        }
        settle();
        // After the refund the dialog is closed and receipt 1002 is stored as refunded, with
        // status 4 and reason "cold"; the list keeps 1001 and 1003, so the total is 3 + 9 = 12.00.
        assertFalse(detail.isShowing());
        assertEquals("cold", held(true).get(0).getRefundReason());
        assertEquals(4, held(true).get(0).getStatus());
        assertEquals("[1001, 1003]", listed(screen).toString());
        assertEquals("$12.00", text(screen, R.id.totalAmount));

        // Position 0 is now 1001; deleting it leaves 1003 as the day's only receipt that was not
        // refunded.
        detail = openReceipt(screen, 0);
        detail.findViewById(R.id.btnDelete).performClick();
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals(1, held(false).size());
        assertEquals("1003", held(false).get(0).getOrderNum());
        assertEquals("[1003]", listed(screen).toString());
    }

    /** The receipts of the range exported to CSV, then all deleted. */
    @Test
    public void theReceiptsOfTheRangeAreExportedToCsvAndDeleted() throws Exception {
        ReceiptListActivity screen = receipts();
        menu(screen, R.id.menu_csv);
        // The export lands in receiptDir as Receipt_ plus today's date formatted yyyy_MM_dd, with
        // .csv, and is read back as UTF-8.
        String csv = new String(Files.readAllBytes(new File(StoragePaths.receiptDir + "/Receipt_"
                + DateFormatUtil.formatDate(today, "yyyy_MM_dd") + ".csv").toPath()), StandardCharsets.UTF_8);
        // The 15.0 comes from the Cake order; 0990 must be absent because its day lies outside the
        // range.
        assertTrue(csv, csv.contains("1001") && csv.contains("1003") && csv.contains("15.0") && !csv.contains("0990"));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());

        menu(screen, R.id.menu_delete);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals(0, held(false).size());
        assertEquals(0, screen.receiptFragment.getOrders().size());
        // Deleting covers only the picked range, so a search of the 2020-01-02 receipt's own day
        // still returns it.
        assertEquals(1, ((List<?>) new OrderFacade(app).searchOrders("2020-01-02", "2020-01-02", "00:00", "23:59", "",
                false, false, 0, "").get("serviceData")).size());
    }
}
