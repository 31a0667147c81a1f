/*
 * Returns every kitchen note from kitchenNoteDao.findAll as "serviceData" with status "1";
 * ItemService.listKitchenNotes runs it directly, outside a transaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ListKitchenNotesTask implements TransactionBody {
    final ItemService service;
    final Map result;

    ListKitchenNotesTask(ItemService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {
        // Data is stored before status, so neither key is set if findAll throws.
        List<KitchenNote> notes = service.kitchenNoteDao.findAll();
        this.result.put("serviceData", notes);
        this.result.put("serviceStatus", "1");
    }
}
