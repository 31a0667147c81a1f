/*
 * Lists the items in one category through itemDao.listByCategory and returns them as "serviceData"
 * with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListItemsTask implements TransactionBody {
    final ItemService service;
    /**
     * Holds the categoryId given to ItemService.listItems; it is used only as the argument to
     * listByCategory.
     */
    final long itemId;
    final Map result;

    ListItemsTask(ItemService service, long itemId, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.result = result;
    }

    @Override
    public final void execute() {
        List<Item> items = service.itemDao.listByCategory(this.itemId);
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", items);
    }
}
