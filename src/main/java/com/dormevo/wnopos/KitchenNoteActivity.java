package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.facade.KitchenNoteFacade;
import com.dormevo.wnopos.fragment.KitchenNoteFragment;
import com.dormevo.wnopos.fragment.KitchenNoteListFragment;

import java.util.List;

/**
 * Management screen for the kitchen notes: the note groups on the left, the notes of the chosen
 * group on the right, where they are added, edited and deleted.
 */
public class KitchenNoteActivity extends POSActivity {
	private KitchenNoteFacade noteService;
	private KitchenNoteListFragment listFragment;
	private KitchenNoteFragment noteFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_left);
		setTitle(R.string.prefKitchenNoteTitle);
		noteService = new KitchenNoteFacade(this);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		listFragment = new KitchenNoteListFragment();
		ft.replace(R.id.leftFragment, listFragment);
		noteFragment = new KitchenNoteFragment();
		ft.replace(R.id.rightFragment, noteFragment);
		ft.commit();
	}

	public final KitchenNoteFacade getKitchenNoteFacade() {
		return noteService;
	}

	/**
	 * Shows the notes of the chosen group on the right.
	 */
	public final void selectNote(KitchenNote note) {
		noteFragment.setGroup(note);
	}

	/**
	 * The note list the server answered after a change.
	 */
	public final void setNotes(List<KitchenNote> notes) {
		listFragment.setNotes(notes);
	}

	/**
	 * Loads the notes again.
	 */
	public final void refresh() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		listFragment = new KitchenNoteListFragment();
		ft.replace(R.id.leftFragment, listFragment);
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add) {
			noteFragment.addNote();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
