/*
 * Keeps a list row's name TextView and the adapter that made it.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

final class NoteViewHolder {
	final NoteListAdapter adapter;

	TextView nameView;
	
	NoteViewHolder(NoteListAdapter f) {
		this.adapter = f;
	}
}
