/*
 * Grid adapter for OrderTransferDialog that shows each order's number, reading the dialog's orders
 * list and using its LayoutInflater.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;

final class OrderGridAdapter extends BaseAdapter {
	private final OrderTransferDialog dialog;

	public OrderGridAdapter(OrderTransferDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// reuse views
		OrderGridHolder holder;
		if (view == null) {
			// Rows are inflated only when no recycled view is offered; the holder kept in the tag
			// saves repeating the view lookups.
			view = dialog.inflater.inflate(R.layout.gridview_item_text, null);
			holder = new OrderGridHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.numberView = (TextView) view.findViewById(R.id.number);
			view.setTag(holder);
		} else {
			holder = (OrderGridHolder) view.getTag();
		}
		Order temp = (Order) getItem(position);
		
		// Concatenating with an empty string turns the order number into text whatever its type.
		holder.nameView.setText(temp.getOrderNum() + "");
		// The second text view of the shared grid item layout is hidden on every bind, so only the
		// number shows.
		holder.numberView.setVisibility(View.GONE);
		return view;
	}
}
