/*
 * Takes only the service and refreshes a field on it in place, returning nothing; callers read
 * service.categories after execute.
 */
package com.dormevo.wnopos.service;

/**
 * Replaces service.categories with whatever categoryDao.findAll returns.
 */
final class ShopRefreshTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;

    ShopRefreshTask(OrderService service) {
        this.service = service;
    }

    @Override
    public final void execute() {
        service.categories = service.categoryDao.findAll();
    }
}
