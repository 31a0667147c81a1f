/*
 * Orders customers by telephone string with case-sensitive String.compareTo.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Customer;

import java.util.Comparator;

final class CustomerTelComparator implements Comparator {
	final CustomerActivity activity;
	
	CustomerTelComparator(CustomerActivity customerActivity) {
		this.activity = customerActivity;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		Customer first = (Customer) object1;
		Customer second = (Customer) object2;
		// The comparison is by character, not by number, so "100" sorts before "99". A null tel
		// throws NullPointerException.
		return first.getTel().compareTo(second.getTel());
	}
	
}
