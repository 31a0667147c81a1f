/*
 * Fills one order row's six columns from an Order. It writes the end time in the user's formats,
 * the customer name and phone, and the amount formatted with the currency sign, position and
 * decimal places copied in onCreate. The last two columns are the cashier name and the receipt
 * note.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

final class OrderRowBinder implements RowBinder<Object> {
	final MemberAnalyzeFragment2 fragment;

	OrderRowBinder(MemberAnalyzeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void bindRow(Object object, List<TextView> columns) {
		// Every item must be an Order, and the six columns must line up with
		// R.array.consumptionTitle.
		Order od = (Order) object;
		columns.get(0).setText(
				DateUtil.formatDateTime(od.getEndTime(), fragment.dateFormat,
						fragment.timeFormat));
		columns.get(1).setText(od.getCustomerName());
		columns.get(2).setText(od.getCustomerPhone());
		columns.get(3).setText(
				NumberFormatUtil.formatNumberWithLabel(
						fragment.currencyPosition, fragment.decimalPlace,
						od.getAmount(), fragment.currencySign));
		columns.get(4).setText(od.getCashierName());
		columns.get(5).setText(od.getReceiptNote());
	}
}
