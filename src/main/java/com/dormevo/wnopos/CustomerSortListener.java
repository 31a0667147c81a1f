/*
 * Imports customers from a file chosen in a list of file names.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.util.StoragePaths;

final class CustomerSortListener implements ResultListener {

	final CustomerActivity activity;
	final String[] choices;

	CustomerSortListener(CustomerActivity customerActivity, String[] array) {
		this.activity = customerActivity;
		this.choices = array;
	}

	@Override
	public final void onResult(Object result) {
		// The result is an index into choices. A value outside the array throws
		// ArrayIndexOutOfBoundsException. Index 0 with choices {"a.csv"} gives exportImportDir +
		// "/a.csv".
		int which = (Integer) result;
		String targetFileName =
				StoragePaths.exportImportDir + "/" + this.choices[which];
		CustomerActivity.importCustomers(this.activity, targetFileName);
	}
}
