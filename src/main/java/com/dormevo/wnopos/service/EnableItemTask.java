package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class EnableItemTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final Map result;

    EnableItemTask(ItemService service, long itemId, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Mirrors DisableItemTask: the item is enabled only when canToggleItem returns true.
        // Otherwise status is "25" and nothing more is written.
        if (service.canToggleItem(this.itemId, true)) {
            service.itemDao.enable(this.itemId);
            this.result.put("serviceStatus", "1");
        } else {
            this.result.put("serviceStatus", "25");
        }
    }
}
