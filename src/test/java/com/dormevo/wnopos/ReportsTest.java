package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.ReportItem;
import com.dormevo.wnopos.fragment.ReportFragment;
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
import java.util.concurrent.Callable;

import printer.PrinterStandIn;

/**
 * Reports (issue 11, job 5), opened from the home screen's popup after logging in, run on the
 * orders paid on the replacement server in the test, printed to the printer stand-in (receipt
 * printer 11), exported to CSV and e-mailed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest extends BackOfficeTestSupport {

    /** Login opens the app's database and keeps it open; closed here, not by the garbage collector. */
    @After
    public void closeDatabase() {
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    private static List<String> rows(List<Report> reports) {
        List<String> rows = new ArrayList<String>();
        for (Report report : reports) {
            for (ReportItem item : report.getReportItems()) {
                rows.add(report.getName() + "/" + item.getName() + "/" + item.getCount() + "/" + item.getAmount());
            }
        }
        return rows;
    }

    @Test
    public void thePickedReportsRunOnThePaidOrdersAndArePrintedExportedAndEmailed() throws Exception {
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true));
        setPreference(app, "pref_report_sales", true);
        setPreference(app, "pref_report_item", true);
        startServer();
        TableListActivity home = homeScreen("5678");
        pay("T1", "Tea", 1.5, 2, 0);
        pay("T2", "Cake", 15.0, 1, 0);
        pay("T2", "Tea", 1.5, 6, 1);
        Intent next = popup(home, R.id.menu_report);
        assertEquals(ReportListActivity.class.getName(), next.getComponent().getClassName());
        ReportListActivity screen = open(ReportListActivity.class, next);

        screen.findViewById(R.id.btnSearch).performClick();
        final ReportListActivity reports = screen;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !reports.getReports().isEmpty();
            }
        });
        assertEquals("[Sales Summary/Orders/3.0/27.0, Item Sales/Tea/8.0/12.0, Item Sales/Cake/1.0/15.0]",
                rows(screen.getReports()).toString());

        try (final PrinterStandIn printer = new PrinterStandIn()) {
            shadowOf(screen).clickMenuItem(R.id.menu_print);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return printer.received().size() == 1;
                }
            });
        }

        shadowOf(screen).clickMenuItem(R.id.menu_csv);
        String csv = new String(Files.readAllBytes(new File(StoragePaths.reportDir + "/Report_"
                + DateFormatUtil.formatDate(DateFormatUtil.getCurrentDate(), "yyyy_MM_dd") + ".csv").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Sales Summary") && csv.contains("Tea") && csv.contains("Cake"));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());

        shadowOf(screen).clickMenuItem(R.id.menu_email);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());
        assertTrue(new File(StoragePaths.reportDir).list().length >= 2);
    }

    @Test
    public void theCashInOutReportListsThePayInsAndOutsOfTheOpenShiftInThePickedRange() throws Exception {
        String today = DateFormatUtil.getCurrentDate();
        addSeed("cashCloseOut", row("id", 1, "startDate", today, "startTime", "00:00", "startAmount", 100.0));
        addSeed("cashInOut", row("id", 1, "closeOutId", 1, "amount", 30.0, "tranxType", 1, "date", today,
                "time", "00:01", "note", "Float"));
        addSeed("cashInOut", row("id", 2, "closeOutId", 1, "amount", 12.5, "tranxType", 2, "date", today,
                "time", "00:02", "note", "Milk"));
        addSeed("cashInOut", row("id", 3, "closeOutId", 1, "amount", 5.0, "tranxType", 2, "date", "2000-01-01",
                "time", "00:00", "note", "Before the range"));
        startServer();
        final ReportListActivity screen = open(ReportListActivity.class, popup(homeScreen("5678"), R.id.menu_report));

        shadowOf(screen).clickMenuItem(R.id.menu_cash_in_out);
        waitForTexts(screen, "Float");
        ReportFragment report = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            report = fragment instanceof ReportFragment ? (ReportFragment) fragment : report;
        }
        ListView list = (ListView) report.getView().findViewById(R.id.listView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)).toString());
        }
        // the pay out of another day lies outside the range picked on the criteria screen
        assertEquals("[[" + today + ", 12:01 AM, Float, Pay in, $30.00], [" + today
                + ", 12:02 AM, Milk, Pay out, $12.50]]", rows.toString());
    }
}
