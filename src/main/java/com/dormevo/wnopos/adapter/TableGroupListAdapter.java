/*
 * Lists table groups by name, one per row in list_item_text, and reuses rows through the holder
 * tag. The list is held by reference. Item ids are positions, and the stored context is not read
 * after construction.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.TableGroup;

import java.util.List;

public final class TableGroupListAdapter extends BaseAdapter {
	private List<TableGroup> tableGroups;
	private LayoutInflater inflater;
	private Context context;
	
	public TableGroupListAdapter(Context context, List<TableGroup> tableGroups) {
		this.context = context;
		this.tableGroups = tableGroups;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tableGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return this.tableGroups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TableGroupListViewHolder holder;
		if (convertView == null) {
			// Inflate and look up views only for a new row; a recycled row gets its holder back
			// from the tag.
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder=new TableGroupListViewHolder(this);
			
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (TableGroupListViewHolder)convertView.getTag();
		}
		
		// The name is reset on every bind so a reused row shows the right group.
		TableGroup item = (TableGroup)getItem(position);
		holder.nameView.setText(item.getName());
		return convertView;
	}
	
}
