/*
 * Updates a note, then returns the type-1 notes under "serviceData" with status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class NoteUpdateTask implements TransactionBody {
    final NoteManager manager;
    final Note note;
    final Map result;

    NoteUpdateTask(NoteManager noteManager, Note note, Map map) {
        manager = noteManager;
        this.note = note;
        result = map;
    }

    @Override
    public final void execute() {
        manager.noteDao.updateNote(note);
        // Read only once updateNote returns; if it throws, the map stays empty.
        List<Note> list = manager.noteDao.getNotesByType(1);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }
}
