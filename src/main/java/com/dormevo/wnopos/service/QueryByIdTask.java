package com.dormevo.wnopos.service;

/**
 * Stores the kitchenNoteDao lookup for id in service.noteNames, replacing the previous value.
 */
final class QueryByIdTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final int id;

    QueryByIdTask(OrderService service, int i) {
        this.service = service;
        id = i;
    }

    @Override
    public final void execute() {
        service.noteNames = service.kitchenNoteDao.findById(id);
    }
}
