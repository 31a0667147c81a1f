/*
 * Reads all kitchen notes into the result map under "serviceData" with status "1". listNotes runs
 * it directly rather than through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class KitchenNoteListTask implements TransactionBody {
    final KitchenNoteService service;
    final Map result;

    KitchenNoteListTask(KitchenNoteService service, Map map) {
        this.service = service;
        this.result = map;
    }

    @Override
    public final void run() {
        List<KitchenNote> noteList = this.service.noteDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", noteList);
    }
}
