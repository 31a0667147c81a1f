/*
 * Shows orders out for delivery as rows with order number and time, joined customer address,
 * delivery person, departure time, arrival time and minutes waited. setChecked writes the
 * positions array, and getView reads it to pick the row background and records the result in the
 * public checked array. A change therefore shows only after the row is redrawn.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

public final class DeliveringOrderAdapter extends BasePosAdapter {

	private List<Order> orders;
	/**
	 * Highlight state per row as of the last getView for that row.
	 */
	public boolean[] checked;
	/**
	 * -1 for a plain row and the row's own index for a highlighted one; sized from the list at
	 * construction, so the list must not grow afterwards.
	 */
	private int[] positions;

	public DeliveringOrderAdapter(Context context, List<Order> orders) {
		super(context);
		this.orders = orders;
		checked = new boolean[orders.size()];
		positions = new int[orders.size()];
		for (int i = 0; i < orders.size(); i++) {
			checked[i] = false;
			positions[i] = -1;
		}
	}

	public int getCount() {
		return orders.size();
	}

	/**
	 * Stores the state only and does not call notifyDataSetChanged, so the caller must trigger a
	 * redraw. For example, setChecked(3, false) sets positions[3] to 3 and the next draw of row 3
	 * uses rounded3; setChecked(3, true) sets it back to -1 and the row uses rounded.
	 */
	public void setChecked(int position, boolean isChecked) {
		if (isChecked) {
			positions[position] = -1;
		} else {
			positions[position] = position;
		}
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeliveringOrderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.deliverying_order_item,
					null);
			holder = new DeliveringOrderViewHolder();
			holder.orderTimeView = (TextView) convertView
					.findViewById(R.id.orderTime);
			holder.orderNumView = (TextView) convertView
					.findViewById(R.id.orderNum);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			holder.deliveryManView = (TextView) convertView
					.findViewById(R.id.deliveryMan);
			holder.departureTimeView = (TextView) convertView
					.findViewById(R.id.departureTime);
			holder.waitTimeView = (TextView) convertView
					.findViewById(R.id.waitTime);
			holder.deliveryTimeView = (TextView) convertView
					.findViewById(R.id.deliveryTime);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.gridViewItem);
			convertView.setTag(holder);
		} else {
			holder = (DeliveringOrderViewHolder) convertView.getTag();
		}
		Order order = (Order) getItem(position);
		Customer customer = order.getCustomer();
		// Each part after address1 is appended with one space, and only when it is non-empty.
		String address = order.getCustomer().getAddress1();
		if (!TextUtils.isEmpty(customer.getAddress2())) {
			address = address + " " + customer.getAddress2();
		}
		if (!TextUtils.isEmpty(customer.getAddress3())) {
			address = address + " " + customer.getAddress3();
		}
		if (!TextUtils.isEmpty(customer.getZipCode())) {
			address = address + " " + customer.getZipCode();
		}
		// Recomputed from the current clock on each getView, so the minutes shown advance only
		// when the list redraws.
		long waitTime = DateUtil.minutesBetween(order.getOrderTime(),
				DateFormatUtil.getCurrentDateTime());

		holder.deliveryManView.setText(order.getDeliveryMan());
		holder.waitTimeView.setText(waitTime + " " + context.getString(R.string.lbMin));
		holder.deliveryTimeView.setText(order.getDeliveryArriveTime());
		holder.orderNumView.setText("#" + order.getOrderNum());
		holder.orderTimeView.setText(DateFormatUtil.formatForDisplay(order
				.getOrderTime()));
		holder.addressView.setText(address);
		holder.departureTimeView.setText(DateFormatUtil.formatForDisplay(order
				.getDeliveryTime()));
		if (positions[position] == position) {
			holder.itemLayout.setBackgroundResource(R.drawable.rounded3);
			checked[position] = true;
		} else if (positions[position] == -1) {
			holder.itemLayout.setBackgroundResource(R.drawable.rounded);
			checked[position] = false;
		}

		return convertView;
	}
}
