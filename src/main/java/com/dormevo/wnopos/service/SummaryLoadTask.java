/*
 * Stores loadAllItems in service.items, the same field SummaryComputeTask fills, so whichever runs
 * last wins.
 */
package com.dormevo.wnopos.service;

final class SummaryLoadTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;

    SummaryLoadTask(OrderService service) {
        this.service = service;
    }

    @Override
    public final void execute() {
        service.items = service.itemLookupDao.loadAllItems();
    }
}
