/*
 * Sends the held note to the note service's addKitchenNote during doWork and keeps the returned
 * map for onWorkFinished. onWorkFinished therefore has to run afterwards, and it reports the
 * outcome on the KitchenNoteFragment.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class KitchenNoteUpdateCallback implements TaskCallback {

	final KitchenNoteFragment owner;
	
	private Map<String, Object> result;
	private KitchenNote note;

	public KitchenNoteUpdateCallback(KitchenNoteFragment fragment, KitchenNote kitchenNote) {
		this.owner = fragment;
		this.note = kitchenNote;
	}

	@Override
	public void doWork() {
		result = owner.noteService.addKitchenNote(note);
	}

	@Override
	public void onWorkFinished() {

		// On "1" the returned list becomes the activity's notes and showNotes redraws, while "10"
		// and "11" open the login screen with a toast. "9" shows a server-exception toast, and any
		// other value, null included, shows a general server error.
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {

			List notes = (List) result.get("serviceData");
			owner.activity.setNotes(notes);
			owner.showNotes();

		} else if ("10".equals(status)
				|| "11".equals(status)) {
			IntentHelper.openLogin(owner.activity);
			Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}

	}

}
