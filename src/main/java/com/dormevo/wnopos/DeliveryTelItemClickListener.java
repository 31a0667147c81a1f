/*
 * When a phone suggestion is tapped, passes 0 and the tapped text to
 * DeliveryActivity.findCustomer. The result is stored as activity.selectedCustomer and then shown
 * with showCustomer.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.widget.AdapterView;

final class DeliveryTelItemClickListener implements AdapterView.OnItemClickListener {

	final DeliveryActivity activity;

	DeliveryTelItemClickListener(DeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String value = (String) parent.getItemAtPosition(position);
		activity.selectedCustomer = DeliveryActivity.findCustomer(activity, 0, value);
		DeliveryActivity.showCustomer(activity);
	}
}
