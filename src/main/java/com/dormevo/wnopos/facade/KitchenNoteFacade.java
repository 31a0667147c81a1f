/*
 * Sends kitchen note add, update, delete and list requests to RemoteKitchenNote when
 * isEnableServer is true and to the local KitchenNoteService otherwise. The preference is reread
 * on every call. Notes pass through as KitchenNote objects or an int id, and the chosen service's
 * response map is returned unchanged.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.service.KitchenNoteService;
import com.dormevo.wnopos.service2.RemoteKitchenNote;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class KitchenNoteFacade {
    private RemoteKitchenNote remoteKitchenNote;
    private KitchenNoteService localKitchenNote;
    private Context context;
    private AppPreferences settings;

    public KitchenNoteFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteKitchenNote = new RemoteKitchenNote(context);
        this.localKitchenNote = new KitchenNoteService();
    }

    /**
     * addNote on the server, insertNote locally, with the whole note object.
     */
    public final Map<String, Object> addKitchenNote(KitchenNote note) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteKitchenNote.addNote(note);
        } else {
            mapResponse = this.localKitchenNote.insertNote(note);
        }
        return mapResponse;
    }

    /**
     * updateNote on both sides with the whole note.
     */
    public final Map<String, Object> updateKitchenNote(KitchenNote note) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteKitchenNote.updateNote(note);
        } else {
            mapResponse = this.localKitchenNote.updateNote(note);
        }
        return mapResponse;
    }

    /**
     * The int id goes to deleteNote on either side; no existence check is made here.
     */
    public final Map<String, Object> deleteKitchenNote(int id) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteKitchenNote.deleteNote(id);
        } else {
            mapResponse = this.localKitchenNote.deleteNote(id);
        }
        return mapResponse;
    }

    /**
     * Listing uses fetchNotes remotely and listNotes locally, with no filter arguments.
     */
    public final Map<String, Object> listKitchenNotes() {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteKitchenNote.fetchNotes();
        } else {
            mapResponse = this.localKitchenNote.listNotes();
        }
        return mapResponse;
    }
}
