/*
 * Keeps the void reasons, stored as Note beans, either on the server or on the terminal, choosing
 * by the server setting on each call. The remote service calls them void reasons and the local
 * manager calls them notes. Each method maps one name to the other and returns the chosen side's
 * result map.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.service.NoteManager;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the void reason screen's calls to the remote void reason service when the server setting
 * is on, otherwise to the local note manager. Each call answers with the reason list.
 */
public final class VoidReasonService {
    private AppPreferences settings;
    private Context context;
    /**
     * This is fully qualified because this facade shares the simple name VoidReasonService with
     * the remote service.
     */
    private com.dormevo.wnopos.service2.VoidReasonService voidReasonCrossService;
    private NoteManager noteService;

    public VoidReasonService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.voidReasonCrossService = new com.dormevo.wnopos.service2.VoidReasonService(context);
        this.noteService = new NoteManager();
    }

    public Map<String, Object> fetchNotes() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = voidReasonCrossService.fetchVoidReasons();
        } else {
            result = noteService.listNotes();
        }
        return result;
    }

    /**
     * The same Note is sent whichever side is chosen, so the fields it carries reach the server or
     * the local store alike.
     */
    public Map<String, Object> addNote(Note note) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = voidReasonCrossService.addVoidReason(note);
        } else {
            result = noteService.addNote(note);
        }
        return result;
    }

    public Map<String, Object> updateNote(Note note) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = voidReasonCrossService.updateVoidReason(note);
        } else {
            result = noteService.updateNote(note);
        }
        return result;
    }

    public Map<String, Object> deleteNote(int noteId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = voidReasonCrossService.deleteVoidReason(noteId);
        } else {
            result = noteService.removeNote(noteId);
        }
        return result;
    }
}
