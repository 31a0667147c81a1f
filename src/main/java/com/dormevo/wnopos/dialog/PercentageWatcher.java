/*
 * Each edit to a ServiceFeeDialog2's percentage field recomputes the amount from subTotal. The
 * result is written into amountEdit, formatted to decimalPlace places. Values over 100 get an
 * error instead.
 */
package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.AmountCalculator;

final class PercentageWatcher implements TextWatcher {
	final ServiceFeeDialog2 owner;

	PercentageWatcher(ServiceFeeDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String newString = owner.percentEdit.getText().toString();
		// Over 100 sets an error on the field but still stores the text and value in percentText
		// and percent; amountEdit is not touched.
		if (NumberUtil.toDouble(newString) > 100) {
			owner.percentEdit.setError(owner.resources
					.getString(R.string.msgPercentageFailed));
			owner.percentText = newString;
			owner.percent = NumberUtil.toDouble(owner.percentText);
		} else {
			// Text equal to percentText is skipped. This is how AmountWatcher's own write into
			// this field is kept from bouncing back into the amount.
			if (!newString.equals(owner.percentText)) {
				// Set before amountEdit is written, so AmountWatcher ignores that change.
				owner.amountSyncing = true;
				owner.percentText = newString;
				// Same trailing-dot rule as the amount side: "5." waits and "5.5" converts.
				int decimalLength = owner.percentText.length()
						- (owner.percentText.lastIndexOf(".") + 1);
				if (!"".equals(owner.percentText) && decimalLength > 0) {
					owner.percent = NumberUtil
							.toDouble(owner.percentText);
					owner.amount = AmountCalculator.calculateAmountFromPercent(owner.subTotal,
							owner.percent, owner.decimalPlace);
					owner.amountEdit.setText(NumberUtil.formatAmount(
							owner.amount, owner.decimalPlace));
					owner.percentEdit.setSelection(owner.percentEdit
							.getText().length());
				} else {
					// Clearing the percentage also clears the amount; a lone trailing dot leaves
					// the amount as it was.
					if ("".equals(owner.percentText)) {
						owner.amountEdit.setText("");
					}
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
