/*
 * Runs one order search for OrderController.listOrders. The nine filter, sort and paging values
 * given to the constructor are passed in the same order to orderDao.queryOrders. The resulting
 * list goes into the map as serviceData with serviceStatus "1", and nothing is checked or
 * converted on the way.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListOrdersTask implements TransactionBody {

    final OrderController controller;
    private final String dateFrom;
    private final String dateTo;
    private final String status;
    private final String keyword;
    private final String filter;
    /**
     * sortAscending, hasPaid and page are primitives and can never be null, while the String
     * criteria can be.
     */
    private final boolean sortAscending;
    private final boolean hasPaid;
    private final int page;
    private final String sortCol;
    final Map map;

    ListOrdersTask(OrderController controller, String dateFrom, String dateTo,
            String status, String keyword, String filter, boolean sortAscending, boolean hasPaid,
            int page, String sortCol, Map map) {
        this.controller = controller;

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.status = status;
        this.keyword = keyword;
        this.filter = filter;
        this.sortAscending = sortAscending;
        this.hasPaid = hasPaid;
        this.page = page;
        this.sortCol = sortCol;
        this.map = map;
    }

    @Override
    public void execute() {
        // A tenth argument, a fixed empty string, is always appended, so callers of listOrders
        // cannot set it.
        List<Order> orders = controller.orderDao.queryOrders(dateFrom, dateTo, status, keyword,
                filter, sortAscending, hasPaid, page, sortCol, "");
        map.put("serviceStatus", "1");
        map.put("serviceData", orders);
    }
}
