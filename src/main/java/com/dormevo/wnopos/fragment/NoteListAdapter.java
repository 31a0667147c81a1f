package com.dormevo.wnopos.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenNote;

/**
 * This adapter adapts the list of kitchen notes.
 * 
 */
final class NoteListAdapter extends BaseAdapter {

	final KitchenNoteFragment owner;

	NoteListAdapter(KitchenNoteFragment f) {
		this.owner = f;
	}

	@Override
	public int getCount() {
		return owner.notes.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls to findViewById() on each row.
		NoteViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need to reinflate it. We only inflate a new View when the convertView
		// supplied to us by ListView is null.
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.list_item_text, null);

			// Creates a ViewHolder and store a reference to the
			// child view.
			holder = new NoteViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (NoteViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder.
		KitchenNote note = (KitchenNote) getItem(position);
		holder.nameView.setText(note.getName());
		return convertView;
	}

}
