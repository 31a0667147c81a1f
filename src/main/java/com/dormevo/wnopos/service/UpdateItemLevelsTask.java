/*
 * Sets four integer levels on an item through itemDao.setCategoryTaxes and reports status "1";
 * ItemService.updateCategoryTaxes calls execute directly, outside runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateItemLevelsTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final int level1;
    final int level2;
    final int level3;
    final int level4;
    final Map result;

    UpdateItemLevelsTask(ItemService service, long itemId, int level1, int level2, int level3, int level4, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
        this.result = result;
    }

    @Override
    public final void execute() {
        // The levels are passed in order level1 to level4, as l1 to l4 arrived. No range check is
        // made, so any int, negative ones included, is forwarded.
        service.itemDao.setCategoryTaxes(this.itemId, this.level1, this.level2, this.level3, this.level4);
        this.result.put("serviceStatus", "1");
    }
}
