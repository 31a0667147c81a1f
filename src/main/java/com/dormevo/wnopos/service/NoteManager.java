/*
 * Note service: each method makes a result map, runs the matching task directly on the calling
 * thread, and returns the map; none of these calls goes through runInTransaction. Add, update and
 * remove return the refreshed type-1 note list, as listing does.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.NoteDao;

import java.util.HashMap;
import java.util.Map;

public final class NoteManager {
    private DaoFactory daoFactory = new DaoFactory();
    /**
     * Declared after daoFactory so the factory exists when this initializer runs.
     */
    NoteDao noteDao = daoFactory.getNoteDao();

    public final Map<String, Object> removeNote(final int noteId) {
        final Map<String, Object> result = new HashMap<>();
        new NoteRemoveTask(this, noteId, result).execute();
        return result;
    }


    public final Map<String, Object> addNote(final Note note) {
        final Map<String, Object> result = new HashMap<>();
        new NoteAddTask(this, note, result).execute();
        return result;
    }

    public final Map<String, Object> updateNote(final Note note) {
        final Map<String, Object> result = new HashMap<>();
        new NoteUpdateTask(this, note, result).execute();
        return result;
    }


    public final Map<String, Object> listNotes() {
        final Map<String, Object> result = new HashMap<>();
        new NoteListTask(this, result).execute();
        return result;
    }

}
