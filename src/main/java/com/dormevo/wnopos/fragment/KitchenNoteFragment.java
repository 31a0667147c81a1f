/*
 * Lists the kitchen notes of one group without loading them itself: showNotes filters the list
 * already held by the KitchenNoteListFragment in the left pane. It refilters when the view is
 * created and whenever setGroup changes the group. Tapping a note opens a KitchenNoteDialog that
 * saves through NoteEditListener and has DeleteNoteListener as its dismiss listener. addNote opens
 * an empty dialog that saves through NoteAddListener. Those listeners read back groupId() and the
 * package-visible fields.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.wnopos.KitchenNoteActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.dialog.KitchenNoteDialog;
import com.dormevo.wnopos.facade.KitchenNoteFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes of one kitchen note group (the notes whose group id is the chosen note's id); a note
 * is added, edited or deleted through KitchenNoteDialog. With no group chosen, the notes without a
 * group are shown and added.
 */
public final class KitchenNoteFragment extends Fragment implements AdapterView.OnItemClickListener {
	KitchenNoteActivity activity;
	KitchenNoteFacade noteService;
	LayoutInflater inflater;
	/**
	 * The filtered notes the adapter shows; showNotes clears and refills this same list and never
	 * replaces it.
	 */
	List<KitchenNote> notes = new ArrayList<KitchenNote>();
	NoteListAdapter adapter;

	private KitchenNote group;
	private ListView listView;
	private TextView emptyView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a KitchenNoteActivity; onCreateView takes
		// the facade from this activity.
		this.activity = (KitchenNoteActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		noteService = activity.getKitchenNoteFacade();
		View rootView = inflater.inflate(R.layout.list, container, false);
		emptyView = (TextView) rootView.findViewById(R.id.emptyView);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		adapter = new NoteListAdapter(this);
		listView.setAdapter(adapter);
		showNotes();
		return rootView;
	}

	public void setGroup(KitchenNote group) {
		this.group = group;
		showNotes();
	}

	/**
	 * 0 means no group is chosen, so the notes with group id 0 are the ones shown and added.
	 */
	int groupId() {
		return group == null ? 0 : group.getId();
	}

	/**
	 * Shows the notes of the chosen group.
	 */
	void showNotes() {
		notes.clear();
		KitchenNoteListFragment listFragment = (KitchenNoteListFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.leftFragment);
		// If the left fragment is missing or has not loaded its notes yet, the list simply comes
		// out empty.
		List<KitchenNote> allNotes = listFragment == null || listFragment.notes == null
				? new ArrayList<KitchenNote>() : listFragment.notes;
		for (KitchenNote note : allNotes) {
			// The reference check keeps the chosen group note itself out of its own list. For
			// example, with group id 5, every other note with group id 5 is shown.
			if (note.getGroupId() == groupId() && note != group) {
				notes.add(note);
			}
		}
		// setGroup can run before onCreateView; then only notes is filled, and onCreateView calls
		// showNotes again once the views exist.
		if (listView == null) {
			return;
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(notes.size() > 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Opens the dialog for a new note in the chosen group.
	 */
	public void addNote() {
		// A null note makes the dialog start empty; NoteAddListener sets the group id on the note
		// it returns.
		KitchenNoteDialog dialog = new KitchenNoteDialog(activity, null);
		dialog.setTitle(R.string.lbKitchenNote);
		dialog.setConfirmListener(new NoteAddListener(this));
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is used directly as an index into notes, the list the adapter was
		// built on.
		KitchenNote note = notes.get(position);
		KitchenNoteDialog dialog = new KitchenNoteDialog(activity, note);
		dialog.setTitle(R.string.lbKitchenNote);
		dialog.showDeleteButton();
		dialog.setConfirmListener(new NoteEditListener(this));
		dialog.setDismissListener(new DeleteNoteListener(this, note));
		dialog.show();
	}
}
