/*
 * Runs when an earlier dialog is dismissed and then asks the user to confirm deleting one note.
 * The confirm callback goes to NoteDeleteConfirmListener, which gets this object so it can reach
 * the activity and note.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.dialog.ConfirmDialog2;

final class NoteDeleteConfirm implements DismissListener {

	final VoidReasonActivity activity;
	final Note note;

	NoteDeleteConfirm(VoidReasonActivity voidReasonActivity, Note n) {
		this.activity = voidReasonActivity;
		this.note = n;
	}

	@Override
	public final void onDismiss() {
		ConfirmDialog2 dialog = new ConfirmDialog2(activity);
		// The dlgTitleConfirmDelete string is a format template, and the note's name fills its
		// placeholder.
		dialog.setTitle(String.format(activity.getString(R.string.dlgTitleConfirmDelete),
				note.getName()));
		dialog.setOnConfirmListener(new NoteDeleteConfirmListener(this));
		dialog.show();
	}
}
