/*
 * Drives the customer screens of the POS app through Robolectric and checks what the server holds
 * by reading it back through the app's own service and facade classes. Each test seeds server
 * tables with addSeed, starts the server, logs in, then opens screens through the helpers, which
 * record every activity controller in started so closeScreens can tear them down. Listing,
 * searching, sorting, adding, editing, deleting, CSV export and import, member deposits, points
 * and gifts, and choosing a customer at payment are covered. The payment tests first send an order
 * with sendOrderAfterLogin, which keeps the login intent in home for openPayment to reuse.
 */
package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.MemberGiftLog;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.InputDialog;
import com.dormevo.wnopos.dialog.RechargeDialog;
import com.dormevo.wnopos.facade.CustomerService;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.MemberGiftLogFacade;
import com.dormevo.wnopos.facade.MemberPrepaidLogFacade;
import com.dormevo.wnopos.facade.MemberRewardLogFacade;
import com.dormevo.wnopos.service2.ReceiptListClient;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.OrderUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Customers, reached from the table list's popup after logging in, against
 * the replacement POS server; what the server holds is read back through the app's own facade.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends TablesTestSupport {

    /**
     * Controllers in start order. Both start and customers append here, so teardown reaches every
     * screen a test opened, including the ones it never finished.
     */
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    /**
     * Kept apart from started so backToCustomers can pause and resume the same list screen that
     * earlier steps clicked on.
     */
    private ActivityController<CustomerActivity> customersController;

    @After
    public void closeScreens() {
        // Walks backwards so the screens opened last are destroyed before the ones beneath them.
        // Screens already destroyed are skipped, so no controller is driven through destroy a
        // second time.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        // login opens the app's database; closed here, or the StrictMode leak check trips later
        com.dormevo.wnopos.database.DatabaseManager.getInstance().forceClose();
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume. settle() then runs before
        // the screen is returned, so callers can read it at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /** The customer list as the table list's popup opens it, loaded from the server. */
    private CustomerActivity customers() throws Exception {
        // login("1234") returns the intent that starts the table list. Waiting for the table T1 to
        // show means the list has loaded before the popup menu is used.
        TableListActivity home = start(TableListActivity.class, login("1234"));
        waitForTexts(home, "T1");
        clickMoreMenu(home, R.id.menu_customer);
        Intent opened = nextStarted(home);
        assertEquals(CustomerActivity.class.getName(), opened.getComponent().getClassName());
        // Built here rather than through start so its controller is kept for backToCustomers.
        customersController = Robolectric.buildActivity(CustomerActivity.class, opened).setup();
        started.add(customersController);
        settle();
        return customersController.get();
    }

    /** Back on the list after another screen: it loads again. */
    private void backToCustomers() throws Exception {
        // A pause followed by a resume runs the list's resume path again, and that path reloads
        // from the server. Without it, a save or delete made on the detail screen would not show
        // in the list.
        customersController.pause().resume();
        settle();
    }

    private static List<String> shown(CustomerActivity activity) {
        // Names are read from the adapter rather than from the visible rows, so the whole filtered
        // and sorted list counts, including items that are not laid out.
        ListView list = (ListView) activity.findViewById(R.id.customerListView);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Customer) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void clickCustomer(CustomerActivity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.customerListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Customer) list.getAdapter().getItem(i)).getName())) {
                // getChildAt(i) may be null for a row that is not laid out, but the list still
                // gets the position and id. The first match wins if two customers share a name.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Thrown when no customer has the name, so a wrong name fails the test at this point
        // instead of at a later assertion.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Depth-first, pre-order search. The root itself is checked first, then each child subtree in
     * turn, and the first match is returned. Null means no view of that type exists under the
     * root.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the search view of the action bar. */
    private static void search(CustomerActivity activity, String text) {
        Toolbar bar = find(activity.getWindow().getDecorView(), Toolbar.class);
        MenuItem item = bar.getMenu().findItem(R.id.action_search);
        // The search view is only reachable once its menu item is expanded.
        MenuItemCompat.expandActionView(item);
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery(text, false);
        // setQuery with submit false changes only the query text, so the list filters as the text
        // changes and no submit step is involved.
        idle();
    }

    /** The server's customers; an empty list is no success to the client, which then hands on the reply. */
    @SuppressWarnings("unchecked")
    private String serverCustomers() {
        // Goes straight to the server through the app's service, bypassing the list screen. A
        // status other than "1" is returned as is, so the caller's comparison fails and shows that
        // status.
        java.util.Map<String, Object> reply = new CustomerService(app).fetchCustomers();
        if (!"1".equals(reply.get("serviceStatus"))) {
            return String.valueOf(reply.get("serviceStatus"));
        }
        List<String> held = new ArrayList<String>();
        for (Customer c : (List<Customer>) reply.get("serviceData")) {
            // Each entry is name/tel, with /address2 added only when it is non-empty. For example,
            // "Dan/555-4/Main St" after the street edit, and "Walk-in 1/" for a customer with an
            // empty tel.
            held.add(c.getName() + "/" + c.getTel() + (c.getAddress2() == null || c.getAddress2().isEmpty() ? ""
                    : "/" + c.getAddress2()));
        }
        return held.toString();
    }

    private static View form(CustomerDetailActivity activity) {
        // The detail fields live in the fragment placed in contentFragment, not in the activity's
        // own layout.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment).getView();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The customers are listed, searched by tel or name, and sorted. */
    @Test
    public void listsSearchesAndSortsCustomers() throws Exception {
        addSeed("customer", row("id", 1, "name", "Cara", "tel", "555-3"));
        addSeed("customer", row("id", 2, "name", "Ann", "tel", "555-1"));
        addSeed("customer", row("id", 3, "name", "Bob", "tel", "555-2"));
        addSeed("customer", row("id", 4, "name", "Annie", "tel", ""));
        startServer();
        CustomerActivity activity = customers();
        // With no sort chosen, the list keeps the seed order by id: 1 Cara, 2 Ann, 3 Bob, 4 Annie.
        assertEquals("[Cara, Ann, Bob, Annie]", shown(activity).toString());

        shadowOf(activity).clickMenuItem(R.id.menu_sort_by_name);
        assertEquals("[Ann, Annie, Bob, Cara]", shown(activity).toString());
        shadowOf(activity).clickMenuItem(R.id.menu_sort_by_phone);
        // Sorting by phone puts Annie's empty tel before "555-1", so Annie comes ahead of Ann.
        assertEquals("[Annie, Ann, Bob, Cara]", shown(activity).toString());

        // by tel or name; a customer without a tel is never found
        search(activity, "ann");
        // The match ignores case ("ann" finds Ann), yet Annie is left out even though her name
        // also contains "ann".
        assertEquals("[Ann]", shown(activity).toString());
        search(activity, "555-3");
        assertEquals("[Cara]", shown(activity).toString());
        // Clearing the query brings back all four customers.
        search(activity, "");
        assertEquals(4, shown(activity).size());
    }

    /** A customer is added, edited and deleted on the detail screen. */
    @Test
    public void addsEditsAndDeletesACustomer() throws Exception {
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1"));
        startServer();
        CustomerActivity activity = customers();

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        CustomerDetailActivity detail = start(CustomerDetailActivity.class, nextStarted(activity));
        type(form(detail), R.id.customerName, "Dan");
        type(form(detail), R.id.customerTel, "555-4");
        type(form(detail), R.id.customerEmail, "dan@example.com");
        form(detail).findViewById(R.id.btnSave).performClick();
        settle();
        // The new customer comes after the seeded one. Its e-mail is saved too, but the name/tel
        // format does not show it.
        assertEquals("[Ann/555-1, Dan/555-4]", serverCustomers().toString());
        // A successful save closes the detail screen.
        assertTrue(detail.isFinishing());

        backToCustomers();
        clickCustomer(activity, "Dan");
        detail = start(CustomerDetailActivity.class, nextStarted(activity));
        assertEquals("Dan", ((EditText) form(detail).findViewById(R.id.customerName)).getText().toString());
        // Only the street is changed. In the server reply it shows up as address2 ("Main St").
        type(form(detail), R.id.customerStreet, "Main St");
        form(detail).findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("[Ann/555-1, Dan/555-4/Main St]", serverCustomers().toString());

        backToCustomers();
        clickCustomer(activity, "Ann");
        detail = start(CustomerDetailActivity.class, nextStarted(activity));
        form(detail).findViewById(R.id.btnDelete).performClick();
        // The delete only goes through after the confirm dialog's button is pressed.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[Dan/555-4/Main St]", serverCustomers().toString());
        // The list shows the deletion only after it reloads on resume.
        backToCustomers();
        assertEquals("[Dan]", shown(activity).toString());
    }

    /** The list goes out to a CSV file, all customers are deleted, and the file comes back in. */
    @Test
    public void exportsDeletesAllAndImportsCustomers() throws Exception {
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1", "address1", "Apt 1", "email", "ann@example.com"));
        addSeed("customer", row("id", 2, "name", "Bob", "tel", "555-2"));
        startServer();
        CustomerActivity activity = customers();

        shadowOf(activity).clickMenuItem(R.id.menu_export);
        MessageDialog exported = waitForDialog(MessageDialog.class);
        // After the export dialog appears, the export folder must hold exactly one file. Its text
        // must include a name, a tel and an e-mail drawn from both seeded rows.
        File[] files = new File(com.dormevo.wnopos.util.StoragePaths.exportImportDir).listFiles();
        assertEquals(1, files.length);
        String csv = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.contains("Ann") && csv.contains("555-2") && csv.contains("ann@example.com"));
        exported.dismiss();

        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        // Delete all also waits on the confirm dialog, and it clears both the server and the list.
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[]", serverCustomers().toString());
        assertEquals("[]", shown(activity).toString());

        shadowOf(activity).clickMenuItem(R.id.menu_import);
        // The import takes the choice offered in the single-choice dialog, which here is the file
        // just written. Both customers come back, in file order.
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        settle();
        assertEquals("[Ann/555-1, Bob/555-2]", serverCustomers().toString());
        assertEquals("[Ann, Bob]", shown(activity).toString());
        // The exported file is removed so later imports in this folder do not see it.
        files[0].delete();
    }

    /** On the device, delete all removes the synced customers from the store and the list. */
    @Test
    public void onTheDeviceDeletesAllCustomers() throws Exception {
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1"));
        // There is no startServer here. The customers come from the device's own synced store, and
        // the list is started directly by intent.
        logInOnTheDevice();
        CustomerActivity activity = start(CustomerActivity.class, new Intent(app, CustomerActivity.class));
        assertEquals("[Ann]", shown(activity).toString());

        shadowOf(activity).clickMenuItem(R.id.menu_delete_all);
        waitForDialog(ConfirmDialog2.class).findViewById(R.id.btnConfirm).performClick();
        settle();
        assertEquals("[]", shown(activity).toString());
        // fetchCustomers is read on the device as well, and its data must be an empty list.
        assertEquals("[]", String.valueOf(new CustomerService(app).fetchCustomers().get("serviceData")));
    }

    /** The customer's order history, from the detail screen's menu. */
    @Test
    public void showsTheCustomersOrderHistory() throws Exception {
        // Both orders carry the current time.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1"));
        addSeed("customer", row("id", 2, "name", "Bob", "tel", "555-2"));
        addSeed("order", row("id", 91, "orderNum", 1001, "status", 1, "customerId", 1, "customerName", "Ann",
                "tableName", "T1", "amount", 12.0, "orderTime", now, "endTime", now));
        addSeed("order", row("id", 92, "orderNum", 1002, "status", 1, "customerId", 2, "customerName", "Bob",
                "tableName", "T2", "amount", 20.0, "orderTime", now, "endTime", now));
        startServer();
        CustomerActivity activity = customers();
        clickCustomer(activity, "Ann");
        CustomerDetailActivity detail = start(CustomerDetailActivity.class, nextStarted(activity));

        shadowOf(detail).clickMenuItem(R.id.menu_history);
        settle();
        waitForTexts(detail, "$12.00");
        // Only the chosen customer's order ($12.00) is shown. Bob's $20.00 order, which belongs to
        // another customer, must not appear.
        assertTrue(screen(detail).toString(), !screen(detail).contains("$20.00"));
    }

    private String serverMember(int id) {
        Customer c = (Customer) new CustomerService(app).getCustomer(id).get("serviceData");
        // Doubles print with a decimal, so a seeded 50 reads "prepaid 50.0".
        return "prepaid " + c.getPrepaidAmount() + ", points " + c.getRewardPoint();
    }

    @SuppressWarnings("unchecked")
    private String serverLogs() {
        List<String> held = new ArrayList<String>();
        // The range from 2000 to 2100, with times from 00:00 to 23:59, covers any log written
        // during the test. Prepaid logs come first, then reward logs, then gift logs, and a null
        // serviceData adds nothing.
        java.util.Map<String, Object> reply = new MemberPrepaidLogFacade(app).queryMemberPrepaidLogs("2000-01-01",
                "2100-01-01", "00:00", "23:59", "");
        if (reply.get("serviceData") != null) {
            for (MemberPrepaidLog log : (List<MemberPrepaidLog>) reply.get("serviceData")) {
                held.add("deposit " + log.getDepositAmount() + " -> " + log.getRemainingAmount());
            }
        }
        reply = new MemberRewardLogFacade(app).queryMemberRewardLogs("2000-01-01", "2100-01-01", "00:00", "23:59", "");
        if (reply.get("serviceData") != null) {
            for (MemberRewardLog log : (List<MemberRewardLog>) reply.get("serviceData")) {
                held.add("points " + log.getRewardPoint() + " -> " + log.getRemainingRewardPoint());
            }
        }
        reply = new MemberGiftLogFacade(app).queryMemberGiftLogs("2000-01-01", "2100-01-01", "00:00", "23:59", "");
        if (reply.get("serviceData") != null) {
            for (MemberGiftLog log : (List<MemberGiftLog>) reply.get("serviceData")) {
                held.add("gift " + log.getGiftName());
            }
        }
        return held.toString();
    }

    /** A prepaid deposit, reward points added, and points redeemed for gifts. */
    @Test
    public void depositsAddsPointsAndRedeemsGifts() throws Exception {
        // A member type with both prepaid and reward on. The customer starts with 50 prepaid and
        // 100 points.
        addSeed("memberType", row("id", 1, "name", "Gold", "isPrepaid", true, "isReward", true, "rewardPointUnit", 1));
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1", "memberTypeId", 1, "prepaidAmount", 50,
                "rewardPoint", 100));
        addSeed("memberGift", row("id", 1, "name", "Mug", "rewardPoint", 30, "enable", true));
        addSeed("memberGift", row("id", 2, "name", "Cap", "rewardPoint", 50, "enable", true));
        startServer();
        CustomerActivity activity = customers();
        clickCustomer(activity, "Ann");
        CustomerDetailActivity detail = start(CustomerDetailActivity.class, nextStarted(activity));

        shadowOf(detail).clickMenuItem(R.id.menu_store_value);
        RechargeDialog recharge = waitForDialog(RechargeDialog.class);
        ((EditText) recharge.findViewById(R.id.storeValue)).setText("20");
        ((EditText) recharge.findViewById(R.id.amountValue)).setText("20");
        recharge.findViewById(R.id.btnSave).performClick();
        settle();
        // The deposit of 20 raises the balance from 50 to 70 and leaves the points at 100.
        assertEquals("prepaid 70.0, points 100.0", serverMember(1));

        shadowOf(detail).clickMenuItem(R.id.menu_reward);
        InputDialog reward = waitForDialog(InputDialog.class);
        ((EditText) reward.findViewById(R.id.et_integral)).setText("15");
        reward.findViewById(R.id.btnSave).performClick();
        settle();
        // Adding 15 points gives 100 + 15 = 115.
        assertEquals("prepaid 70.0, points 115.0", serverMember(1));

        shadowOf(detail).clickMenuItem(R.id.menu_gift_exchange);
        MultiChoiceDialog gifts = waitForDialog(MultiChoiceDialog.class);
        ListView choices = (ListView) gifts.findViewById(R.id.list_dialog);
        // Clicking the rows built for positions 0 and 1 selects both gifts. The total then spent
        // is Mug 30 + Cap 50 = 80 points, so 115 - 80 = 35.
        choices.getAdapter().getView(0, null, choices).performClick();
        choices.getAdapter().getView(1, null, choices).performClick();
        gifts.findViewById(R.id.buttonConfirm).performClick();
        settle();
        assertEquals("prepaid 70.0, points 35.0", serverMember(1));
        // The redemption is logged as a single points entry of -80, plus one gift entry per gift.
        assertEquals("[deposit 20.0 -> 70.0, points 15.0 -> 115.0, points -80.0 -> 35.0, gift Mug, gift Cap]",
                serverLogs());
    }

    /** Waits until the server holds the order as paid, and returns it. */
    private Order paidOrder(final Order order) throws Exception {
        final ReceiptListClient receipts = new ReceiptListClient(app);
        // A one-element array so the anonymous Callable can hand out the last fetched order.
        final Order[] stored = new Order[1];
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                stored[0] = (Order) receipts.fetchOrder(order).get("serviceData");
                // Polling continues until the server's copy exists and has status 1, the paid
                // state this helper waits for.
                return stored[0] != null && stored[0].getStatus() == 1;
            }
        });
        return stored[0];
    }

    /** An open order of table T1 (one tea), sent to the server as the take-order screen does. */
    private Order sendOrder() {
        OrderItem tea = new OrderItem();
        tea.setItemName("Tea");
        tea.setItemPrice(3.5);
        tea.setQty(1);
        // Tax 1 on the 3.50 tea brings the amount to 3.68, which the prepaid test keys in.
        tea.setTax1Id(1);
        List<OrderItem> items = new ArrayList<OrderItem>();
        items.add(tea);
        Order order = new Order();
        order.setTableId(1);
        order.setTableName("T1");
        order.setOrderTime(DateUtil.getCurrentDateTime());
        order.setPersonNum(1);
        order.setWaiterName("manager");
        order.setOrderItems(items);
        POSApp pos = (POSApp) app;
        // The subtotal is computed before taxes, and the amount is computed last, from the company
        // settings held by POSApp.
        OrderUtil.calculateSubTotal(order, items);
        OrderUtil.calculateTaxes(order, items, pos.getCompany());
        OrderUtil.calculateAmount(order, pos.getCompany());
        // The id the server gives the order is copied onto the local order, because paidOrder
        // fetches by it.
        order.setId(((Order) new ItemService(app).insertOrder(order, null).get("serviceData")).getId());
        return order;
    }

    /**
     * The login intent, kept so openPayment starts the table list without logging in again.
     */
    private Intent home;

    private Order sendOrderAfterLogin() throws Exception {
        // Logs in before sending, so the order goes out as a logged-in session and the intent is
        // kept for openPayment.
        home = login("1234");
        return sendOrder();
    }

    /** The payment screen of T1's order, as the ordered tab's Payment button opens it. */
    private PaymentActivity openPayment() throws Exception {
        TableListActivity tables = start(TableListActivity.class, home);
        waitForTexts(tables, "T1");
        GridView grid = (GridView) tables.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            if ("T1".equals(((com.dormevo.wnopos.bean.Table) grid.getItemAtPosition(i)).getName())) {
                // The loop does not stop at the first match, so every grid cell named T1 is
                // clicked.
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        final TakeOrderActivity ordered = start(TakeOrderActivity.class, nextStarted(tables));
        // The Payment button is only used once it is shown, after the take-order screen has loaded
        // the open order.
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                View button = ordered.findViewById(R.id.btnPayment);
                return button != null && button.isShown();
            }
        });
        ordered.findViewById(R.id.btnPayment).performClick();
        PaymentActivity payment = start(PaymentActivity.class, nextStarted(ordered));

        return payment;
    }

    /** The payment screen's Customer button opens the customer list to pick from; the pick comes back. */
    private void pickAtPayment(PaymentActivity payment, String name) throws Exception {
        payment.findViewById(R.id.btnCustomer).performClick();
        Intent pick = nextStarted(payment);
        // The extra "contextPay" opens the customer list in pick mode, where clicking a customer
        // finishes the list with a result instead of opening the detail screen.
        assertEquals("contextPay", pick.getStringExtra("actionType"));
        CustomerActivity customers = start(CustomerActivity.class, pick);
        clickCustomer(customers, name);
        assertTrue(customers.isFinishing());
        // The list's result is handed to the payment screen by hand, with the same intent, result
        // code and data the list set.
        shadowOf(payment).receiveResult(pick, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        settle();
    }

    /** The payment screen's Customer button picks the customer the order is paid for. */
    @Test
    public void picksTheCustomerAnOrderIsPaidFor() throws Exception {
        // Uses the payment seed file before adding this test's own customers.
        seedPath = "src/test/resources/posserver/payment-seed.json";
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1"));
        addSeed("customer", row("id", 2, "name", "Bob", "tel", "555-2"));
        startServer();
        Order order = sendOrderAfterLogin();
        PaymentActivity payment = openPayment();

        pickAtPayment(payment, "Bob");
        assertEquals("Bob", ((Button) payment.findViewById(R.id.btnCustomer)).getText().toString());

        // Keys in 5, which covers the 3.68 amount, then pays.
        payment.findViewById(R.id.number5).performClick();
        payment.findViewById(R.id.btnPay).performClick();
        Order stored = paidOrder(order);
        // The order is stored against the customer picked at payment, id 2, together with that
        // customer's name.
        assertEquals(2, stored.getCustomerId());
        assertEquals("Bob", stored.getCustomerName());
    }

    /** Imports the one CSV file in the import folder, holding these rows under the header. */
    private static String importFile(CustomerActivity activity, String... rows) throws Exception {
        File folder = new File(com.dormevo.wnopos.util.StoragePaths.exportImportDir);
        folder.mkdirs();
        File file = new File(folder, "customer_import.csv");
        // The header holds seven columns. Tel is the sixth field and e-mail the seventh, so
        // "Dan,,,,,555-4," is a name and a tel with no e-mail.
        StringBuilder csv = new StringBuilder("Name,Address 1,Address 2,Address 3,Zip code,Tel,E-mail\n");
        for (String row : rows) {
            csv.append(row).append("\n");
        }
        Files.write(file.toPath(), csv.toString().getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).clickMenuItem(R.id.menu_import);
        waitForDialog(SingleChoiceDialog.class).findViewById(R.id.buttonConfirm).performClick();
        settle();
        // The file is removed before the outcome is checked, so each call leaves exactly one file
        // in the folder during its own import.
        file.delete();
        // A message dialog after the import counts as a refusal. It is dismissed so it does not
        // linger into the next import.
        MessageDialog refused = shownDialog(MessageDialog.class);
        if (refused == null) {
            return "imported";
        }
        refused.dismiss();
        return "refused";
    }

    /** Import: a tel twice in the file, a tel a customer has, or a bad e-mail refuses the whole file. */
    @Test
    public void importRefusesRepeatedPhonesAndBadEmails() throws Exception {
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1"));
        // two walk-in customers without a tel don't count as a repeat
        addSeed("customer", row("id", 2, "name", "Walk-in 1", "tel", ""));
        addSeed("customer", row("id", 3, "name", "Walk-in 2", "tel", ""));
        startServer();
        CustomerActivity activity = customers();

        // The same tel 555-4 twice in one file refuses the file.
        assertEquals("refused", importFile(activity, "Dan,,,,,555-4,", "Eve,,,,,555-4,"));
        // 555-1 already belongs to a customer on the server.
        assertEquals("refused", importFile(activity, "Dan,,,,,555-1,"));
        // An e-mail with no @ refuses the file.
        assertEquals("refused", importFile(activity, "Dan,,,,,555-4,dan-at-example"));
        // This row has only six fields, one column short, and it is refused too.
        assertEquals("refused", importFile(activity, "Dan,,,,555-4,"));
        // After four refused files the server still holds only the seeded customers.
        assertEquals("[Ann/555-1, Walk-in 1/, Walk-in 2/]", serverCustomers());

        // Two distinct new tels with a valid or empty e-mail are accepted. They are appended after
        // the existing customers.
        assertEquals("imported", importFile(activity, "Dan,,,,,555-4,dan@example.com", "Eve,,,,,555-5,"));
        assertEquals("[Ann/555-1, Walk-in 1/, Walk-in 2/, Dan/555-4, Eve/555-5]", serverCustomers());
    }

    private static Button button(View view, String text) {
        // Depth-first search by exact button text. The first match in pre-order is returned, or
        // null if none.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A prepaid member pays from the deposit; the server lowers the balance and logs the use. */
    @Test
    public void aPrepaidMemberPaysFromTheDeposit() throws Exception {
        seedPath = "src/test/resources/posserver/payment-seed.json";
        addSeed("paymentMethod", row("id", 1, "name", "Cash", "type", 0, "enable", true, "beDefault", true,
                "openDrawer", true));
        // Payment type 5, named Prepaid, is the method the test pays with. The cash method is
        // seeded as the default.
        addSeed("paymentMethod", row("id", 3, "name", "Prepaid", "type", 5, "enable", true, "beDefault", false,
                "openDrawer", false));
        // A prepaid member type with rewards off, so the payment earns no points.
        addSeed("memberType", row("id", 1, "name", "Gold", "isPrepaid", true, "isReward", false, "rewardPointUnit", 1));
        addSeed("customer", row("id", 1, "name", "Ann", "tel", "555-1", "memberTypeId", 1, "prepaidAmount", 50));
        startServer();
        Order order = sendOrderAfterLogin();
        PaymentActivity payment = openPayment();
        pickAtPayment(payment, "Ann");

        Button prepaid = button(payment.getWindow().getDecorView(), "Prepaid");
        // The Prepaid button is enabled once the picked customer is a prepaid member.
        assertTrue(prepaid.isEnabled());
        prepaid.performClick();
        // 3.50 + 5 % tax = 3.68
        for (int id : new int[] { R.id.number3, R.id.btnPoint, R.id.number6, R.id.number8, R.id.btnPay }) {
            // Keys 3, point, 6, 8 enter 3.68 before Pay.
            payment.findViewById(id).performClick();
        }
        assertEquals(1, paidOrder(order).getCustomerId());
        // 50 - 3.68 = 46.32. Points stay at 0.0 because rewards are off for this member type.
        assertEquals("prepaid 46.32, points 0.0", serverMember(1));
        // The payment is logged as a negative deposit of 3.68 with 46.32 remaining.
        assertEquals("[deposit -3.68 -> 46.32]", serverLogs());
    }
}
