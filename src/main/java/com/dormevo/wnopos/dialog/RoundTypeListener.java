/*
 * Writes the radio choice into PaymentMethodDialog.roundType, which onClick saves. All maps to 1,
 * up to 2, and any other checked id, including -1 when the group is cleared, maps to 3.
 */
package com.dormevo.wnopos.dialog;

import android.widget.RadioGroup;

import com.dormevo.wnopos.R;

final class RoundTypeListener implements RadioGroup.OnCheckedChangeListener {
	final PaymentMethodDialog dialog;

	RoundTypeListener(PaymentMethodDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.raRoundAll) {
			dialog.roundType = 1;
		} else if (checkedId == R.id.raRoundUp) {
			dialog.roundType = 2;
		} else {
			dialog.roundType = 3;
		}
	}
}
