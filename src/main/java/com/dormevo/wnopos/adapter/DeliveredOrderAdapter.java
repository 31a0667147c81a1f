/*
 * Shows delivered orders as rows with order number, order time, joined customer address, delivery
 * person, arrival time, departure time and completion time. A parallel positions array decides
 * each row's highlight when it is drawn. getView copies that result into the public checked array,
 * so checked reflects the rows as they were last drawn.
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

import java.util.List;

public final class DeliveredOrderAdapter extends BasePosAdapter {

	private List<Order> orders;

	/**
	 * One entry per order, set by getView: true when the row was last drawn highlighted.
	 */
	public boolean[] checked;

	/**
	 * Per row, -1 means plain, and a value equal to the row's own index means highlighted.
	 */
	private int[] positions;

	/**
	 * Both arrays are sized once from the list here, so the list must not grow afterwards or
	 * indexing past the original size fails.
	 */
	public DeliveredOrderAdapter(Context context, List<Order> orders) {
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

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeliveredOrderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.delivered_order_item, null);
			holder = new DeliveredOrderViewHolder();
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
			holder.deliveryTimeView = (TextView) convertView
					.findViewById(R.id.deliveryTime);
			holder.doneTimeView = (TextView) convertView
					.findViewById(R.id.doneTime);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.gridViewItem);
			convertView.setTag(holder);
		} else {
			holder = (DeliveredOrderViewHolder) convertView.getTag();
		}
		Order order = (Order) getItem(position);
		Customer customer = order.getCustomer();
		// Each non-empty part is appended after a single space; for example address1 "12 Main St",
		// an empty address2, address3 "Apt 4" and zip "10001" give "12 Main St Apt 4 10001".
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
		holder.deliveryManView.setText(order.getDeliveryMan());
		holder.deliveryTimeView.setText(order.getDeliveryArriveTime());
		holder.orderNumView.setText("#" + order.getOrderNum());
		holder.orderTimeView.setText(DateFormatUtil.formatForDisplay(order
				.getOrderTime()));
		holder.addressView.setText(address);
		holder.departureTimeView.setText(DateFormatUtil.formatForDisplay(order
				.getDeliveryTime()));
		holder.doneTimeView.setText(DateFormatUtil.formatForDisplay(order
				.getDeliveriedTime()));
		// Row 0 with positions[0] == 0 draws rounded3 and sets checked[0] to true; a value of -1
		// draws rounded and clears checked[0].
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
