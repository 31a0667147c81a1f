/*
 * Orders customers by name with String.compareTo, which is case-sensitive.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Customer;

import java.util.Comparator;

final class CustomerNameComparator implements Comparator {
	final CustomerActivity activity;
	
	CustomerNameComparator(CustomerActivity customerActivity) {
		this.activity = customerActivity;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		Customer first = (Customer) object1;
		Customer second = (Customer) object2;
		// Uppercase letters sort before lowercase, so "Zoe" comes before "adam". A null name
		// throws NullPointerException.
		return first.getName().compareTo(second.getName());
	}

}
