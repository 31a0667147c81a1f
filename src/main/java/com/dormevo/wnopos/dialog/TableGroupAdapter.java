/*
 * Spinner adapter that shows each group name from the owning TableEditDialog's tableGroups list.
 * It reads the list through the owner, so count and items follow that list. Item ids are simply
 * positions.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.TableGroup;

final class TableGroupAdapter extends BaseAdapter {
	private TableGroupAdapter(TableEditDialog owner) {
		super();
		this.owner = owner;
	}

	TableGroupAdapter(TableEditDialog owner, byte unused) {
		this(owner);
	}

	public final int getCount() {
		return owner.tableGroups.size();
	}

	public final Object getItem(int position) {
		return owner.tableGroups.get(position);
	}

	public final long getItemId(int position) {
		return ((long) position);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TableGroupViewHolder holder;
		// A new row is inflated with a view holder stored as its tag; recycled rows reuse that
		// holder and skip the findViewById lookup.
		if(convertView == null) {
			convertView = owner.inflater.inflate(R.layout.spinner_item, null);
			holder = new TableGroupViewHolder(this, ((byte) 0));
			holder.label = (TextView) convertView.findViewById(R.id.tvItem);
			convertView.setTag(holder);
		}
		else {
			holder = (TableGroupViewHolder) convertView.getTag();
		}

		holder.label.setText(((TableGroup) owner.tableGroups.get(position)).getName());
		return convertView;
	}

	final TableEditDialog owner;
}
