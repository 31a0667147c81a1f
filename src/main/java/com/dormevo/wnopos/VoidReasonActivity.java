/*
 * Lists void reasons: the notes are loaded by NoteLoadTask in the background and bound through
 * showNoteList, which shows an empty view when there are none. The add menu item opens
 * VoidReasonDialog with no note, and tapping a row opens it for that row's note with a delete
 * button.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.NoteAdapter;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.dialog.VoidReasonDialog;
import com.dormevo.wnopos.facade.VoidReasonService;

import java.util.List;

/**
 * Void Reason activity.
 */
public class VoidReasonActivity extends POSActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    VoidReasonService noteService;
    /**
     * Not assigned in this class; showNoteList and onItemClick both read it, so it must be set
     * before either runs.
     */
    List<Note> noteList;

    // Binds the loaded notes to the list and shows the empty view when there are none.
    static void showNoteList(VoidReasonActivity activity) {
        activity.listView.setAdapter(new NoteAdapter(activity, activity.noteList));
        TextView emptyView = (TextView) activity.findViewById(R.id.emptyView);
        if (activity.noteList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Instance shortcut to the static binder, so callers holding the activity can refresh the
     * list.
     */
    void showNotes() {
        showNoteList(this);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        setTitle(R.string.prefVoidReasonTitle);
        noteService = new VoidReasonService(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // listView is assigned before the load task starts, since showNoteList binds the adapter
        // to it.
        new ProgressDialogTask(new NoteLoadTask(this), this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_add) {
            // The dialog gets a null note and, unlike the row dialog, no delete button.
            VoidReasonDialog dialog = new VoidReasonDialog(this, null);
            dialog.setTitle(R.string.dlgTitleVoidReasonAdd);
            dialog.setListener(new NoteDeleteListener(this));
            dialog.show();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position indexes noteList directly, so it must be the same list the adapter was
        // built from.
        Note note = noteList.get(position);
        VoidReasonDialog dlg = new VoidReasonDialog(this, note);
        dlg.setTitle(R.string.dlgCheckVoidReason);
        dlg.showDeleteButton();
        dlg.setListener(new NoteSaveListener(this));
        dlg.setListener(new NoteDeleteConfirm(this, note));
        dlg.show();

    }

}
