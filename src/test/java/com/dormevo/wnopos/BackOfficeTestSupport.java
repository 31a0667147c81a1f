package com.dormevo.wnopos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dormevo.billing.PurchaseRecord;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.purchase.PackageUtils;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.facade.OrderDiscountFacade;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import java.util.Collections;
import java.util.List;

/**
 * What the receipt, report and cash tests share beyond the table tests: the home screen, its popup
 * entries, and orders paid on the server through the app's own payment facade.
 */
public abstract class BackOfficeTestSupport extends TablesTestSupport {

    /** Starts the activity of the intent (closed after the test, with every screen still open). */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The table list as login with the PIN opens it. */
    protected TableListActivity homeScreen(String pin) throws Exception {
        Intent next = login(pin);
        assertEquals(TableListActivity.class.getName(), next.getComponent().getClassName());
        TableListActivity home = open(TableListActivity.class, next);
        waitForTexts(home, "T1");
        return home;
    }

    /** Picks the entry of the home screen's popup and returns the intent it starts. */
    protected static Intent popup(TableListActivity home, int itemId) throws Exception {
        home.findViewById(R.id.menu_more).performClick();
        idle();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        ListView entries = findList(popup.getContentView());
        boolean found = false;
        for (int i = 0; i < entries.getCount() && !found; i++) {
            if (((MenuItem) entries.getItemAtPosition(i)).getItemId() == itemId) {
                entries.performItemClick(null, i, entries.getItemIdAtPosition(i));
                found = true;
            }
        }
        if (!found) {
            throw new AssertionError("no popup entry " + itemId);
        }
        return nextStarted(home);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Test code may mark a feature as bought (the billing stand-in answers unpaid). */
    protected void buy(String feature) throws Exception {
        PackageUtils.applyPurchase(app, new PurchaseRecord("inapp", "order-" + feature, feature, System.currentTimeMillis()));
    }

    /** Picks an entry of the activity's options menu as the activity receives it. */
    protected static void menu(Activity activity, int itemId) throws Exception {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(itemId);
        if (item == null) {
            throw new AssertionError("no menu entry " + itemId);
        }
        activity.onOptionsItemSelected(item);
        settle();
    }

    /** Pays an order of one item on the server, in cash (method type 0) or by another method. */
    protected Order pay(String tableName, String itemName, double price, int qty, int methodType) {
        Order order = new Order();
        order.setTableId(1);
        order.setTableName(tableName);
        order.setWaiterName("waiter");
        order.setCashierName("waiter");
        order.setEndTime(DateFormatUtil.getCurrentDateTime());
        order.setReceiptPrinterId(11);
        OrderItem item = new OrderItem();
        item.setItemId(5);
        item.setItemName(itemName);
        item.setQty(qty);
        item.setItemPrice(price);
        order.setOrderItems(Collections.singletonList(item));
        order.setSubTotal(price * qty);
        order.setAmount(price * qty);
        OrderPayment payment = new OrderPayment();
        payment.setPaymentMethodType(methodType);
        payment.setPaymentMethodName(methodType == 0 ? "Cash" : "Card");
        payment.setAmount(price * qty);
        payment.setPaid(price * qty);
        order.setOrderPayments(Collections.singletonList(payment));
        assertEquals("1", new OrderDiscountFacade(app).saveOrder(order, null, null).get("serviceStatus"));
        return order;
    }
}
