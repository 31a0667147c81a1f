/*
 * Inserts one kitchen note, then returns the full note list with status "1", so the caller gets
 * the whole set in one map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class KitchenNoteInsertTask implements TransactionBody {
    final KitchenNoteService service;
    final KitchenNote note;
    final Map result;

    KitchenNoteInsertTask(KitchenNoteService service, KitchenNote kitchenNote, Map map) {
        this.service = service;
        this.note = kitchenNote;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.noteDao.insert(this.note);
        // Reading after the insert, not before, is what lets the returned list include the new
        // note. Both steps run inside the single runInTransaction call made by insertNote.
        List<KitchenNote> noteList = this.service.noteDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", noteList);
    }
}
