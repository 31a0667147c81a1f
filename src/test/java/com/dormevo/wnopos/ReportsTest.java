/*
 * Runs the report screen over orders paid in the test and checks each report's rows through
 * rows(), which flattens every report into "report/item/count/amount" strings. Which reports run
 * is set through pref_report_ preferences before login. The first test picks two reports; the
 * second enables fifteen and builds orders, a delivery, voids and an expense through the app's
 * services, so each figure can be traced. Printing waits on a PrinterStandIn for one payload, CSV
 * and e-mail are checked by the file written and the chooser started, and the third test reads the
 * cash in/out list from the report fragment's rows.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.ReportItem;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.fragment.ReportFragment;
import com.dormevo.wnopos.service2.DeliveryService;
import com.dormevo.wnopos.service2.ExpenseService;
import com.dormevo.wnopos.service2.TakeOrderService;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import printer.PrinterStandIn;

/**
 * Reports, opened from the home screen's popup after logging in, run on the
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

    /**
     * A null item becomes "report/-", like the two separator rows in Staff sales; a zero
     * percentage is left off, and any other percentage follows as, for example, "/84%".
     */
    private static List<String> rows(List<Report> reports) {
        List<String> rows = new ArrayList<String>();
        for (Report report : reports) {
            for (ReportItem item : report.getReportItems()) {
                rows.add(item == null ? report.getName() + "/-" : report.getName() + "/" + item.getName() + "/"
                        + item.getCount() + "/" + item.getAmount() + (item.getPercentage() == 0 ? "" : "/" + item.getPercentage() + "%"));
            }
        }
        return rows;
    }

    @Test
    public void thePickedReportsRunOnThePaidOrdersAndArePrintedExportedAndEmailed() throws Exception {
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true));
        // Only the sales summary and item sales reports are picked, so those two are all the run
        // returns.
        setPreference(app, "pref_report_sales", true);
        setPreference(app, "pref_report_item", true);
        startServer();
        TableListActivity home = homeScreen("5678");
        // Tea at 1.5 × 2 = 3.00, Cake at 15.00 and Tea at 1.5 × 6 = 9.00 give item sales of Tea 8
        // for 12.0, Cake 1 for 15.0, and a total of 9 for 27.0.
        pay("T1", "Tea", 1.5, 2, 0);
        pay("T2", "Cake", 15.0, 1, 0);
        pay("T2", "Tea", 1.5, 6, 1);
        Intent next = popup(home, R.id.menu_report);
        assertEquals(ReportListActivity.class.getName(), next.getComponent().getClassName());
        ReportListActivity screen = open(ReportListActivity.class, next);

        // the payment report ticked stays ticked when its row is drawn again, as after a scroll
        ListView picks = (ListView) screen.findViewById(R.id.listView);
        // Row 1 is the payment report; its checkbox is ticked, then the same view is passed back
        // as convertView, the way a scrolled list reuses it, and must still be ticked.
        View payment = picks.getAdapter().getView(1, null, picks);
        payment.findViewById(R.id.checkBox).performClick();
        picks.getAdapter().getView(1, payment, picks);
        assertTrue(((android.widget.CheckBox) payment.findViewById(R.id.checkBox)).isChecked());
        // Unticked again, so the payment report stays out of the run checked below.
        payment.findViewById(R.id.checkBox).performClick();

        screen.findViewById(R.id.btnSearch).performClick();
        final ReportListActivity reports = screen;
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the search has produced at least one report.
                return !reports.getReports().isEmpty();
            }
        });
        assertEquals("[Sales summary/Sales/0.0/27.0, Sales summary/Net sales/0.0/27.0, Sales summary/Total/0.0/27.0, "
                + "Item sales/Cake/1.0/15.0, Item sales/Tea/8.0/12.0, Item sales/Total/9.0/27.0]",
                rows(screen.getReports()).toString());

        try (final PrinterStandIn printer = new PrinterStandIn()) {
            // Printing from the menu must deliver exactly one payload to the listener before it
            // closes.
            shadowOf(screen).clickMenuItem(R.id.menu_print);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return printer.received().size() == 1;
                }
            });
        }

        shadowOf(screen).clickMenuItem(R.id.menu_csv);
        // The CSV is named Report_ plus today's date in yyyy_MM_dd, under reportDir.
        String csv = new String(Files.readAllBytes(new File(StoragePaths.reportDir + "/Report_"
                + DateFormatUtil.formatDate(DateFormatUtil.getCurrentDate(), "yyyy_MM_dd") + ".csv").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Sales summary") && csv.contains("Tea") && csv.contains("Cake"));
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());

        shadowOf(screen).clickMenuItem(R.id.menu_email);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(screen).getAction());
        // After the e-mail step the report directory must hold at least two files.
        assertTrue(new File(StoragePaths.reportDir).list().length >= 2);
    }

    @Test
    public void eachReportKindFollowsTheOrdersTheExpensesAndTheStock() throws Exception {
        // Tea with a qty of 20 is what the inventory report lists as Tea/20.0.
        addSeed("item", row("id", 5, "name", "Tea", "qty", 20));
        addSeed("printer", row("id", 11, "printerName", "Receipt", "printerType", 31, "printType", 1,
                "ip", "127.0.0.1", "port", PrinterStandIn.PORT, "paperWidth", 48, "bitmapWidth", 384,
                "fontSize", 20, "printNum", 1, "lang", "0", "enable", true));
        // Fifteen report keys, each switched on through its pref_report_ preference.
        for (String key : new String[] { "sales", "payment", "discount", "cashout", "staff_sales", "delivery_sales",
                "profit", "Statistics", "sale_type", "item_amt", "item_qty", "item", "cancel_item", "modifier",
                "inventory_item" }) {
            setPreference(app, "pref_report_" + key, true);
        }
        startServer();
        TableListActivity home = homeScreen("5678");
        // The dine-in order is Tea at 1.5 × 2 = 3.00 paid in cash; it shows up as Payments/Cash
        // and Sales by type/Dine in.
        pay("T1", "Tea", 1.5, 2, 0);
        // a delivery taken by Ann: a cake with cream and 1.00 off, a tea voided, 2.00 off the order, paid by card
        String now = DateFormatUtil.getCurrentDateTime();
        // The delivery's Cake costs 15 with Cream at 1, so it sells for 16 at a cost of 5 + 0.5 =
        // 5.5, less 1.00 of Happy hour discount.
        OrderItem cake = new OrderItem();
        cake.setItemName("Cake");
        cake.setCategoryName("Sweets");
        cake.setQty(1);
        cake.setItemPrice(15);
        cake.setItemCost(5);
        cake.setDiscountAmt(1);
        cake.setDiscountName("Happy hour");
        OrderModifier cream = new OrderModifier();
        cream.setModifierName("Cream");
        cream.setModifierPrice(1);
        cream.setModifierCost(0.5);
        cream.setQty(1);
        cream.setType(1);
        cake.getOrderModifiers().add(cream);
        OrderItem tea = new OrderItem();
        tea.setItemName("Tea");
        tea.setQty(2);
        tea.setItemPrice(1.5);
        Order order = new Order();
        // Table id -1 named Delivery is the order listed under Sales by type/Delivery.
        order.setTableId(-1);
        order.setTableName("Delivery");
        order.setWaiterName("Ann");
        order.setPersonNum(2);
        order.setOrderItems(Arrays.asList(cake, tea));
        // newOrder stores the order and returns it with its items, so index 1 is the tea voided
        // next.
        order = (Order) new TakeOrderService(app).newOrder(order, null, false).get("serviceData");
        new TakeOrderService(app).voidOrderItem(order.getOrderItems().get(1), false);
        // Moves the order to delivery status 2 with Dan, who appears as Delivery sales/Dan for
        // 13.0.
        new DeliveryService(app).updateDeliveryStatus(Collections.singletonList(order), 2, now, "Dan");
        order.setEndTime(now);
        // Totals are set by hand: 15 + 1 cream - 1 discount = 15, and less the 2.00 order discount
        // that leaves the 13.00 paid by card.
        order.setSubTotal(15);
        order.setDiscountAmt(2);
        order.setDiscountReason("Staff");
        order.setAmount(13);
        OrderPayment card = new OrderPayment();
        card.setPaymentMethodName("Card");
        card.setPaymentMethodType(1);
        card.setAmount(13);
        order.setOrderPayments(Collections.singletonList(card));
        // saveOrder must answer "1" for the delivery to be stored with its payment.
        assertEquals("1", new OrderDiscountFacade(app).saveOrder(order, null, null).get("serviceStatus"));
        // a cake ordered at table 2 and the order voided
        OrderItem dropped = new OrderItem();
        dropped.setItemName("Cake");
        dropped.setQty(1);
        dropped.setItemPrice(15);
        Order voided = new Order();
        voided.setTableId(2);
        voided.setOrderItems(Collections.singletonList(dropped));
        // A second order at table 2, one Cake for 15, is voided whole after its end time is set.
        voided = (Order) new TakeOrderService(app).newOrder(voided, null, false).get("serviceData");
        voided.setEndTime(now);
        new TakeOrderService(app).voidOrder(voided, false);
        Expense milk = new Expense();
        milk.setName("Milk");
        milk.setAmount(4);
        milk.setTime(now);
        // An expense of 4.00 dated now, which Profit and loss subtracts.
        new ExpenseService(app).add(milk, 0, null, null, null);

        final ReportListActivity screen = open(ReportListActivity.class, popup(home, R.id.menu_report));
        screen.findViewById(R.id.btnSearch).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.getReports().isEmpty();
            }
        });
        // Sales 18 = 15 cake + 3 dine-in tea; Discount 3 = 1 + 2; Net 15 = 18 - 3; Total 16 = 13
        // card + 3 cash. Void sales 18 = 15 voided cake + 3 voided tea. Profit: gross 16 - 5.5 =
        // 10.5, net 10.5 - 4 = 6.5. Average 16 / 2 bills = 8. By amount, Sweets is 16 of 19, which
        // rounds to 84%, and the uncategorised tea is 3 of 19, or 16%; by quantity it is 2 of 3,
        // 67%, against 1 of 3, 33%.
        assertEquals("[Sales summary/Sales/0.0/18.0, Sales summary/Discount/0.0/3.0, Sales summary/Net sales/0.0/15.0, "
                + "Sales summary/Total/0.0/16.0, Sales summary/Void sales/0.0/18.0, Payments/Card/1.0/13.0, "
                + "Payments/Cash/1.0/3.0, Payments/Total/2.0/16.0, Discounts/Staff/1.0/2.0, Discounts/Happy hour/1.0/1.0, "
                + "Discounts/Total/2.0/3.0, Service charge/Cash sales/0.0/3.0, Service charge/Net cash/0.0/3.0, "
                + "Staff sales/Ann/0.0/0.0, Staff sales/Sales/0.0/15.0, Staff sales/Discount/0.0/3.0, "
                + "Staff sales/Net sales/0.0/12.0, Staff sales/Total/0.0/13.0, Staff sales/Void sales/0.0/18.0, "
                + "Staff sales/Card/1.0/13.0, Staff sales//1.0/13.0, Staff sales/-, Staff sales/waiter/0.0/0.0, "
                + "Staff sales/Sales/0.0/3.0, Staff sales/Net sales/0.0/3.0, Staff sales/Total/0.0/3.0, "
                + "Staff sales/Void sales/0.0/18.0, Staff sales/Cash/1.0/3.0, Staff sales//1.0/3.0, "
                + "Staff sales/Cash to remit/0.0/3.0, Staff sales/-, Delivery sales/Dan/1.0/13.0, "
                + "Delivery sales/Total/1.0/13.0, Profit and loss/Sales/0.0/16.0, Profit and loss/Cost/0.0/5.5, "
                + "Profit and loss/Gross profit/0.0/10.5, Profit and loss/Expenses/0.0/4.0, "
                + "Profit and loss/Net profit/0.0/6.5, Sales by type/Dine in/1.0/3.0, Sales by type/Delivery/1.0/13.0, "
                + "Sales by type/Total/2.0/16.0, Average check/Total bills/2.0/0.0, Average check/Average per bill/0.0/8.0, "
                + "Average check/Total guests/2.0/0.0, Average check/Average per guest/0.0/8.0, "
                + "Item sales amount/Sweets/1.0/16.0/84%, Item sales amount/null/2.0/3.0/16%, "
                + "Item sales amount/Total/3.0/19.0/100%, Item sales quantity/null/2.0/3.0/67%, "
                + "Item sales quantity/Sweets/1.0/16.0/33%, Item sales quantity/Total/3.0/19.0/100%, "
                + "Item sales/Cake/1.0/16.0, Item sales/Tea/2.0/3.0, Item sales/Total/3.0/19.0, "
                + "Cancelled items/Cake/1.0/15.0, Cancelled items/Tea/2.0/3.0, Cancelled items/Total/3.0/18.0, Modifiers/Cream/1.0/1.0, "
                + "Modifiers/Total/1.0/1.0, Inventory items/Tea/20.0/0.0, Inventory items/Total/20.0/0.0]",
                rows(screen.getReports()).toString());
        try (final PrinterStandIn printer = new PrinterStandIn()) {
            // All the enabled reports print as one payload.
            shadowOf(screen).clickMenuItem(R.id.menu_print);
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return printer.received().size() == 1;
                }
            });
        }
    }

    @Test
    public void theCashInOutReportListsThePayInsAndOutsOfTheOpenShiftInThePickedRange() throws Exception {
        String today = DateFormatUtil.getCurrentDate();
        // An open close-out that started today at 00:00 with 100.00; the three cash rows hang on
        // it through closeOutId 1.
        addSeed("cashCloseOut", row("id", 1, "startDate", today, "startTime", "00:00", "startAmount", 100.0));
        // tranxType 1 lists as Pay in and 2 as Pay out.
        addSeed("cashInOut", row("id", 1, "closeOutId", 1, "amount", 30.0, "tranxType", 1, "date", today,
                "time", "00:01", "note", "Float"));
        addSeed("cashInOut", row("id", 2, "closeOutId", 1, "amount", 12.5, "tranxType", 2, "date", today,
                "time", "00:02", "note", "Milk"));
        // Dated 2000-01-01, so the range picked on the criteria screen leaves it out.
        addSeed("cashInOut", row("id", 3, "closeOutId", 1, "amount", 5.0, "tranxType", 2, "date", "2000-01-01",
                "time", "00:00", "note", "Before the range"));
        startServer();
        final ReportListActivity screen = open(ReportListActivity.class, popup(homeScreen("5678"), R.id.menu_report));

        shadowOf(screen).clickMenuItem(R.id.menu_cash_in_out);
        waitForTexts(screen, "Float");
        ReportFragment report = null;
        // Keeps the last ReportFragment that the fragment manager returns.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            report = fragment instanceof ReportFragment ? (ReportFragment) fragment : report;
        }
        ListView list = (ListView) report.getView().findViewById(R.id.listView);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is rendered through the adapter and its texts collected, so a time of 00:01
            // checks as 12:01 AM and an amount of 12.5 as $12.50.
            rows.add(texts(list.getAdapter().getView(i, null, list)).toString());
        }
        // the pay out of another day lies outside the range picked on the criteria screen
        assertEquals("[[" + today + ", 12:01 AM, Float, Pay in, $30.00], [" + today
                + ", 12:02 AM, Milk, Pay out, $12.50]]", rows.toString());
    }
}
