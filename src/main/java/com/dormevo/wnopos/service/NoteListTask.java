/*
 * Lists notes of one type for NoteManager.listNotes; the type is fixed to 1 in the constructor,
 * matching the type the add, update and remove tasks re-read.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class NoteListTask implements TransactionBody {
    final NoteManager manager;
    final int noteType;
    final Map result;

    NoteListTask(NoteManager noteManager, Map map) {
        manager = noteManager;
        noteType = 1;
        result = map;
    }

    @Override
    public final void execute() {
        List<Note> list = manager.noteDao.getNotesByType(noteType);
        result.put("serviceStatus", "1");
        result.put("serviceData", list);
    }
}
