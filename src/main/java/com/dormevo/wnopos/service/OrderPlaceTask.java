/*
 * Places a new order. It derives the next order number from settings and stamps it on the order.
 * When flag is set and the items are short on stock, it reports the shortage. Otherwise it stores
 * the order, its items and the stock changes, and saves the bare number back to "prefOrderNum", so
 * the next call increments from it.
 */
package com.dormevo.wnopos.service;

import android.text.TextUtils;

import com.dormevo.wnopos.bean.CheckOrderItem;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;
import java.util.Map;

final class OrderPlaceTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final Order order;
    final boolean flag;
    final Customer customer;
    final Map result;

    @Override
    public final void execute() {
        String s = null;
        // TextUtils.isEmpty is true for both null and zero length, so with no stored number the
        // initial value is used instead of an increment.
        if (TextUtils.isEmpty(service.settings.getOrderNum()))
            s = service.settings.getOrderNumInitial();
        else
            s = NumberFormatUtil.incrementNumberSuffix(service.settings.getOrderNum());
        // Prefix and suffix wrap only the bare number: prefix "A-", number "0042" and suffix "-T"
        // give "A-0042-T", while "prefOrderNum" later keeps just "0042".
        order.setOrderNum(service.settings.getOrderNumPrefix() + s + service.settings.getOrderNumSuffix());
        if (flag) {
            Map<String, List<CheckOrderItem>> map = service.orderWriter.getInventoryShortage(order.getOrderItems());
            if (!map.isEmpty()) {
                // items short on stock are reported back instead of saving
                result.put("serviceData", map);
                // The order keeps its new number but "prefOrderNum" is not updated, so a retry
                // gets the same number.
                result.put("serviceStatus", "21");
            } else {
                service.orderWriter.insertOrder(order, customer);
                service.orderItemDao.insertOrderItems(order.getOrderItems(), order.getId(), flag);
                service.inventoryDao.deductOrderStock(order.getOrderItems());
                order.setInventoryDishRecipeMap(service.orderItemDao.buildInventoryDishRecipeMap(order.getOrderItems()));
                service.settings.putString("prefOrderNum", s);
                result.put("serviceData", order);
                result.put("serviceStatus", "1");
            }
        } else {

            service.orderWriter.insertOrder(order, customer);
            service.orderItemDao.insertOrderItems(order.getOrderItems(), order.getId(), flag);
            service.orderItemDao.deduct(order.getOrderItems());
            service.settings.putString("prefOrderNum", s);
            result.put("serviceData", order);
            result.put("serviceStatus", "1");
        }
    }

    OrderPlaceTask(OrderService service, Order order1, boolean flag1, Customer customer1, Map map) {
        this.service = service;
        order = order1;
        flag = flag1;
        customer = customer1;
        result = map;
    }
}
