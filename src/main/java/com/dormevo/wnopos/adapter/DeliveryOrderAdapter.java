/*
 * Shows orders awaiting delivery as rows with order number and time, joined customer address, wait
 * in minutes and arrival time. setChecked records a per-row highlight in the positions array.
 * getView applies it to the row background and copies it into the public checked array.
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

public final class DeliveryOrderAdapter extends BasePosAdapter {

	private List<Order> orders;

	/**
	 * True for a row whose last draw used the highlighted background.
	 */
	public boolean[] checked;

	/**
	 * -1 means plain and the row's own index means highlighted; both arrays take the list's size
	 * once, so the list must not grow later.
	 */
	private int[] positions;

	public DeliveryOrderAdapter(Context context, List<Order> orders) {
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
	 * Passing false highlights the row and passing true clears it: setChecked(2, false) stores 2,
	 * so the next getView of row 2 draws rounded3. No redraw is requested here.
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
		DeliveryOrderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.delivery_order_item, null);
			holder = new DeliveryOrderViewHolder();
			holder.orderTimeView = (TextView) convertView
					.findViewById(R.id.orderTime);
			holder.orderNumView = (TextView) convertView
					.findViewById(R.id.orderNum);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			holder.waitTimeView = (TextView) convertView
					.findViewById(R.id.waitTime);
			holder.deliveryTimeView = (TextView) convertView
					.findViewById(R.id.deliveryTime);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.gridViewItem);
			convertView.setTag(holder);
		} else {
			holder = (DeliveryOrderViewHolder) convertView.getTag();
		}
		Order order = (Order) getItem(position);
		Customer customer = order.getCustomer();
		String address = customer.getAddress1();
		if (!TextUtils.isEmpty(customer.getAddress2())) {
			address = address + " " + customer.getAddress2();
		}
		if (!TextUtils.isEmpty(customer.getAddress3())) {
			address = address + " " + customer.getAddress3();
		}
		if (!TextUtils.isEmpty(customer.getZipCode())) {
			address = address + " " + customer.getZipCode();
		}
		// Taken against the current clock at draw time, so the value changes only when the row is
		// redrawn.
		long waitTime = DateUtil.minutesBetween(order.getOrderTime(),
				DateFormatUtil.getCurrentDateTime());

		holder.waitTimeView.setText(waitTime + " " + context.getString(R.string.lbMin));
		holder.deliveryTimeView.setText(order.getDeliveryArriveTime());
		holder.orderNumView.setText("#" + order.getOrderNum());
		holder.orderTimeView.setText(DateFormatUtil.formatForDisplay(order
				.getOrderTime()));
		holder.addressView.setText(address);
		// A recycled view gets its background set here too, since it may still carry the previous
		// row's highlight.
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
