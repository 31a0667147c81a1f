/*
 * Applies the tax dialog's three checked flags to the edited item and shows the chosen tax names
 * in the tax field. Each checked flag sets its tax id to 1, 2 or 3, and each unchecked one sets it
 * to 0.
 */
package com.dormevo.wnopos.fragment;

import android.text.TextUtils;

import com.dormevo.product.c.ResultListener;

final class TaxSelectListener implements ResultListener {
	final ItemEditFragment fragment;

	TaxSelectListener(ItemEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object result) {
		boolean[] checked = (boolean[]) result;
		String text = "";
		// checked needs at least three entries. Names join with ", ", so flags true, false, true
		// show tax 1's and tax 3's names and set ids 1, 0, 3.
		if (checked[0]) {
			text = fragment.company.getTax1Name();
			fragment.item.setTax1Id(1);
		} else {
			fragment.item.setTax1Id(0);
		}

		if (checked[1]) {
			if (!TextUtils.isEmpty(text)) {
				text = text + ", " + fragment.company.getTax2Name();
			} else {
				text = fragment.company.getTax2Name();
			}
			fragment.item.setTax2Id(2);
		} else {
			fragment.item.setTax2Id(0);
		}

		if (checked[2]) {
			if (!TextUtils.isEmpty(text)) {
				text = text + ", " + fragment.company.getTax3Name();
			} else {
				text = fragment.company.getTax3Name();
			}
			fragment.item.setTax3Id(3);
		} else {
			fragment.item.setTax3Id(0);
		}

		fragment.taxEdit.setText(text);
	}

}
