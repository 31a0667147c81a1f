/*
 * Builds fixed demo data for print previews: one order with two order items and a single payment,
 * and a list of four enabled users. Labels come from string resources through the given Context.
 * Ids, amounts, the order number and the item times are fixed in the code, and only the order's
 * end time is taken at call time.
 */
package com.dormevo.wnopos.util;

import android.content.Context;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The class will create Sample data for print demo.
 * 
 */
public final class SampleData
{
    /**
     * create demo Order for print.
     * 
     * @param context the Context
     * @return demo Order
     */
    public static Order createSampleOrder(Context context)
    {
        Order order = new Order();
        order.setId(1);
        order.setOrderNum("A-00001");
        order.setTableId(1);
        order.setTableName(context.getResources().getString(R.string.tableName));
        // The totals agree: the subtotal 192 is two items of quantity 2 at 48 each, and 192 − 10
        // discount + 7 tax + 10 service charge gives the amount 199.
        order.setAmount(199);
        order.setPersonNum(5);
        order.setEndTime(DateFormatUtil.getCurrentDateTime());
        order.setSubTotal(192);

        order.setDiscountAmt(10);
        order.setDiscountReason(context.getResources().getString(R.string.lbDiscount));

        order.setTax1Amt(7);
        order.setTax1Name(context.getResources().getString(R.string.lbDummyTaxName));

        order.setServiceAmt(10);
        order.setServiceFeeName(context.getResources().getString(R.string.lbSubcharge));

        List<OrderItem> items = new ArrayList<OrderItem>();

        // Both items share one category, quantity and price, and differ only in name, id and start
        // and end times set one minute apart.
        OrderItem item1 = new OrderItem();
        item1.setCategoryName(context.getResources().getString(R.string.orderCategoryName));
        item1.setItemName(context.getResources().getString(R.string.orderItemName1));
        item1.setItemId(1);
        item1.setQty(2);
        item1.setItemPrice(48);
        item1.setStartTime("2013-09-11 09:01");
        item1.setEndTime("2013-09-11 10:01");
        items.add(item1);

        OrderItem item2 = new OrderItem();
        item2.setCategoryName(context.getResources().getString(R.string.orderCategoryName));
        item2.setItemName(context.getResources().getString(R.string.orderItemName2));
        item2.setItemId(2);
        item2.setQty(2);
        item2.setItemPrice(48);
        item2.setStartTime("2013-09-11 09:02");
        item2.setEndTime("2013-09-11 10:02");
        items.add(item2);

        order.setOrderItems(items);

        // The payment matches the order: 200 paid against the 199 amount leaves the change of 1.
        OrderPayment pay = new OrderPayment();
        pay.setAmount(199);
        pay.setPaid(200);
        pay.setChangeAmt(1);
        pay.setCashierName(context.getString(R.string.lbManager));
        pay.setPaymentMethodName(context.getString(R.string.lbCash));
        List<OrderPayment> pays = new ArrayList<OrderPayment>();
        pays.add(pay);
        order.setOrderPayments(pays);
        return order;
    }

    /**
     * create 4 demo users for print.
     * 
     * @param context the Context
     * @return create 4 demo users
     */
    public static List<User> createSampleUsers(Context context)
    {
        List<User> users = new ArrayList<User>();
        new User();

        // The users get ids 2 to 5 and roles 1 to 4 in the order manager, waiter, cashier,
        // delivery man; each one is enabled and takes its account name from a string resource.
        User u1 = new User();
        u1.setId(2);
        u1.setAccount(context.getString(R.string.lbManager));
        u1.setPassword("123456");
        u1.setRole(1);
        u1.setEnable(true);
        users.add(u1);

        User u2 = new User();
        u2.setId(3);
        u2.setAccount(context.getString(R.string.lbWaiter));
        u2.setPassword("234567");
        u2.setRole(2);
        u2.setEnable(true);
        users.add(u2);

        User u3 = new User();
        u3.setId(4);
        u3.setAccount(context.getString(R.string.lbCashier));
        u3.setPassword("345678");
        u3.setRole(3);
        u3.setEnable(true);
        users.add(u3);

        User u4 = new User();
        u4.setId(5);
        u4.setAccount(context.getString(R.string.deliveryMan));
        u4.setRole(4);
        u4.setEnable(true);
        u4.setPassword("456789");

        users.add(u4);
        return users;
    }
}
