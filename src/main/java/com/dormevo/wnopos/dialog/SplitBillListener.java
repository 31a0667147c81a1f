package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.List;

/**
 * This interface is used to pass result back to invoking activity.
 * 
 */
public interface SplitBillListener {

	/**
	 * split.
	 * 
	 * @param oldItems
	 *            The old items
	 * @param newItems
	 *            The new items
	 */
	void onSplit(List<OrderItem> oldItems, List<OrderItem> newItems);
}
