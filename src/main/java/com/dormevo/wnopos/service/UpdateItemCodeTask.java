package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateItemCodeTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final String code;
    final Map result;

    UpdateItemCodeTask(ItemService service, long itemId, String code, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.code = code;
        this.result = result;
    }

    /**
     * Status "1" is set once setCategoryKitchenDisplays returns. The code is passed on with no null
     * or empty check here.
     */
    @Override
    public final void execute() {
        service.itemDao.setCategoryKitchenDisplays(this.itemId, this.code);
        this.result.put("serviceStatus", "1");
    }
}
