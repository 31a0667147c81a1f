/*
 * Sorts Order objects in ascending order of getOrderNum, using that value's own compareTo. The
 * activity field is never read in the comparison. Callers reach the private constructor through
 * the byte overload.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Order;

import java.util.Comparator;

/**
 * Comparator for sorting orders by order number.
 * 
 */
final class OrderNumComparator implements Comparator<Object> {
	
	
	final DeliveryOrderActivity activity;
	
	
	private OrderNumComparator(DeliveryOrderActivity activity) {
		this.activity = activity;
	}

	OrderNumComparator(DeliveryOrderActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		Order s1 = (Order) o1;
		Order s2 = (Order) o2;
		return s1.getOrderNum().compareTo(s2.getOrderNum());
	}

}
