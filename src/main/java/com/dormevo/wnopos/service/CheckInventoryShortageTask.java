/*
 * Runs the inventory shortage check for a list of order items and reports the outcome in the
 * caller's result map under serviceStatus and serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CheckOrderItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class CheckInventoryShortageTask implements TransactionBody {

    final LocalDiscountDao localDiscountDao;
    final List items;
    final Map result;

    CheckInventoryShortageTask(LocalDiscountDao localDiscountDao, List items, Map result) {
        this.localDiscountDao = localDiscountDao;
        this.items = items;
        this.result = result;
    }

    @Override
    public final void execute() {
        Map<String, List<CheckOrderItem>> map = localDiscountDao.orderDao2.getInventoryShortage(items);
        // An empty map means no item is short, so only status "1" is set; otherwise status "21" is
        // set and the shortage map itself goes back as serviceData.
        if (map.isEmpty()) {
            result.put("serviceStatus", "1");
        } else {
            result.put("serviceStatus", "21");
            result.put("serviceData", map);
        }
    }
}
