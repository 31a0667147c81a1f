/*
 * Updates one kitchen note, then reloads all notes, so the caller gets the whole list as read
 * after the change, along with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class KitchenNoteUpdateTask implements TransactionBody {
    final KitchenNoteService service;
    final KitchenNote note;
    final Map result;

    KitchenNoteUpdateTask(KitchenNoteService service, KitchenNote kitchenNote, Map map) {
        this.service = service;
        this.note = kitchenNote;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.noteDao.update(this.note);
        // The reload comes after the update, within the same runInTransaction call from
        // updateNote.
        List<KitchenNote> noteList = this.service.noteDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", noteList);
    }
}
