/*
 * Deletes a kitchen note by id, then reloads every note so the caller gets the list as read after
 * the delete, with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class KitchenNoteDeleteTask implements TransactionBody {
    final KitchenNoteService service;
    final int id;
    final Map result;

    KitchenNoteDeleteTask(KitchenNoteService service, int i, Map map) {
        this.service = service;
        this.id = i;
        this.result = map;
    }

    @Override
    public final void run() {
        this.service.noteDao.deleteById(this.id);
        // This read happens after the delete, within the same runInTransaction call made by
        // deleteNote, so the list reflects the delete.
        List<KitchenNote> noteList = this.service.noteDao.findAll();
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", noteList);
    }
}
