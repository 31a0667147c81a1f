/*
 * Deletes the given item through itemDao and marks the result with status "1";
 * ItemService.deleteItem runs it inside a transaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteItemTask2 implements TransactionBody {
    final ItemService service;
    final Item item;
    final Map result;

    DeleteItemTask2(ItemService service, Item item, Map result) {
        this.service = service;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.itemDao.delete(this.item);
        // No data is returned, only the status.
        this.result.put("serviceStatus", "1");
    }
}
