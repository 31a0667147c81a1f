package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class UpdateItemNoteTask implements TransactionBody {
    final ItemService service;
    final long itemId;
    final String note;
    final Map result;

    UpdateItemNoteTask(ItemService service, long itemId, String note, Map result) {
        this.service = service;
        this.itemId = itemId;
        this.note = note;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Status "1" is set once setCategoryKitchenNotes returns. The note is passed on with no
        // null or empty check here.
        service.itemDao.setCategoryKitchenNotes(this.itemId, this.note);
        this.result.put("serviceStatus", "1");
    }
}
