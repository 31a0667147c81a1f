/*
 * Gives callers kitchen-note operations that each return a new result map. Insert, update and
 * delete hand their task to runInTransaction on this service's DaoFactory, while listing runs its
 * task directly. Every task reaches the DAO through the package-private noteDao field.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.KitchenNoteDao;

import java.util.HashMap;
import java.util.Map;

public final class KitchenNoteService {
    private DaoFactory facade = new DaoFactory();
    /**
     * This must stay below facade: fields initialize in declaration order, and getKitchenNoteDao
     * is called on facade.
     */
    KitchenNoteDao noteDao = this.facade.getKitchenNoteDao();

    public final Map<String, Object> insertNote(KitchenNote note) {
        Map<String, Object> result = new HashMap();
        this.facade.runInTransaction(new KitchenNoteInsertTask(this, note, result));
        return result;
    }

    public final Map<String, Object> updateNote(KitchenNote note) {
        Map<String, Object> result = new HashMap();
        this.facade.runInTransaction(new KitchenNoteUpdateTask(this, note, result));
        return result;
    }

    public final Map<String, Object> deleteNote(int id) {
        Map<String, Object> result = new HashMap();
        this.facade.runInTransaction(new KitchenNoteDeleteTask(this, id, result));
        return result;
    }

    public final Map<String, Object> listNotes() {
        Map<String, Object> result = new HashMap();
        new KitchenNoteListTask(this, result).run();
        return result;
    }
}
