/*
 * Runs OrderUtil's four steps in turn: groupOrderItems, prepareOrderItems, prepareOrder,
 * calculateOrder. Each test checks the totals left on the order. Setup turns off the enableServer
 * preference. It also builds a Company with 2 decimal places, tax rates 5 and 10, prices that
 * exclude tax, and the service fee applied before tax. The table id picks the order's kind as the
 * tests name them: 5 is dine-in, 0 is take-out, −3 is a bar tab.
 */
package com.dormevo.wnopos.util;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.facade.ServiceFeeFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The order totals as the take-order screens and the customer display work them out: subtotal,
 * taxes per line, the service fee of the order's kind, total (OrderUtil's steps in the order
 * CfdOrderThread runs them).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderUtilTest {

    private POSApp app;
    private Company company;

    @Before
    public void setUp() {
        app = (POSApp) RuntimeEnvironment.getApplication();
        // the service fees are read from the local database
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableServer", false).commit();
        // A new Company for every test, so the fee settings one test sets do not reach the others.
        company = new Company();
        company.setDecimalPlace(2);
        company.setTax1(5);
        company.setTax2(10);
        company.setItemPriceIncludeTax(false);
        company.setServiceAfterTax(false);
    }

    /**
     * The status is set on each line; the lines() list gives status 1 to its voided line.
     */
    private static OrderItem line(long itemId, double price, double qty, int status) {
        OrderItem item = new OrderItem();
        item.setItemId(itemId);
        item.setItemPrice(price);
        item.setQty(qty);
        item.setStatus(status);
        return item;
    }

    /**
     * Builds one modifier from type, unit price and quantity.
     */
    private static OrderModifier modifier(int type, double price, int qty) {
        OrderModifier modifier = new OrderModifier();
        modifier.setType(type);
        modifier.setModifierPrice(price);
        modifier.setQty(qty);
        return modifier;
    }

    /**
     * 10.00 x 2 with a type-1 modifier 1.50 x 2 and another one 0.50 x 1 (22.50, tax 1); 10.10 x 1
     * (tax 1 and 2, take-out tax 2); a voided 100.00 (tax 1).
     */
    private static List<OrderItem> lines() {
        List<OrderItem> items = new ArrayList<OrderItem>();
        OrderItem withModifiers = line(1, 10, 2, 0);
        withModifiers.getOrderModifiers().add(modifier(1, 1.5, 2));
        withModifiers.getOrderModifiers().add(modifier(2, 0.5, 1));
        withModifiers.setTax1Id(1);
        items.add(withModifiers);
        OrderItem plain = line(2, 10.10, 1, 0);
        plain.setTax1Id(1);
        plain.setTax2Id(2);
        plain.setTakeoutTax2Id(2);
        items.add(plain);
        // Status 1 marks this line as voided, which the totals are expected to leave out.
        OrderItem voided = line(3, 100, 1, 1);
        voided.setTax1Id(1);
        items.add(voided);
        return items;
    }

    /**
     * The steps change the lines (three equal lines come out as two), so every call is given a
     * freshly built list. prepareOrder takes the app because it reads the service fees from the
     * local database.
     */
    private Order total(long tableId, List<OrderItem> items) {
        Order order = new Order();
        order.setTableId(tableId);
        order.setOrderItems(items);
        OrderUtil.groupOrderItems(order, items);
        OrderUtil.prepareOrderItems(order, items, company);
        OrderUtil.prepareOrder(app, order, company);
        OrderUtil.calculateOrder(order, company);
        return order;
    }

    @Test
    public void aDineInOrderTaxesEachLineAndLeavesOutVoidedLines() {
        Order order = total(5, lines());

        // 22.50 + 10.10 = 32.60; the voided 100.00 adds nothing.
        assertEquals(32.60, order.getSubTotal(), 0.001);
        // per line: 1.125 -> 1.13 and 0.505 -> 0.51 (on the subtotal it would be 1.63)
        assertEquals(1.64, order.getTax1Amt(), 0.001);
        // Only the 10.10 line has tax 2: 10 % of 10.10 is 1.01.
        assertEquals(1.01, order.getTax2Amt(), 0.001);
        // No dine-in fee is chosen in the company yet, so the service amount is 0.
        assertEquals(0, order.getServiceAmt(), 0.001);
        // 32.60 + 1.64 + 1.01 = 35.25; the taxes are added because prices exclude them.
        assertEquals(35.25, order.getAmount(), 0.001);
    }

    @Test
    public void aTakeoutOrderUsesTheTakeoutTaxesOfItsItems() {
        Order order = total(0, lines());

        // No line has a take-out tax 1, so tax 1 is 0. Tax 2 comes from the 10.10 line's take-out
        // tax 2, so the total is 32.60 + 1.01 = 33.61.
        assertEquals(0, order.getTax1Amt(), 0.001);
        assertEquals(1.01, order.getTax2Amt(), 0.001);
        assertEquals(33.61, order.getAmount(), 0.001);
    }

    @Test
    public void theServiceFeeOfTheOrdersKindIsAddedAndABarTabHasItsOwnSetting() {
        ServiceFee fee = new ServiceFee();
        fee.setName("Service");
        fee.setAmount(10);
        fee.setPercentage(true);
        // added as ServiceFeeActivity's add button adds it (the facade's addServiceFee)
        new ServiceFeeFacade(app).addServiceFee(fee);
        // The new fee's id is read from the app's fee list after the add, and the test expects it
        // at index 0.
        company.setServiceFeeIdDineIn(app.getServiceFees().get(0).getId());
        company.setIncludeServiceFeeDineIn(true);

        Order dineIn = total(5, lines());
        // 10 % of the subtotal (the fee comes before tax)
        assertEquals(3.26, dineIn.getServiceAmt(), 0.001);
        assertEquals("Service", dineIn.getServiceFeeName());
        // 32.60 + 3.26 + 1.64 + 1.01 = 38.51.
        assertEquals(38.51, dineIn.getAmount(), 0.001);

        // a bar tab takes the dine-in taxes but not the dine-in fee
        Order barTab = total(-3, lines());
        assertEquals(1.64, barTab.getTax1Amt(), 0.001);
        assertEquals(0, barTab.getServiceAmt(), 0.001);
    }

    @Test
    public void equalLinesAreShownAsOneButLinesWithModifiersNever() {
        List<OrderItem> items = new ArrayList<OrderItem>();
        items.add(line(2, 4, 1, 0));
        items.add(line(2, 4, 2, 0));
        OrderItem withModifier = line(2, 4, 1, 0);
        withModifier.getOrderModifiers().add(modifier(1, 1, 1));
        items.add(withModifier);

        Order order = total(5, items);

        // The two plain lines of item 2 at 4.00 merge into one with quantity 1 + 2 = 3, while the
        // line with a modifier stays on its own.
        assertEquals(2, order.getOrderItems().size());
        assertEquals(3, order.getOrderItems().get(0).getQty(), 0.001);
        assertEquals(1, order.getOrderItems().get(1).getOrderModifiers().size());
        // 3 × 4.00 + (4.00 + 1.00 × 1 for the modifier) = 17.00.
        assertEquals(17, order.getSubTotal(), 0.001);
    }
}
