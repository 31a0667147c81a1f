/*
 * Wraps the four kitchenNoteService actions around the inherited send. Add and update put the
 * whole KitchenNote under "kitchenNote", delete sends only its int id, and fetch sends no body.
 * All four hand send the "name" marker and the Type of their own token instance, numbered per
 * call.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.KitchenNote;

import java.util.Map;

/**
 * Client for the kitchen note endpoints (kitchenNoteService/...). Replies holding a "name" are
 * parsed as the note list.
 */
public final class RemoteKitchenNote extends ServiceClientBase {

    public RemoteKitchenNote(Context context) {
        super(context);
    }

    public final Map<String, Object> addNote(KitchenNote kitchenNote) {
        return send("kitchenNoteService/add.action", body("kitchenNote", kitchenNote), "name",
                new KitchenNoteListToken(this).getType());
    }

    public final Map<String, Object> updateNote(KitchenNote kitchenNote) {
        return send("kitchenNoteService/update.action", body("kitchenNote", kitchenNote), "name",
                new KitchenNoteListToken2(this).getType());
    }

    /**
     * Only the id travels, since the note itself is not needed to delete it.
     */
    public final Map<String, Object> deleteNote(int kitchenNoteId) {
        return send("kitchenNoteService/delete.action", body("kitchenNoteId", kitchenNoteId), "name",
                new KitchenNoteListToken3(this).getType());
    }

    public final Map<String, Object> fetchNotes() {
        return send("kitchenNoteService/fetch.action", null, "name", new KitchenNoteListToken4(this).getType());
    }
}
