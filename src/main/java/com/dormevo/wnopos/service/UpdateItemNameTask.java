package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateItemNameTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final String name;
    final Map result;

    UpdateItemNameTask(ItemService service, long itemId, String name, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.name = name;
        this.result = result;
    }

    /**
     * Status "1" is set once setCategoryPrinters returns. The name is passed on with no null or
     * empty check here.
     */
    @Override
    public final void execute() {
        service.itemDao.setCategoryPrinters(this.itemId, this.name);
        this.result.put("serviceStatus", "1");
    }
}
