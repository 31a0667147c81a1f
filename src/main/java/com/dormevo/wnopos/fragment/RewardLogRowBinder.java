/*
 * Fills one reward-log row of nine columns from a MemberRewardLog. It writes the operation time in
 * the user's formats, the operation, customer name and phone, and member type. Reward points and
 * remaining points go through NumberUtil, followed by the operator and notes.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

final class RewardLogRowBinder implements RowBinder<Object> {
	final MemberAnalyzeFragment2 fragment;

	RewardLogRowBinder(MemberAnalyzeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void bindRow(Object object, List<TextView> columns) {
		// Items must be MemberRewardLog, and the nine columns must line up with
		// R.array.integralTitle.
		MemberRewardLog ml = (MemberRewardLog) object;
		columns.get(0).setText(
				DateUtil.formatDateTime(ml.getOperationTime(), fragment.dateFormat,
						fragment.timeFormat));
		columns.get(1).setText(ml.getOperation());
		columns.get(2).setText(ml.getCustomerName());
		columns.get(3).setText(ml.getCustomerPhone());
		columns.get(4).setText(ml.getMemberTypeName());
		columns.get(5).setText(
				NumberUtil.formatNumber(ml.getRewardPoint()));
		columns.get(6).setText(
				NumberUtil.formatNumber(ml.getRemainingRewardPoint()));
		columns.get(7).setText(ml.getOperator());
		columns.get(8).setText(ml.getNotes());
	}
}
