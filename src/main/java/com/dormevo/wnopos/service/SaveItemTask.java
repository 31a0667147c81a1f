/*
 * Saves one item through itemDao.save and reports status "1" with no data; ItemService.saveItem
 * runs it inside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SaveItemTask implements TransactionBody {
    final ItemService service;
    final Item item;
    final Map result;

    SaveItemTask(ItemService service, Item item, Map result) {
        this.service = service;
        this.item = item;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.itemDao.save(this.item);
        // No item list is read back, unlike the category save tasks.
        this.result.put("serviceStatus", "1");
    }
}
