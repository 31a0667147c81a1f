/*
 * Grid adapter for TableSelectDialog that shows each table's name, reading the dialog's tables
 * list and inflating rows with its LayoutInflater.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Table;

final class TableGridAdapter extends BaseAdapter {
	private final TableSelectDialog dialog;

	public TableGridAdapter(TableSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.tables.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.tables.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// reuse views
		TableGridHolder holder;
		if (view == null) {
			// Rows are inflated only when no recycled view is offered, with the holder stored in
			// the tag for later binds.
			view = dialog.inflater.inflate(R.layout.gridview_item_text, null);
			holder = new TableGridHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.numberView = (TextView) view.findViewById(R.id.number);
			view.setTag(holder);
		} else {
			holder = (TableGridHolder) view.getTag();
		}
		Table temp = (Table) getItem(position);
		holder.nameView.setText(temp.getName());
		// The shared grid item layout's number view is hidden on each bind, so only the name
		// shows.
		holder.numberView.setVisibility(View.GONE);
		return view;
	}
}
