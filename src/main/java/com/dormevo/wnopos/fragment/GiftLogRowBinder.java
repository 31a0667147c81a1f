/*
 * Fills one gift-log table row by casting the item to MemberGiftLog and writing its fields into
 * seven column views in order. The operation time uses the fragment's date and time formats, and
 * reward points go through NumberUtil.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.MemberGiftLog;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

final class GiftLogRowBinder implements RowBinder<Object> {
	final MemberAnalyzeFragment2 fragment;

	GiftLogRowBinder(MemberAnalyzeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void bindRow(Object object, List<TextView> columns) {
		// Every item must be a MemberGiftLog, and the seven columns must line up with
		// R.array.giftTitle, which setupAdapter pairs with this binder.
		MemberGiftLog ml = (MemberGiftLog) object;
		columns.get(0).setText(
				DateUtil.formatDateTime(ml.getOperationTime(), fragment.dateFormat,
						fragment.timeFormat));
		columns.get(1).setText(ml.getCustomerName());
		columns.get(2).setText(ml.getCustomerPhone());
		columns.get(3).setText(ml.getMemberTypeName());
		columns.get(4).setText(
				NumberUtil.formatNumber(ml.getRewardPoint()));
		columns.get(5).setText(ml.getGiftName());
		columns.get(6).setText(ml.getOperation());
	}
}
