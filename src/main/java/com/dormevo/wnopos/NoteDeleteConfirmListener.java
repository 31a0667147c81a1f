/*
 * Deletes a note once the user confirms, then shows the note list the service returns. One object
 * serves as both the confirm callback and the task callback. onConfirm hands itself to a
 * ProgressDialogTask on AsyncTask's thread pool, doWork stores the service's map, and
 * onWorkFinished reads that map, so the two task methods depend on that order.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.dialog.ConfirmCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Deletes the void reason once the deletion is confirmed and shows the list that comes back.
 */
final class NoteDeleteConfirmListener implements ConfirmCallback, TaskCallback {
    final NoteDeleteConfirm confirm;
    private Map<String, Object> result;

    NoteDeleteConfirmListener(NoteDeleteConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public final void onConfirm() {
        new ProgressDialogTask(this, confirm.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public final void doWork() {
        result = confirm.activity.noteService.deleteNote(confirm.note.getId());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onWorkFinished() {
        VoidReasonActivity activity = confirm.activity;
        // A missing serviceStatus yields null, which falls through to the errorServer toast.
        String s = (String) result.get("serviceStatus");
        if ("1".equals(s)) {
            // On status 1 the list from serviceData replaces the activity's noteList outright
            // before showNotes draws it.
            activity.noteList = (List<Note>) result.get("serviceData");
            activity.showNotes();
        } else if ("10".equals(s) || "11".equals(s)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(s)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
