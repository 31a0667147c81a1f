/*
 * Deletes the note with the given id, then returns the type-1 notes under "serviceData" with
 * status "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class NoteRemoveTask implements TransactionBody {
    final NoteManager manager;
    final int noteId;
    final Map result;

    NoteRemoveTask(NoteManager noteManager, int noteId, Map map) {
        manager = noteManager;
        this.noteId = noteId;
        result = map;
    }

    @Override
    public final void execute() {
        manager.noteDao.deleteNote(noteId);
        // Read only once deleteNote returns; if it throws, the map stays empty.
        List<Note> list = manager.noteDao.getNotesByType(1);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }
}
