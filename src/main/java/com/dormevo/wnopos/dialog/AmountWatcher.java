/*
 * Keeps a ServiceFeeDialog2's percentage field in step with its amount field. Each amount edit
 * recomputes percent from amount and subTotal and writes it into percentEdit, unless the owner's
 * amountSyncing flag is set.
 */
package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.util.AmountCalculator;

final class AmountWatcher implements TextWatcher {
	final ServiceFeeDialog2 owner;

	AmountWatcher(ServiceFeeDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String newString = owner.amountEdit.getText().toString();
		// PercentageWatcher sets amountSyncing to true just before it writes amountEdit; while it
		// is true, amount edits leave the percentage alone.
		if (!owner.amountSyncing) {

			// Counts the characters after the last dot; with no dot lastIndexOf gives -1, so the
			// whole string counts. Example: "12.5" gives 4 - 3 = 1, while "12." gives 0 and waits
			// for a digit.
			int decimalLength = newString.length()
					- (newString.lastIndexOf(".") + 1);
			if (!"".equals(newString) && decimalLength > 0) {
				owner.amount = NumberUtil.toDouble(newString);
				owner.percent = AmountCalculator.calculatePercentFromAmount(owner.amount,
						owner.subTotal,6);
				owner.percentText = NumberUtil.toDecimalString(owner.percent);
				if (TextUtils.isEmpty(owner.percentText)) {
					owner.percentText = "0.0";
				}
				// percentText was assigned first, so PercentageWatcher finds its field equal to
				// percentText and does not write back into the amount.
				owner.percentEdit.setText(owner.percentText);
				owner.amountEdit.setSelection(owner.amountEdit.getText()
						.length());
			} else {
				if ("".equals(newString)) {
					owner.percentEdit.setText("");
				}
			}
			owner.amountSyncing = false;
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
