/*
 * Hands the order map from ItemService.sortItems to itemDao.sort inside that method's transaction
 * and sets status "1" with no data.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SortItemsTask implements TransactionBody {
    final ItemService service;
    /**
     * This is a raw Map; ItemService passes a Map<String, Integer>.
     */
    final Map ids;
    final Map result;

    SortItemsTask(ItemService service, Map ids, Map result) {
        this.service = service;
        this.ids = ids;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.itemDao.sort(this.ids);
        this.result.put("serviceStatus", "1");
    }
}
