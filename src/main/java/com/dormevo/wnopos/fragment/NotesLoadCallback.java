/*
 * Loads all kitchen notes through the list fragment's note service in doWork, and in
 * onWorkFinished applies the stored map to the fragment. The fragment's noteService must be set
 * before doWork runs.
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

final class NotesLoadCallback implements TaskCallback {

	final KitchenNoteListFragment fragment;
	private Map<String, Object> result;

	NotesLoadCallback(KitchenNoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doWork() {
		result = fragment.noteService.listKitchenNotes();
	}

	@Override
	public void onWorkFinished() {

		// Success ("1") assigns the returned list straight to fragment.notes with an unchecked
		// cast and shows it. "10" or "11" leads to login, and "9" and all other values lead to
		// error toasts.
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {

			fragment.notes = (List<KitchenNote>) result.get("serviceData");
			fragment.showNotes();

		} else if ("10".equals(status)
				|| "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}

	}

}
