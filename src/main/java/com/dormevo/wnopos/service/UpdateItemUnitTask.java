package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateItemUnitTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final String unit;
    final Map result;

    UpdateItemUnitTask(ItemService service, long itemId, String unit, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.unit = unit;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Status "1" is set once setCategoryModifierGroups returns. The unit is passed on with no
        // null or empty check here.
        service.itemDao.setCategoryModifierGroups(this.itemId, this.unit);
        this.result.put("serviceStatus", "1");
    }
}
