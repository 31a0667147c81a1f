/*
 * Queries items for one id and type and stores them in service.items, replacing the earlier list.
 */
package com.dormevo.wnopos.service;

final class SummaryComputeTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final long id;
    final boolean flag;
    final double amountOne;
    final double amountTwo;
    final double amountThree;
    final int type;

    /**
     * Only id and type come from the caller; flag is fixed to false and all three amounts to 0.0.
     */
    SummaryComputeTask(OrderService service, long l, int i) {
        this.service = service;
        id = l;
        flag = false;
        amountOne = 0.0D;
        amountTwo = 0.0D;
        amountThree = 0.0D;
        type = i;
    }

    @Override
    public final void execute() {
        service.items = service.itemLookupDao.queryItems(id, flag, amountOne, amountTwo,
                amountThree, type);
    }
}
