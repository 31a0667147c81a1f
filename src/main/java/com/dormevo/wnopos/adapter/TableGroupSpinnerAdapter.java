/*
 * Table-group adapter for a spinner, using spinner_item_text rows. It does not override
 * getDropDownView, and BaseAdapter routes that to getView, so the drop-down list uses the same
 * layout. Item ids are positions.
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

public final class TableGroupSpinnerAdapter extends BaseAdapter {
	private List<TableGroup> tableGroups;
	private LayoutInflater inflater;
	private Context context;
	
	public TableGroupSpinnerAdapter(Context context, List<TableGroup> tableGroups) {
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
		
		TableGroupSpinnerViewHolder holder;
		if (convertView == null) {
			// Inflate and look up views only when there is no row to reuse.
			convertView = inflater.inflate(R.layout.spinner_item_text, null);
			holder=new TableGroupSpinnerViewHolder(this);
			
			holder.nameView=(TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (TableGroupSpinnerViewHolder)convertView.getTag();
		}
		
		// The name is reset on every bind, for the selected view and for drop-down rows alike.
		TableGroup item = (TableGroup)getItem(position);
		holder.nameView.setText(item.getName());
		return convertView;
	}
		
}
