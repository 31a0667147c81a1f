/*
 * When a name suggestion is tapped, passes 1 and the tapped text to DeliveryActivity.findCustomer.
 * The result is stored as activity.selectedCustomer and then shown with showCustomer.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.widget.AdapterView;

final class DeliveryNameItemClickListener implements AdapterView.OnItemClickListener {

	final DeliveryActivity activity;
	
	DeliveryNameItemClickListener(DeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String value = (String) parent.getItemAtPosition(position);
		activity.selectedCustomer = DeliveryActivity.findCustomer(activity, 1, value);
		DeliveryActivity.showCustomer(activity);
	}

}
