/*
 * Shows a list of Note entries as one name per row in list_item_text. A recycled row view is
 * reused through the holder kept in its tag. The list is held by reference, and item ids are
 * positions.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Note;

import java.util.List;

public final class NoteAdapter extends BaseAdapter {
	
	private List<Note> notes;
	private LayoutInflater inflater;
	public NoteAdapter(Context context, List<Note> notes) {
		this.notes = notes;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		NoteViewHolder holder;
		// Inflate and look up views only for a new row; a reused row gets its holder back from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder=new NoteViewHolder(this);
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
			
		}else{
			holder=(NoteViewHolder)convertView.getTag();
		}
		// The name is set on every bind, so a reused row never keeps the previous note's text.
		Note item = (Note)getItem(position);
		holder.nameView.setText(item.getName());
		return convertView;
	}
}
