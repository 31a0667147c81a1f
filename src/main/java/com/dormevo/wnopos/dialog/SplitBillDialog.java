/*
 * Splits an order's items between the current bill and a new one. Two copies of the item list are
 * made: oldItems keeps the original quantities, and newItems starts with every item and modifier
 * quantity at zero. Both are shown through OrderSplitAdapter in an expandable list whose groups
 * stay open. updateTotals refreshes the item count and amount of each side, and confirm hands both
 * lists to the SplitBillListener.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.ArrayList;
import java.util.List;

public final class SplitBillDialog extends BaseDialog implements View.OnClickListener {

	private List<OrderItem> items;
	
	List<OrderItem> oldItems;
	List<OrderItem> newItems;

	private ExpandableListView itemList;
	private OrderSplitAdapter adapter;

	private TextView oldNumText;
	private TextView oldTotalText;
	private TextView newNumText;
	private TextView newTotalText;

	private Button btnConfirm;
	private Button btnCancel;

	String currencySign;
	int decimalPlace;
	int currencyPosition;
	private Company company;
	private SplitBillListener listener;
	
	Context context;

	/**
	 * constructor.
	 * 
	 * @param context
	 *            context
	 * @param items1
	 *            list of order items
	 */
	public SplitBillDialog(Context context, List<OrderItem> items1) {

		super(context, R.layout.dialog_split_bill_item);

		this.context = context;
		this.items = items1;

		/* get currency settings from company object. */
		company = ((POSApp) context.getApplicationContext()).getCompany();
		this.currencySign = company.getCurrencySign();
		this.decimalPlace = company.getDecimalPlace();
		this.currencyPosition = company.getCurrencyPosition();

		this.oldItems = new ArrayList<OrderItem>();
	    this.newItems = new ArrayList<OrderItem>();
	    
	    this.oldItems = OrderUtil.copyOrderItems(items);
	    this.newItems = OrderUtil.copyOrderItems(items);

		/* locate views. */
		oldNumText = (TextView) findViewById(R.id.valOldNum);
		oldTotalText = (TextView) findViewById(R.id.valOldTotal);
		newNumText = (TextView) findViewById(R.id.valNewNum);
		newTotalText = (TextView) findViewById(R.id.valNewTotal);

		/* locate and set up list. */
		itemList = (ExpandableListView) findViewById(android.R.id.list);
		adapter = new OrderSplitAdapter(this);
		itemList.setAdapter(adapter);
		itemList.setGroupIndicator(null);
		itemList.setChildIndicator(null);
		itemList.setDividerHeight(0);

		itemList.setOnGroupClickListener(new GroupClickBlocker(this));

		/* expand groups and reset the new items' quantities. */
		for(int i=0;i<this.oldItems.size();i++){
			itemList.expandGroup(i);
			OrderItem orderItem=this.newItems.get(i);
			orderItem.setQty(0);
			for(int j=0;j< orderItem.getOrderModifiers().size();j++){
				orderItem.getOrderModifiers().get(j).setQty(0);
			}
		}
		// Totals are computed once here so the summary texts are filled before the dialog is
		// shown.
		updateTotals();


		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnCancel = (Button) findViewById(R.id.btnCancel);

		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}
	
	
	/**
	 * update total number and amount.
	 */
	void updateTotals() {
		// Counts are doubles summed over every item, but items with status 1 add to the count
		// only, not the amount. For example, an item priced 5 at quantity 2 with a modifier priced
		// 1 at quantity 2, plus a status-1 item of quantity 1, give count 3 and amount 12.
		double oldNum = 0;
		double oldTotal = 0;
		
		double newNum = 0;
		double newTotal = 0;

		for (OrderItem item : oldItems) {
			oldNum += item.getQty();
			if (item.getStatus() == 1) {
				continue;
			}
			oldTotal += item.getItemPrice() * item.getQty();
			for (OrderModifier orderModifier : item.getOrderModifiers()) {
				oldTotal += orderModifier.getModifierPrice()
						* orderModifier.getQty();
			}
		}
		
		for (OrderItem item : newItems) {
			newNum += item.getQty();
			if (item.getStatus() == 1) {
				continue;
			}
			newTotal += item.getItemPrice() * item.getQty();
			for (OrderModifier orderModifier : item.getOrderModifiers()) {
				newTotal += orderModifier.getModifierPrice()
						* orderModifier.getQty();
			}
		}

		// Counts are shown to two decimals; amounts use the company currency settings.
		oldNumText.setText(NumberUtil.formatQty(oldNum, 2));
		newNumText.setText(NumberUtil.formatQty(newNum, 2));
		
		oldTotalText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
				decimalPlace, oldTotal, currencySign));
		newTotalText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
				decimalPlace, newTotal, currencySign));
		
		
	}


	/**
	 * set listener.
	 * 
	 * @param l
	 *            listener
	 */
	public void setListener(SplitBillListener l) {
		this.listener = l;
	}


	/**
	 * click method.
	 * 
	 * @param v
	 *            view
	 */
	@Override
	public void onClick(View v) {
		// Confirm passes both lists as they stand and leaves the dialog showing; cancel only
		// closes it.
		if (v == btnConfirm) {
			if (listener != null) {
				listener.onSplit(this.oldItems,this.newItems);
			}
		} else if (v == btnCancel) {
			dismiss();
		}
	}

}
