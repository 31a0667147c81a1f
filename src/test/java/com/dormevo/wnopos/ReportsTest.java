package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.ReportItem;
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
}
