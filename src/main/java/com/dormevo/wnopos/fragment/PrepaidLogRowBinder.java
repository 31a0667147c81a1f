/*
 * Fills one prepaid-log row of ten columns from a MemberPrepaidLog. It writes the operation time,
 * operation, customer name and phone, and member type. Deposit, paid and remaining amounts each go
 * through NumberFormatUtil with the fragment's currency settings, followed by the operator and
 * notes.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

final class PrepaidLogRowBinder implements RowBinder<Object> {
	final MemberAnalyzeFragment2 fragment;

	PrepaidLogRowBinder(MemberAnalyzeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void bindRow(Object object, List<TextView> columns) {
		// Items must be MemberPrepaidLog, and the columns must match R.array.storeValueTitle.
		// columns.get throws IndexOutOfBoundsException if fewer than ten views are supplied.
		MemberPrepaidLog ml = (MemberPrepaidLog) object;
		columns.get(0).setText(
				DateUtil.formatDateTime(ml.getOperationTime(), fragment.dateFormat,
						fragment.timeFormat));
		columns.get(1).setText(ml.getOperation());
		columns.get(2).setText(ml.getCustomerName());
		columns.get(3).setText(ml.getCustomerPhone());
		columns.get(4).setText(ml.getMemberTypeName());
		// The deposit amount is the value PrepaidQueryCallback sums for the total line.
		columns.get(5).setText(
				NumberFormatUtil.formatNumberWithLabel(
						fragment.currencyPosition, fragment.decimalPlace,
						ml.getDepositAmount(), fragment.currencySign));
		columns.get(6).setText(
				NumberFormatUtil.formatNumberWithLabel(
						fragment.currencyPosition, fragment.decimalPlace,
						ml.getPaidAmount(), fragment.currencySign));
		columns.get(7).setText(
				NumberFormatUtil.formatNumberWithLabel(
						fragment.currencyPosition, fragment.decimalPlace,
						ml.getRemainingAmount(), fragment.currencySign));
		columns.get(8).setText(ml.getOperator());
		columns.get(9).setText(ml.getNotes());
	}
}
