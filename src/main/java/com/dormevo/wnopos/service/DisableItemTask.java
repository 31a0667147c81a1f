package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DisableItemTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final Map result;

    DisableItemTask(ItemService service, long itemId, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.result = result;
    }

    @Override
    public final void execute() {
        // canToggleItem must return true before the item itself is disabled. Otherwise nothing more
        // is written and status is "25".
        if (service.canToggleItem(this.itemId, false)) {
            service.itemDao.disable(this.itemId);
            this.result.put("serviceStatus", "1");
        } else {
            this.result.put("serviceStatus", "25");
        }
    }
}
