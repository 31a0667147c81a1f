/*
 * Shows orders in a grid and, on a tap, asks for confirmation before handing the chosen order to
 * this dialog's confirm listener. The transferOrder flag only changes which confirmation message
 * is shown. OrderGridAdapter reads orders and inflater from this dialog, so both are set before
 * the adapter is attached.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;

import java.util.List;

public final class OrderTransferDialog extends BaseDialog implements
		AdapterView.OnItemClickListener {
	private Context context;
	/**
	 * Selects the order-transfer message when true and the item-transfer message when false.
	 */
	private boolean transferOrder;
	private GridView gridView;
	private TextView emptyView;
	List<Order> orders;
	LayoutInflater inflater;

	public OrderTransferDialog(Context context, List<Order> orders,
			boolean transferOrder) {
		super(context, R.layout.dialog_table_number);
		this.context = context;
		this.transferOrder = transferOrder;
		this.orders = orders;

		// Created before the adapter is attached because the adapter inflates rows with it.
		inflater = LayoutInflater.from(context);

		gridView = (GridView) findViewById(R.id.tableGridview);
		emptyView = (TextView) findViewById(R.id.emptyView);

		gridView.setOnItemClickListener(this);
		gridView.setAdapter(new OrderGridAdapter(this));
		// The empty view is shown only when there are no orders.
		emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The order is captured as final so the confirmation callback can pass it on after this
		// tap handler has returned.
		final Order order = orders.get(position);
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(
				context);
		//判断有无转台,并提示
		if(transferOrder){
			// The order number fills the message's format placeholder.
			confirmDialog.setTitle(String.format(
					context.getString(R.string.msgTransferOrderConfirm),
					order.getOrderNum()));
		}else {
			confirmDialog.setTitle(String.format(
					context.getString(R.string.msgTransferItemConfirm),
					order.getOrderNum()));
		}
		//点击确定后的监听
		confirmDialog.setConfirmListener(new ConfirmListener() {
			@Override
			public void onResult() {
				// The result goes to the confirm listener with the order. This dialog is not
				// dismissed here.
				confirmListener.onResult(order);
			}
		});
		confirmDialog.show();
	}

}
