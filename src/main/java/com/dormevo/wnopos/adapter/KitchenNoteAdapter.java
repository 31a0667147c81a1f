/*
 * Shows a list of KitchenNote entries, one name per row, in the list_item_text layout. The list is
 * held by reference, so later changes to it appear on the next redraw. Item ids are simply row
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
import com.dormevo.wnopos.bean.KitchenNote;

import java.util.List;

public final class KitchenNoteAdapter extends BaseAdapter {
	
	private List<KitchenNote> items;
	private LayoutInflater inflater;
	
	public KitchenNoteAdapter(Context context,List<KitchenNote> items) {
	     this.items = items;
	     this.inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		KitchenNoteViewHolder holder;
		// A row is inflated only when there is no view to reuse. The holder saved as the view's
		// tag saves a findViewById call on every bind.
		if (convertView == null) {
			// With a null parent, the layout parameters set on the XML root are not applied.
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder=new KitchenNoteViewHolder(this);
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
			
		}else{
			holder=(KitchenNoteViewHolder)convertView.getTag();
		}
		
		KitchenNote item = (KitchenNote)getItem(position);
		holder.nameView.setText(item.getName());
		return convertView;
	}
}
