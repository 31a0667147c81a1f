/*
 * Shows one order's items in a list under a header of order number, time, person count and
 * subtotal, with money formatted by the company's currency settings. OrderItemAdapter and its
 * increase and decrease listeners reach back through the package-private fields here to change
 * quantities, adjust order's subtotal and redraw. Confirm notifies the OrderConfirmListener and
 * closes; cancel just closes.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

public final class CustomerOrderItemDialog extends BaseDialog implements View.OnClickListener {

	Context context;
	/**
	 * This is the caller's list itself, not a copy, so removals made by DecreaseClickListener
	 * change it too.
	 */
	List<OrderItem> orderItems;

	private ListView itemList;
	OrderItemAdapter adapter;

	private TextView orderNumText;
	private TextView orderTimeText;
	private TextView personNumText;
	TextView subTotalText;

	private Button btnConfirm;
	private Button btnCancel;

	String currencySign;
	int decimalPlace;
	int currencyPosition;
	private Company company;
	private OrderConfirmListener listener;
	private OrderItemCallback orderItemCallback;
	Order order;

	/**
	 * constructor.
	 * 
	 * @param callback
	 *            parent activity
	 * @param items
	 *            list of order items
	 * @param os
	 *            object that wraps the settings preference
	 * @param currentOrder
	 *            current order
	 */
	public CustomerOrderItemDialog(Context callback, List<OrderItem> items, AppPreferences os,
			Order currentOrder) {
		super(callback, R.layout.dialog_customer_order_item);

		this.context = callback;
		this.order = currentOrder;

		this.orderItems = items;
		// The application context must be a POSApp, otherwise this cast throws ClassCastException.
		company = ((POSApp) callback.getApplicationContext()).getCompany();
		this.currencySign = company.getCurrencySign();
		this.decimalPlace = company.getDecimalPlace();
		this.currencyPosition = company.getCurrencyPosition();

        itemList = (ListView) findViewById(android.R.id.list);
        adapter = new OrderItemAdapter(this);
		itemList.setAdapter(adapter);

		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		orderNumText = (TextView) findViewById(R.id.valOrderNum);
		orderTimeText = (TextView) findViewById(R.id.valOrderTime);
		subTotalText = (TextView) findViewById(R.id.valSubTotal);
		personNumText = (TextView) findViewById(R.id.valPersonNum);

		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Appending an empty string yields text, so setText takes the CharSequence overload rather
		// than treating a number as a resource id.
		orderNumText.setText(order.getOrderNum() + "");
		// The order time is rewritten in the date format taken from the app preferences.
		orderTimeText.setText(DateUtil.reformatDateTime(order.getOrderTime(), os.getDateFormat()));
		personNumText.setText(order.getPersonNum() + "");
		subTotalText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace,
				order.getSubTotal(), currencySign));

	}

	/**
	 * show order number or not.
	 */
	public void showOrderNumber() {
		// Makes the dialog confirm-only: cancel leaves the layout, and the order number and its
		// title become visible.
		btnCancel.setVisibility(View.GONE);
		orderNumText.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.titleOrderNum)).setVisibility(View.VISIBLE);
	}


	/**
	 * click method.
	 * 
	 * @param v
	 *            view
	 */
	@Override
	public void onClick(View v) {
		// The listener runs before dismiss, while the dialog is still showing.
		if (v == btnConfirm) {
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
		} else if (v == btnCancel) {
			if (orderItemCallback != null) {
			}
			dismiss();
		}
	}
	
	
	public void setListener(OrderConfirmListener listener) {
		this.listener = listener;
	}


}
