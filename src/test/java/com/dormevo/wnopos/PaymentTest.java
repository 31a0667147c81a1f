package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.dialog.DiscountDialog;
import com.dormevo.wnopos.dialog.PaymentDiscountDialog;
import com.dormevo.wnopos.dialog.PaymentMethodDialog;
import com.dormevo.wnopos.dialog.IntegerFieldDialog2;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.SplitBillFacade;
import com.dormevo.wnopos.service2.DiscountService;
import com.dormevo.wnopos.service2.ReceiptListClient;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.OrderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import displays.KitchenDisplayStandIn;
import printer.PrinterStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Paying an order from the program's start: the manager logs in with the PIN against
 * the replacement POS server (seed payment-seed.json), an order of two lines (2 x 10.00 and
 * 1 x 3.50, tax 5 %) is sent to the server as the take-order screen sends it, the table map opens
 * it, and the ordered tab goes to payment, splits it or settles it. The checks read the order back
 * from the server. The preset screens are started with the logged-in session.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends TablesTestSupport {

    /** Activities a test started; paused and destroyed after it, so their timers stop. */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    private boolean loggedIn;

    @Before
    public void startPaymentServer() throws Exception {
        seedPath = "src/test/resources/posserver/payment-seed.json";
        startServer();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Login opens the app's database and keeps it open; left to the garbage collector, it
        // would trip the app's StrictMode leak check (penaltyDeath) during a later test.
        if (loggedIn) {
            com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
        }
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The manager logs in with the PIN, behind the licence check (which the stand-ins refuse). */
    private Intent logIn() throws Exception {
        loggedIn = true;
        return login("1234");
    }

    private static OrderItem item(String name, double price, double qty) {
        OrderItem item = new OrderItem();
        item.setItemName(name);
        item.setItemPrice(price);
        item.setQty(qty);
        item.setTax1Id(1);
        return item;
    }

    /** The order on table T1, with its totals, sent to the server as the take-order screen does. */
    private Order sendOrder() {
        return sendOrder(item("Soup", 10, 2));
    }

    private Order sendOrder(OrderItem soup) {
        Order order = new Order();
        order.setTableId(1);
        order.setTableName("T1");
        order.setReceiptPrinterId(11);
        order.setOrderTime(DateUtil.getCurrentDateTime());
        order.setPersonNum(2);
        order.setWaiterName("manager");
        List<OrderItem> items = new ArrayList<OrderItem>();
        items.add(soup);
        items.add(item("Tea", 3.5, 1));
        order.setOrderItems(items);
        POSApp pos = (POSApp) app;
        OrderUtil.calculateSubTotal(order, items);
        OrderUtil.calculateTaxes(order, items, pos.getCompany());
        OrderUtil.calculateAmount(order, pos.getCompany());
        Map<String, Object> result = new ItemService(app).insertOrder(order, null);
        assertEquals(result.toString(), "1", result.get("serviceStatus"));
        Order saved = (Order) result.get("serviceData");
        assertTrue(saved.getId() > 0);
        order.setId(saved.getId());
        return order;
    }

    /** The table map login opens, with T1 showing the order sent after login; T1 tapped. */
    private TakeOrderActivity openTable(Intent home) throws Exception {
        TableListActivity tables = build(TableListActivity.class, home);
        waitForTexts(tables, "T1", "T2");
        tapTable(tables, "T1");
        final TakeOrderActivity activity = build(TakeOrderActivity.class, nextStarted(tables));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.View button = activity.findViewById(R.id.btnPayment);
                return button != null && button.isShown();
            }
        });
        return activity;
    }

    /** The payment screen as the ordered tab's Payment button opens it. */
    private PaymentActivity openPayment(Intent home) throws Exception {
        TakeOrderActivity ordered = openTable(home);
        ordered.findViewById(R.id.btnPayment).performClick();
        Intent next = nextStarted(ordered);
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        return build(PaymentActivity.class, next);
    }

    private static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** Waits until the server holds the order as paid, and returns it. */
    private Order paidOrder(final Order order) throws Exception {
        final ReceiptListClient receipts = new ReceiptListClient(app);
        final Order[] stored = new Order[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                stored[0] = (Order) receipts.fetchOrder(order).get("serviceData");
                return stored[0] != null && stored[0].getStatus() == 1;
            }
        });
        return stored[0];
    }

    /** Cash tendered above the total; the server holds the payment with its change. */
    @Test
    public void cashTenderedAboveTheTotalIsPaidWithChange() throws Exception {
        Intent home = logIn();
        Order order = sendOrder();
        PaymentActivity activity = openPayment(home);
        // 23.50 + tax 1.00 + 0.18 (5 % of each line, rounded per line) = 24.68; 25 tendered in cash
        press(activity, R.id.number2, R.id.number5, R.id.btnPay);

        Order stored = paidOrder(order);
        assertEquals(23.5, stored.getSubTotal(), 0.001);
        assertEquals(1.18, stored.getTax1Amt(), 0.001);
        assertEquals(0, stored.getDiscountAmt(), 0.001);
        assertEquals(0, stored.getServiceAmt(), 0.001);
        assertEquals(0, stored.getGratuity(), 0.001);
        assertEquals(24.68, stored.getAmount(), 0.001);
        assertEquals(1, stored.getOrderPayments().size());
        OrderPayment payment = stored.getOrderPayments().get(0);
        assertEquals("Cash", payment.getPaymentMethodName());
        assertEquals(25, payment.getPaid(), 0.001);
        assertEquals(0.32, payment.getChangeAmt(), 0.001);
        assertEquals(24.68, payment.getAmount(), 0.001);
        assertEquals("manager", payment.getCashierName());

        // cash opens the drawer and the receipt prints at once (print mode "0"): both go to the
        // receipt printer through the services the payment starts once the server has answered
        final Intent[] started = new Intent[2];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent service = shadowOf(app).getNextStartedService(); service != null;
                        service = shadowOf(app).getNextStartedService()) {
                    if (CashDrawerService.class.getName().equals(service.getComponent().getClassName())) {
                        started[0] = service;
                    } else if (PrinterService.class.getName().equals(service.getComponent().getClassName())
                            && service.getIntExtra("actionType", -1) == 0) {
                        started[1] = service;
                    }
                }
                return started[0] != null && started[1] != null;
            }
        });
        Intent drawer = started[0];
        Intent receipt = started[1];
        assertEquals(24.68, ((Order) receipt.getParcelableExtra("bundleOrder")).getAmount(), 0.001);
        try (PrinterStandIn standIn = new PrinterStandIn()) {
            Robolectric.buildService(CashDrawerService.class, drawer).create().get().onHandleIntent(drawer);
            assertEquals("[27, 112, 0, 25, -6]", java.util.Arrays.toString(standIn.await(1, 10000).get(0)));
            Robolectric.buildService(PrinterService.class, receipt).create().get().onHandleIntent(receipt);
            assertEquals(2, standIn.await(2, 10000).size());
        }
    }

    /** With the server's own data (its printer slots not set up yet) a take-out order is paid. */
    @Test
    public void aTakeoutOrderIsPaidWithTheServersOwnPrinterSlots() throws Exception {
        server.stop();
        server = null;
        seedPath = "stubs/posserver/seed.json";
        addSeed("category", row("id", 1, "name", "Soups", "sequence", 1, "enable", true));
        addSeed("item", row("id", 11, "name", "Soup", "categoryId", 1, "price", 6.0, "barCode1", "4711", "enable", true));
        startServer();
        setPreference(app, "prefTakeOut", true);
        TableListActivity home = build(TableListActivity.class, logIn());
        home.findViewById(R.id.menu_takeout).performClick();
        TakeoutOrderActivity ordering = build(TakeoutOrderActivity.class, nextStarted(home));
        EditText barcode = (EditText) ordering.findViewById(R.id.menu_autoComp);
        barcode.setText("4711");
        barcode.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        barcode.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        ordering.findViewById(R.id.btnPayment).performClick();
        com.dormevo.wnopos.dialog.ManagerConfirmDialog pin = waitForDialog(com.dormevo.wnopos.dialog.ManagerConfirmDialog.class);
        ((EditText) pin.findViewById(R.id.valPassword)).setText("1234");
        pin.findViewById(R.id.btnConfirm).performClick();
        PaymentActivity payment = build(PaymentActivity.class, nextStarted(ordering));
        press(payment, R.id.btnExact, R.id.btnPay);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> paid = (List<?>) new ReceiptListClient(app).fetchReceipts("", "", "", "", "", false, false, 0, "")
                        .get("serviceData");
                return paid != null && paid.size() == 1 && ((Order) paid.get(0)).getAmount() == 6.0;
            }
        });
    }

    /** Pay exactly on the ordered tab settles the table's order with the default method. */
    @Test
    public void payExactlySettlesTheTableOrderInOneTap() throws Exception {
        Intent home = logIn();
        Order order = sendOrder();
        TakeOrderActivity ordered = openTable(home);
        ordered.findViewById(R.id.menu_pay_exactly).performClick();

        Order stored = paidOrder(order);
        assertEquals(24.68, stored.getAmount(), 0.001);
        assertEquals(1, stored.getOrderPayments().size());
        OrderPayment payment = stored.getOrderPayments().get(0);
        assertEquals("Cash", payment.getPaymentMethodName());
        assertEquals(24.68, payment.getAmount(), 0.001);
        assertEquals(0, payment.getChangeAmt(), 0.001);
    }

    /** The 10 % service fee preset and the first gratuity preset (10 %) raise the total. */
    @Test
    public void aServiceFeeAndAGratuityPresetAreAddedToTheTotal() throws Exception {
        Intent home = logIn();
        Order order = sendOrder();
        PaymentActivity activity = openPayment(home);
        press(activity, R.id.menu_subcharge);
        com.dormevo.wnopos.dialog.ServiceFeeDialog2 fees = waitForDialog(com.dormevo.wnopos.dialog.ServiceFeeDialog2.class);
        GridView presets = (GridView) fees.findViewById(R.id.gridviewServiceFee);
        // position 0 is "no service fee", the server's fees follow
        presets.performItemClick(null, 1, 1);
        fees.findViewById(R.id.btnConfirm).performClick();
        press(activity, R.id.menu_gratuity);
        com.dormevo.wnopos.dialog.GratuityDialog tip = waitForDialog(com.dormevo.wnopos.dialog.GratuityDialog.class);
        tip.findViewById(R.id.btnTenTip).performClick();
        tip.findViewById(R.id.btnConfirm).performClick();
        press(activity, R.id.btnExact, R.id.btnPay);

        Order stored = paidOrder(order);
        assertEquals(23.5, stored.getSubTotal(), 0.001);
        // both on the subtotal (service and gratuity before tax)
        assertEquals(2.35, stored.getServiceAmt(), 0.001);
        assertEquals("Service", stored.getServiceFeeName());
        assertEquals(2.35, stored.getGratuity(), 0.001);
        assertEquals(1.18, stored.getTax1Amt(), 0.001);
        assertEquals(29.38, stored.getAmount(), 0.001);
        assertEquals(29.38, stored.getOrderPayments().get(0).getPaid(), 0.001);
    }

    /** Pay typed in the gratuity dialog leaves what is above the base as the tip, in cents. */
    @Test
    public void payTypedForTheGratuityLeavesTheRestAsTheTipInCents() throws Exception {
        Intent home = logIn();
        sendOrder();
        PaymentActivity activity = openPayment(home);
        press(activity, R.id.menu_gratuity);
        com.dormevo.wnopos.dialog.GratuityDialog tip = waitForDialog(com.dormevo.wnopos.dialog.GratuityDialog.class);
        EditText pay = (EditText) tip.findViewById(R.id.etPay);
        // the pay field opens at the base
        pay.setText(new java.math.BigDecimal(pay.getText().toString()).add(new java.math.BigDecimal("2.1")).toPlainString());
        assertEquals("2.1", ((EditText) tip.findViewById(R.id.edtGratuityAmount)).getText().toString());
    }

    /** A member whose type takes member price 1 is chosen at payment: the soup is repriced. */
    @Test
    public void aMemberChosenAtPaymentPaysTheMemberPrice() throws Exception {
        Order stored = paidAsMember(row("id", 1, "name", "Silver", "memberPriceId", 1));
        assertEquals(1, stored.getCustomerId());
        assertEquals(1, stored.getOrderMemberType());
        // 2 x 8.00 + 3.50; the taxes stay as the order was loaded (only the subtotal is recomputed)
        assertEquals(19.5, stored.getSubTotal(), 0.001);
        assertEquals(19.5 + stored.getTax1Amt(), stored.getAmount(), 0.001);
        assertEquals(stored.getAmount(), stored.getOrderPayments().get(0).getPaid(), 0.001);
    }

    /**
     * The order with a soup of member price 8.00, paid exactly for Ann, a member of the given type,
     * picked with the payment screen's Customer button; as the server holds it once paid.
     */
    private Order paidAsMember(com.google.gson.JsonObject memberType) throws Exception {
        PaymentActivity activity = payingAsMember(memberType);
        press(activity, R.id.btnExact, R.id.btnPay);
        return paidOrder(activity.getOrder());
    }

    /** The payment screen of the order with a soup of member price 8.00, once Ann is chosen. */
    private PaymentActivity payingAsMember(com.google.gson.JsonObject memberType) throws Exception {
        addSeed("memberType", memberType);
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1", "memberTypeId", 1));
        server.stop();
        server = null;
        startServer();
        Intent home = logIn();
        OrderItem soup = item("Soup", 10, 2);
        soup.setMemberPrice1(8);
        sendOrder(soup);
        final PaymentActivity activity = openPayment(home);
        chooseCustomer(activity, "Ann");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the member type is read in the background, then the items are repriced
                return activity.getOrder().getSubTotal() == 19.5;
            }
        });
        return activity;
    }

    /** Picks the named customer with the payment screen's Customer button. */
    private void chooseCustomer(PaymentActivity activity, final String name) throws Exception {
        press(activity, R.id.btnCustomer);
        Intent picker = nextStarted(activity);
        CustomerActivity customers = build(CustomerActivity.class, picker);
        final ListView list = (ListView) customers.findViewById(R.id.customerListView);
        final int[] row = { -1 };
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (name.equals(((com.dormevo.wnopos.bean.Customer) list.getAdapter().getItem(i)).getName())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        shadowOf(list).performItemClick(row[0]);
        shadowOf(activity).receiveResult(picker, shadowOf(customers).getResultCode(),
                shadowOf(customers).getResultIntent());
    }

    /** Bob, who is no member, chosen after Ann: the soup is back at its own price. */
    @Test
    public void aCustomerChosenAfterAMemberPaysTheItemPrices() throws Exception {
        addSeed("customer", row("id", 2, "name", "Bob", "tel", "555-2"));
        PaymentActivity activity = payingAsMember(row("id", 1, "name", "Silver", "memberPriceId", 1));
        chooseCustomer(activity, "Bob");
        // 2 x 10.00 + 3.50
        assertEquals(23.5, activity.getOrder().getSubTotal(), 0.001);
    }

    /** A member type's percentage discount is taken off the subtotal at the member price. */
    @Test
    public void aMemberTypesDiscountIsTakenOffTheMemberPrices() throws Exception {
        // the server's discount 1 is the staff's 10 %
        Order stored = paidAsMember(row("id", 1, "name", "Silver", "memberPriceId", 1, "discountId", 1));
        assertEquals(19.5, stored.getSubTotal(), 0.001);
        // 10 % of 19.50
        assertEquals(1.95, stored.getDiscountAmt(), 0.001);
        assertEquals("Staff", stored.getDiscountReason());
    }

    /** A prepaid member with reward pays from the balance; the server lowers it and adds points. */
    @Test
    public void aPrepaidMemberPaysFromTheBalanceAndEarnsRewardPoints() throws Exception {
        addSeed("paymentMethod", row("id", 1, "name", "Cash", "type", 0, "enable", true, "beDefault", true));
        addSeed("paymentMethod", row("id", 5, "name", "Prepaid", "type", 5, "enable", true, "beDefault", false));
        addSeed("memberType", row("id", 1, "name", "Gold", "isPrepaid", true, "isReward", true,
                "rewardPointUnit", 10));
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1", "memberTypeId", 1,
                "prepaidAmount", 100, "rewardPoint", 5));
        server.stop();
        server = null;
        startServer();
        Intent home = logIn();
        Order order = sendOrder();
        final PaymentActivity activity = openPayment(home);
        android.view.ViewGroup methods = (android.view.ViewGroup) activity.findViewById(R.id.paymentTypeLayout);
        final android.view.View prepaid = methods.getChildAt(1).findViewById(R.id.btnPaymentMethod);
        assertTrue(!prepaid.isEnabled());
        chooseCustomer(activity, "Ann");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the member type, read in the background, enables and selects the prepaid method
                return prepaid.isEnabled();
            }
        });
        press(activity, R.id.btnExact, R.id.btnPay);

        Order stored = paidOrder(order);
        assertEquals("Prepaid", stored.getOrderPayments().get(0).getPaymentMethodName());
        assertEquals(24.68, stored.getOrderPayments().get(0).getAmount(), 0.001);
        com.dormevo.wnopos.bean.Customer ann = (com.dormevo.wnopos.bean.Customer)
                new com.dormevo.wnopos.service2.CustomerService(app).fetchCustomer(1).get("serviceData");
        assertEquals(100 - 24.68, ann.getPrepaidAmount(), 0.001);
        // one point per whole 10.00 paid: 24.68 gives 2
        assertEquals(5 + 2, ann.getRewardPoint(), 0.001);
    }

    /** Taxes excluded and a receipt note; the server holds the order without tax. */
    @Test
    public void taxesExcludedAndAReceiptNoteAreStoredWithThePayment() throws Exception {
        Intent home = logIn();
        Order order = sendOrder();
        PaymentActivity activity = openPayment(home);
        press(activity, R.id.menu_tax);
        com.dormevo.product.c.ListDialog taxes = waitForDialog(com.dormevo.product.c.ListDialog.class);
        // "exclude taxes", then the named taxes (only "Tax" here)
        shadowOf((ListView) taxes.findViewById(R.id.list_dialog)).performItemClick(0);
        press(activity, R.id.menu_addNote);
        com.dormevo.wnopos.dialog.TextFieldDialog note = waitForDialog(com.dormevo.wnopos.dialog.TextFieldDialog.class);
        ((EditText) note.findViewById(R.id.fieldValue)).setText("Tax exempt");
        note.findViewById(R.id.btnConfirm).performClick();
        press(activity, R.id.btnExact, R.id.btnPay);

        Order stored = paidOrder(order);
        assertEquals(23.5, stored.getSubTotal(), 0.001);
        assertEquals(0, stored.getTax1Amt(), 0.001);
        assertEquals(23.5, stored.getAmount(), 0.001);
        assertEquals("Tax exempt", stored.getReceiptNote());
        assertEquals(23.5, stored.getOrderPayments().get(0).getPaid(), 0.001);
    }

    /** The tea moved to a new order on the same table; each order keeps its own lines. */
    @Test
    public void anOrderIsSplitIntoTwoOrdersOfTheTable() throws Exception {
        Intent home = logIn();
        Order order = sendOrder();
        TakeOrderActivity ordered = openTable(home);
        ordered.onMenuItemClick(new RoboMenuItem(R.id.menu_split));
        com.dormevo.wnopos.dialog.SplitBillDialog split = waitForDialog(com.dormevo.wnopos.dialog.SplitBillDialog.class);
        android.widget.ExpandableListView lines = (android.widget.ExpandableListView) split.findViewById(android.R.id.list);
        // the second line (tea) moves one unit to the new order
        lines.getExpandableListAdapter().getGroupView(1, true, null, lines).findViewById(R.id.btnDecrease).performClick();
        split.findViewById(R.id.btnConfirm).performClick();
        com.dormevo.wnopos.dialog.SplitOrderDialog choice = waitForDialog(com.dormevo.wnopos.dialog.SplitOrderDialog.class);
        ListView orders = (ListView) choice.findViewById(android.R.id.list);
        assertEquals(2, orders.getAdapter().getCount());

        List<String> tableOrders = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            Order split1 = (Order) orders.getAdapter().getItem(i);
            @SuppressWarnings("unchecked")
            List<OrderItem> items = (List<OrderItem>) new ItemService(app).fetchOrderItems(split1.getId())
                    .get("serviceData");
            StringBuilder text = new StringBuilder(split1.getId() == order.getId() ? "old:" : "new:");
            for (OrderItem item : items) {
                text.append(" ").append(item.getItemName()).append(" x").append(item.getQty());
            }
            tableOrders.add(text.toString());
        }
        java.util.Collections.sort(tableOrders);
        assertEquals("[new: Tea x1.0, old: Soup x2.0]", tableOrders.toString());

        // the new order is chosen and paid exactly: only the tea is charged (3.50 + 5 % tax), and
        // the old order stays open
        int position = ((Order) orders.getAdapter().getItem(0)).getId() == order.getId() ? 1 : 0;
        Order moved = (Order) orders.getAdapter().getItem(position);
        shadowOf(orders).performItemClick(position);
        settle();
        ordered.findViewById(R.id.menu_pay_exactly).performClick();
        assertEquals(3.68, paidOrder(moved).getAmount(), 0.001);
        assertEquals(0, ((Order) new ReceiptListClient(app).fetchOrder(order).get("serviceData")).getStatus());
    }

    /** The 10 % staff discount lowers the tax with the subtotal; the exact amount is paid. */
    @Test
    public void aPresetDiscountBeforeTaxIsPaidExactly() throws Exception {
        Intent home = logIn();
        Order order = sendOrder();
        PaymentActivity activity = openPayment(home);
        press(activity, R.id.menu_discount);
        PaymentDiscountDialog dialog = waitForDialog(PaymentDiscountDialog.class);
        GridView presets = (GridView) dialog.findViewById(R.id.gridview_discount);
        // position 0 is "no discount", the presets follow
        presets.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.btnConfirm).performClick();
        press(activity, R.id.btnExact, R.id.btnPay);

        Order stored = paidOrder(order);
        assertEquals(23.5, stored.getSubTotal(), 0.001);
        assertEquals(2.35, stored.getDiscountAmt(), 0.001);
        assertEquals("Staff", stored.getDiscountReason());
        // 1.18 x 90 %
        assertEquals(1.06, stored.getTax1Amt(), 0.001);
        assertEquals(22.21, stored.getAmount(), 0.001);
        OrderPayment payment = stored.getOrderPayments().get(0);
        assertEquals(22.21, payment.getPaid(), 0.001);
        assertEquals(0, payment.getChangeAmt(), 0.001);
    }

    /**
     * 10.00 of the order paid by card, then cash chosen and the given keys pressed on the payment
     * screen; the order as the server holds it once paid.
     */
    private Order cardPartThenCash(int... cashKeys) throws Exception {
        Intent home = logIn();
        Order order = sendOrder();
        PaymentActivity activity = openPayment(home);
        // the method buttons follow the server's list: Cash, Card
        android.view.ViewGroup methods = (android.view.ViewGroup) activity.findViewById(R.id.paymentTypeLayout);
        methods.getChildAt(1).findViewById(R.id.btnPaymentMethod).performClick();
        press(activity, R.id.number1, R.id.number0, R.id.btnPay);
        methods.getChildAt(0).findViewById(R.id.btnPaymentMethod).performClick();
        press(activity, cashKeys);
        return paidOrder(order);
    }

    /** Two tenders, card then cash; the second one settles the rest. */
    @Test
    public void aCardPartPaymentAndCashForTheRest() throws Exception {
        Order stored = cardPartThenCash(R.id.btnExact, R.id.btnPay);
        assertEquals(24.68, stored.getAmount(), 0.001);
        assertEquals(2, stored.getOrderPayments().size());
        assertEquals("Card", stored.getOrderPayments().get(0).getPaymentMethodName());
        assertEquals(10, stored.getOrderPayments().get(0).getAmount(), 0.001);
        assertEquals("Cash", stored.getOrderPayments().get(1).getPaymentMethodName());
        assertEquals(14.68, stored.getOrderPayments().get(1).getAmount(), 0.001);
        assertNotNull(stored.getEndTime());
    }

    /** After a card part payment, Exact and then typed digits tender cash against the rest only. */
    @Test
    public void digitsTypedAfterExactKeepTheEarlierPart() throws Exception {
        Order stored = cardPartThenCash(R.id.btnExact, R.id.number2, R.id.number0, R.id.btnPay);
        assertEquals(2, stored.getOrderPayments().size());
        OrderPayment cash = stored.getOrderPayments().get(1);
        assertEquals(14.68, cash.getAmount(), 0.001);
        assertEquals(20, cash.getPaid(), 0.001);
        assertEquals(5.32, cash.getChangeAmt(), 0.001);
    }

    private List<String> serverDiscounts() {
        @SuppressWarnings("unchecked")
        List<Discount> discounts = (List<Discount>) new DiscountService(app).fetchDiscounts().get("serviceData");
        List<String> names = new ArrayList<String>();
        for (Discount discount : discounts) {
            names.add(discount.getReason() + " " + discount.getAmount() + (discount.isPercentage() ? "%" : ""));
        }
        return names;
    }

    private <T extends Activity> T start(Class<T> type) {
        return build(type, new Intent(app, type));
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /** The order-discount presets: an empty reason is refused, then add, edit and delete. */
    @Test
    public void discountPresetsAreAddedEditedAndDeletedOnTheServer() throws Exception {
        logIn();
        DiscountActivity activity = start(DiscountActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitForRows(list, 1);

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        DiscountDialog dialog = waitForDialog(DiscountDialog.class);
        ((EditText) dialog.findViewById(R.id.signValue)).setText("15");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.errorEmpty),
                String.valueOf(((EditText) dialog.findViewById(R.id.reasonValue)).getError()));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.reasonValue)).setText("Happy hour");
        dialog.findViewById(R.id.btnSave).performClick();
        waitForRows(list, 2);
        assertEquals("[Staff 10.0%, Happy hour 15.0%]", serverDiscounts().toString());

        shadowOf(list).performItemClick(1);
        dialog = waitForDialog(DiscountDialog.class);
        ((EditText) dialog.findViewById(R.id.signValue)).setText("20");
        dialog.findViewById(R.id.btnSave).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverDiscounts().toString().equals("[Staff 10.0%, Happy hour 20.0%]");
            }
        });

        shadowOf(list).performItemClick(1);
        dialog = waitForDialog(DiscountDialog.class);
        dialog.findViewById(R.id.btnDelete).performClick();
        com.dormevo.wnopos.dialog.ConfirmDialog2 confirm = waitForDialog(com.dormevo.wnopos.dialog.ConfirmDialog2.class);
        confirm.findViewById(R.id.btnConfirm).performClick();
        waitForRows(list, 1);
        assertEquals("[Staff 10.0%]", serverDiscounts().toString());
    }

    /** Payment methods with an id up to 7 are fixed; an empty name is refused, a new one added. */
    @Test
    public void builtInPaymentMethodsCannotBeDeletedAndANewOneIsAdded() throws Exception {
        logIn();
        PaymentMethodActivity activity = start(PaymentMethodActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitForRows(list, 2);
        shadowOf(list).performItemClick(0);
        PaymentMethodDialog dialog = waitForDialog(PaymentMethodDialog.class);
        assertTrue(dialog.findViewById(R.id.btnDelete).getVisibility() != android.view.View.VISIBLE);
        dialog.dismiss();

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        dialog = waitForDialog(PaymentMethodDialog.class);
        dialog.findViewById(R.id.btnSave).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.fieldValue)).setText("Voucher");
        dialog.findViewById(R.id.btnSave).performClick();
        waitForRows(list, 3);

        shadowOf(list).performItemClick(2);
        dialog = waitForDialog(PaymentMethodDialog.class);
        assertEquals("Voucher", ((EditText) dialog.findViewById(R.id.fieldValue)).getText().toString());
        // the added method is deleted
        dialog.findViewById(R.id.btnDelete).performClick();
        waitForDialog(com.dormevo.wnopos.dialog.ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        waitForRows(list, 2);
    }

    private List<String> serverServiceFees() {
        @SuppressWarnings("unchecked")
        List<com.dormevo.wnopos.bean.ServiceFee> fees = (List<com.dormevo.wnopos.bean.ServiceFee>)
                new com.dormevo.wnopos.service2.ServiceFeeClient(app).fetchServiceFees().get("serviceData");
        List<String> names = new ArrayList<String>();
        for (com.dormevo.wnopos.bean.ServiceFee fee : fees) {
            names.add(fee.getName() + " " + fee.getAmount() + (fee.isPercentage() ? "%" : ""));
        }
        return names;
    }

    /** The service-fee presets: an empty name is refused, then a fixed fee added, edited and deleted. */
    @Test
    public void serviceFeePresetsAreAddedEditedAndDeletedOnTheServer() throws Exception {
        logIn();
        ServiceFeeActivity activity = start(ServiceFeeActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitForRows(list, 1);

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        com.dormevo.wnopos.dialog.ServiceFeeDialog dialog = waitForDialog(com.dormevo.wnopos.dialog.ServiceFeeDialog.class);
        ((EditText) dialog.findViewById(R.id.signValue)).setText("2");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.errorEmpty),
                String.valueOf(((EditText) dialog.findViewById(R.id.nameValue)).getError()));
        ((EditText) dialog.findViewById(R.id.nameValue)).setText("Delivery");
        // a new fee starts as a percentage; the toggle makes it a fixed amount
        dialog.findViewById(R.id.tbDiscount).performClick();
        dialog.findViewById(R.id.btnSave).performClick();
        waitForRows(list, 2);
        assertEquals("[Service 10.0%, Delivery 2.0]", serverServiceFees().toString());

        shadowOf(list).performItemClick(1);
        dialog = waitForDialog(com.dormevo.wnopos.dialog.ServiceFeeDialog.class);
        ((EditText) dialog.findViewById(R.id.signValue)).setText("3");
        dialog.findViewById(R.id.btnSave).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverServiceFees().toString().equals("[Service 10.0%, Delivery 3.0]");
            }
        });
        waitForRows(list, 2);

        shadowOf(list).performItemClick(1);
        dialog = waitForDialog(com.dormevo.wnopos.dialog.ServiceFeeDialog.class);
        dialog.findViewById(R.id.btnDelete).performClick();
        waitForRows(list, 1);
        assertEquals("[Service 10.0%]", serverServiceFees().toString());
    }

    /** Void reasons: an empty reason is refused, then add and delete. */
    @Test
    public void voidReasonsAreAddedAndDeletedOnTheServer() throws Exception {
        logIn();
        VoidReasonActivity activity = start(VoidReasonActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        settle();
        final int before = list.getAdapter() == null ? 0 : list.getAdapter().getCount();

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        com.dormevo.wnopos.dialog.VoidReasonDialog dialog = waitForDialog(com.dormevo.wnopos.dialog.VoidReasonDialog.class);
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(app.getString(R.string.errorEmpty),
                String.valueOf(((EditText) dialog.findViewById(R.id.etReason)).getError()));
        ((EditText) dialog.findViewById(R.id.etReason)).setText("Wrong dish");
        dialog.findViewById(R.id.btnSave).performClick();
        waitForRows(list, before + 1);
        assertTrue(texts(list.getAdapter().getView(before, null, list)).contains("Wrong dish"));

        shadowOf(list).performItemClick(before);
        dialog = waitForDialog(com.dormevo.wnopos.dialog.VoidReasonDialog.class);
        dialog.findViewById(R.id.btnDelete).performClick();
        com.dormevo.wnopos.dialog.ConfirmDialog2 confirm = waitForDialog(com.dormevo.wnopos.dialog.ConfirmDialog2.class);
        confirm.findViewById(R.id.btnConfirm).performClick();
        waitForRows(list, before);
    }

    /** A gratuity percentage above 100 is refused; 12 is kept for the first preset. */
    @Test
    public void theFirstGratuityPercentageIsChanged() throws Exception {
        logIn();
        GratuityActivity activity = start(GratuityActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        shadowOf(list).performItemClick(0);
        com.dormevo.wnopos.dialog.IntegerWithZeroFieldDialog dialog =
                waitForDialog(com.dormevo.wnopos.dialog.IntegerWithZeroFieldDialog.class);
        EditText value = (EditText) dialog.findViewById(R.id.fieldValue);
        value.setText("150");
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertTrue(dialog.isShowing());
        value.setText("12");
        dialog.findViewById(R.id.btnConfirm).performClick();
        idle();
        assertEquals(12, new com.dormevo.wnopos.util.AppPreferences(app).getGratuityPercentage1());
        assertEquals("[12%, 15%, 20%]", texts(list).toString());
    }

    /** Going to payment from the ordered tab shows the amount on the customer display. */
    @Test
    public void theCustomerDisplayShowsThePaymentWhenTheOrderGoesToPayment() throws Exception {
        try (KitchenDisplayStandIn display = new KitchenDisplayStandIn()) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableCustomerDisplay", true)
                    .putString("customerDisplayIp", "127.0.0.1").commit();
            Intent home = logIn();
            sendOrder();
            TakeOrderActivity activity = openTable(home);
            activity.findViewById(R.id.btnPayment).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
            // the ordered tab has shown the order (message 1); going to payment sends the payment (2)
            // the two messages go out on their own threads, in either order
            String payment = "";
            for (String line : display.await(2, 5000)) {
                if (line.contains("\"message\":2")) {
                    payment = line;
                }
            }
            assertTrue(payment, payment.contains("\"orderPayment\":{\"amount\":24.68"));
        }
    }

    /** The subtotal split in three equal bills, each paid in turn. */
    @Test
    public void theBillSplitInThreeEqualPartsIsPaidPartByPart() throws Exception {
        Intent home = logIn();
        final Order order = sendOrder();
        TakeOrderActivity ordered = openTable(home);
        ordered.onMenuItemClick(new RoboMenuItem(R.id.menuSplitAmount));
        Intent next = nextStarted(ordered);
        assertEquals((short) 1, next.getShortExtra("bundleSplitType", (short) 0));
        final SplitBillActivity activity = build(SplitBillActivity.class, next);
        final ListView bills = (ListView) activity.findViewById(android.R.id.list);
        splitEqually(activity, order, 3);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.btnPaymentSelected).isShown();
            }
        });

        for (int paid = 1; paid <= 3; paid++) {
            press(activity, R.id.btnPaymentSelected);
            final com.dormevo.product.c.ListDialog unpaid = waitForDialog(com.dormevo.product.c.ListDialog.class);
            ListView choices = (ListView) unpaid.findViewById(R.id.list_dialog);
            assertEquals(4 - paid, choices.getAdapter().getCount());
            shadowOf(choices).performItemClick(0);
            final int count = paid;
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    int n = 0;
                    for (SplitBill bill : stored(order)) {
                        n += bill.isPaid() ? 1 : 0;
                    }
                    return n == count;
                }
            });
            idle();
            // the order stays open on the server until the last part is paid
            assertEquals(paid / 3, ((Order) new ReceiptListClient(app).fetchOrder(order).get("serviceData")).getStatus());
        }
        List<String> amounts = new ArrayList<String>();
        for (SplitBill bill : stored(order)) {
            amounts.add(bill.getAmount() + (bill.isPaid() ? " paid" : ""));
        }
        assertEquals("[7.83 paid, 7.83 paid, 7.84 paid]", amounts.toString());
        // each part paid in the default method, its share of the total (24.68) with the tax
        List<String> payments = new ArrayList<String>();
        for (OrderPayment payment : paidOrder(order).getOrderPayments()) {
            payments.add(payment.getPaymentMethodName() + " " + payment.getAmount());
        }
        assertEquals("[Cash 8.22, Cash 8.22, Cash 8.24]", payments.toString());
    }

    /** The split screen's Equal button splits the order in the given number of bills, stored on the server. */
    private void splitEqually(SplitBillActivity activity, final Order order, final int count) throws Exception {
        idle();
        press(activity, R.id.btnEqual);
        IntegerFieldDialog2 parts = waitForDialog(IntegerFieldDialog2.class);
        ((EditText) parts.findViewById(R.id.fieldValue)).setText(String.valueOf(count));
        parts.findViewById(R.id.btnConfirm).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored(order).size() == count;
            }
        });
    }

    /** The subtotal split in seven equal bills: the last takes what the others leave, so all can be paid. */
    @Test
    public void theBillSplitInSevenEqualPartsAddsUpToTheSubtotal() throws Exception {
        Intent home = logIn();
        final Order order = sendOrder();
        TakeOrderActivity ordered = openTable(home);
        ordered.onMenuItemClick(new RoboMenuItem(R.id.menuSplitAmount));
        final SplitBillActivity activity = build(SplitBillActivity.class, nextStarted(ordered));
        splitEqually(activity, order, 7);
        idle();
        List<String> amounts = new ArrayList<String>();
        for (SplitBill bill : stored(order)) {
            amounts.add(String.valueOf(bill.getAmount()));
        }
        assertEquals("[3.36, 3.36, 3.36, 3.36, 3.36, 3.36, 3.34]", amounts.toString());
        assertTrue(activity.findViewById(R.id.btnPaymentSelected).isShown());
    }

    /** Split by item: the soup and the tea (read from the server) on a bill each; the first paid. */
    @Test
    public void theBillSplitByItemIsPaidPartByPart() throws Exception {
        Intent home = logIn();
        final Order order = sendOrder();
        TakeOrderActivity ordered = openTable(home);
        ordered.onMenuItemClick(new RoboMenuItem(R.id.menuSplitItem));
        final SplitBillActivity activity = build(SplitBillActivity.class, nextStarted(ordered));
        for (int bill = 1; bill <= 2; bill++) {
            press(activity, R.id.btnAdd);
            idle();
            final android.view.View items = activity.getSupportFragmentManager()
                    .findFragmentById(R.id.rightFragment).getView();
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return items.findViewById(R.id.btnPay).isShown();
                }
            });
            android.widget.ExpandableListView list =
                    (android.widget.ExpandableListView) items.findViewById(android.R.id.list);
            // the first item not on a bill yet: the soup, then the tea
            assertEquals(3 - bill, list.getExpandableListAdapter().getGroupCount());
            list.performItemClick(null, 0, 0);
            items.findViewById(R.id.btnPay).performClick();
            final int count = bill;
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // the bill is saved and the item list has closed
                    return stored(order).size() == count
                            && activity.getSupportFragmentManager().findFragmentById(R.id.rightFragment) == null;
                }
            });
        }
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.btnPaymentSelected).isShown();
            }
        });
        press(activity, R.id.btnPaymentSelected);
        com.dormevo.product.c.ListDialog unpaid = waitForDialog(com.dormevo.product.c.ListDialog.class);
        shadowOf((ListView) unpaid.findViewById(R.id.list_dialog)).performItemClick(0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored(order).get(0).isPaid();
            }
        });
        assertEquals("[20.0 true, 3.5 false]", bills(order));
    }

    private static String bills(Order order) {
        List<String> bills = new ArrayList<String>();
        for (SplitBill bill : stored(order)) {
            bills.add(bill.getAmount() + " " + bill.isPaid());
        }
        return bills.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<SplitBill> stored(Order order) {
        return (List<SplitBill>) new SplitBillFacade(org.robolectric.RuntimeEnvironment.getApplication())
                .listSplitBills(order.getId()).get("serviceData");
    }
}
