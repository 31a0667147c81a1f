/*
 * When radDeliveryTime is checked, shows timeView and opens a new DeliveryTimeDialog that starts
 * at the current time; its confirm goes to DeliveryTimeSelectedListener. timeView is visible at
 * once, but its text changes only after a valid time is confirmed. Any other choice hides timeView
 * with GONE.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.widget.RadioGroup;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.dialog.DeliveryTimeDialog;

final class DeliveryTimeRadioListener implements RadioGroup.OnCheckedChangeListener {


	final DeliveryActivity activity;
	
	
	DeliveryTimeRadioListener(DeliveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.radDeliveryTime) {
			activity.timeView.setVisibility(View.VISIBLE);
			String curTime = DateFormatUtil.getCurrentTime();
			final DeliveryTimeDialog timeDialog = new DeliveryTimeDialog(activity, curTime);
			timeDialog.setConfirmListener(new DeliveryTimeSelectedListener(this, timeDialog));
			timeDialog.show();
		} else {
			activity.timeView.setVisibility(View.GONE);
		}
	}
	
}
