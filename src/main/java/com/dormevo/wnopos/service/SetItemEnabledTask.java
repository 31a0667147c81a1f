package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class SetItemEnabledTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final boolean enabled;

    SetItemEnabledTask(ItemService service, long itemId, boolean enabled) {
        this.service = service;
        this.itemId = itemId;
        this.enabled = enabled;
    }

    @Override
    public final void execute() {
        // Stores canToggleItem's result in service.itemEnabled. Enable and disable read it to decide
        // whether to go on.
        service.itemEnabled = service.itemStatusDao.canToggleItem(this.itemId, this.enabled);
    }
}
