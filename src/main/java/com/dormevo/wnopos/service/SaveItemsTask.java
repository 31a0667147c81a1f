/*
 * Saves a list of items in one itemDao.saveAll call and sets status "1"; ItemService.saveItems
 * runs it in a transaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SaveItemsTask implements TransactionBody {
    final ItemService service;
    /**
     * This is a raw List; the caller passes a List<Item>.
     */
    final List items;
    final Map result;

    SaveItemsTask(ItemService service, List items, Map result) {
        this.service = service;
        this.items = items;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.itemDao.saveAll(this.items);
        this.result.put("serviceStatus", "1");
    }
}
