/*
 * Lists kitchen notes for the KitchenNoteActivity it attaches to. Once the activity exists, it
 * takes the activity's note facade and starts a NotesLoadCallback task, which fills notes and
 * calls showNotes. showNotes switches between the list and an empty-text view, and a row tap
 * passes the chosen note back to the activity.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.KitchenNoteActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.KitchenNoteAdapter;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.facade.KitchenNoteFacade;

import java.util.List;

public final class KitchenNoteListFragment extends Fragment implements AdapterView.OnItemClickListener {

	KitchenNoteActivity activity;

	private TextView emptyView;

	private ListView listView;

	/**
	 * Filled by NotesLoadCallback or setNotes. showNotes reads it without a null check, so one of
	 * them must run first.
	 */
	List<KitchenNote> notes;
	private View rootView;
	/**
	 * Taken from the activity in onActivityCreated and used by NotesLoadCallback in its work step.
	 */
	KitchenNoteFacade noteService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		noteService = activity.getKitchenNoteFacade();

		// The facade is assigned before this line because the load callback reads it.
		ProgressDialogTask listTableTask = new ProgressDialogTask(new NotesLoadCallback(this), activity, (byte) 0);
		listTableTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (KitchenNoteActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.list, container, false);
		emptyView = (TextView) rootView.findViewById(R.id.emptyView);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	/**
	 * Set notes.
	 * 
	 * @param tableList
	 *            notes
	 */
	public void setNotes(List<KitchenNote> tableList) {
		this.notes = tableList;
		showNotes();
	}

	/**
	 * Show notes.
	 */
	void showNotes() {
		// A non-empty list gets a new KitchenNoteAdapter on every call. An empty one hides the
		// list and shows emptyView.
		if (notes.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// Set the adapter
			KitchenNoteAdapter adapter = new KitchenNoteAdapter(activity, notes);
			listView.setAdapter(adapter);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 selects the first note, since the adapter was built from this same list in
		// the same order.
		activity.selectNote(notes.get(position));
	}
}
