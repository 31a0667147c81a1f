/*
 * Sorts Order objects in ascending order of getDeliveriedTime, using that value's own compareTo.
 * The activity field is never read in the comparison. Every item compared must be an Order, or the
 * cast throws.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Order;

import java.util.Comparator;

/**
 * Comparator for sort delivered order based on 'Delivered Time'.
 * 
 */
final class DeliveredTimeComparator implements Comparator<Object> {
	
	final DeliveredOrderActivity activity;
	
	private DeliveredTimeComparator(DeliveredOrderActivity activity) {
		this.activity = activity;
	}

	DeliveredTimeComparator(DeliveredOrderActivity activity, byte marker) {
		this(activity);
	}
	
	
	@Override
	public final int compare(Object o1, Object o2) {
		Order s1 = (Order) o1;
		Order s2 = (Order) o2;
		return s1.getDeliveriedTime().compareTo(s2.getDeliveriedTime());
	}

}
