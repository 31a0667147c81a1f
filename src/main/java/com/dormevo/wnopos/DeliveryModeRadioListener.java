/*
 * Shows activity.timeGroup only while radDelivery is checked. For any other choice it hides the
 * group with GONE, so it takes no layout space.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.widget.RadioGroup;

final class DeliveryModeRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final DeliveryActivity activity;
	
	DeliveryModeRadioListener(DeliveryActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radDelivery) {
			activity.timeGroup.setVisibility(View.VISIBLE);
		} else {
			activity.timeGroup.setVisibility(View.GONE);
		}
	}

}
