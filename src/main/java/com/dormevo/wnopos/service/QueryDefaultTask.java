/*
 * Replaces service.notes with noteDao.getNotesByType for a type the constructor fixes at 1; it
 * writes no result map.
 */
package com.dormevo.wnopos.service;

final class QueryDefaultTask implements com.dormevo.wnopos.database.TransactionBody {
    final OrderService service;
    final int type;

    QueryDefaultTask(OrderService service) {
        this.service = service;
        type = 1;
    }

    @Override
    public final void execute() {
        service.notes = service.noteDao.getNotesByType(type);
    }
}
