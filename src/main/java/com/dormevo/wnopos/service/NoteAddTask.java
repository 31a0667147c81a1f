/*
 * Inserts a note, then returns the notes of type 1 under "serviceData" with status "1", so the
 * reply holds only that type, whatever type the new note carries.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class NoteAddTask implements TransactionBody {
    final NoteManager manager;
    final Note note;
    final Map result;

    NoteAddTask(NoteManager noteManager, Note note, Map map) {
        manager = noteManager;
        this.note = note;
        result = map;
    }

    @Override
    public final void execute() {
        manager.noteDao.insertNote(note);
        List<Note> list = manager.noteDao.getNotesByType(1);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }
}
