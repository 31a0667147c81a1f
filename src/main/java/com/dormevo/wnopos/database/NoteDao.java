/*
 * Stores and reads rows of rest_note, each a name with an integer type. Reads return one type at a
 * time, sorted by name, and edits address a row by its id column. The sync path writes rows whose
 * ids are supplied by the caller.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * The Data Access Object (DAO) for notes such as void reasons (rest_note); type tells the kind.
 */
public final class NoteDao {

    private final SQLiteDatabase db;

    public NoteDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The notes of one type by name.
     */
    public List<Note> getNotesByType(int type) {
        List<Note> notes = new ArrayList<Note>();
        // The type is bound as a string argument; a type with no rows gives an empty list.
        Cursor cursor = db.rawQuery("select id, name, type from rest_note where type=? order by name asc",
                new String[] { String.valueOf(type) });
        while (cursor.moveToNext()) {
            Note note = new Note();
            note.setId(cursor.getInt(0));
            note.setName(cursor.getString(1));
            note.setType(cursor.getInt(2));
            notes.add(note);
        }
        cursor.close();
        return notes;
    }

    /**
     * The id is neither set nor written back, so the note object keeps its old id after the
     * insert.
     */
    public void insertNote(Note note) {
        ContentValues values = new ContentValues();
        values.put("name", note.getName());
        values.put("type", note.getType());
        db.insert("rest_note", null, values);
    }

    public void updateNote(Note note) {
        ContentValues values = new ContentValues();
        values.put("name", note.getName());
        values.put("type", note.getType());
        // Both name and type are rewritten, so an update can move a note to another type.
        db.update("rest_note", values, "id=?", new String[] { String.valueOf(note.getId()) });
    }

    public void deleteNote(int noteId) {
        db.delete("rest_note", "id=?", new String[] { String.valueOf(noteId) });
    }

    public void deleteAll() {
        db.delete("rest_note", null, null);
    }

    /**
     * Sync: the notes keep the ids the server gave them.
     */
    public void insertAll(List<Note> notes) {
        for (Note note : notes) {
            ContentValues values = new ContentValues();
            // If an id is already in the table, db.insert returns -1 for that note and the loop
            // moves on to the next.
            values.put("id", note.getId());
            values.put("name", note.getName());
            values.put("type", note.getType());
            db.insert("rest_note", null, values);
        }
    }
}
