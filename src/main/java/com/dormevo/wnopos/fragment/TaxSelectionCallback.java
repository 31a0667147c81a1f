/*
 * Applies a choice of three takeout taxes to the item being edited and shows the chosen tax names,
 * comma-separated, in the takeout tax field. Each selected tax gets its own number as its id (1, 2
 * or 3), and each unselected one gets 0.
 */
package com.dormevo.wnopos.fragment;

import android.text.TextUtils;

import com.dormevo.product.c.ResultListener;

class TaxSelectionCallback implements ResultListener {
    final ItemEditFragment fragment;

    TaxSelectionCallback(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void onResult(Object result) {
        // Expects at least three flags, for taxes 1 to 3 in that order.
        boolean[] values = (boolean[]) result;
        String value = "";
        if (values[0]) {
            fragment.item.setTakeoutTax1Id(1);
            value = fragment.company.getTax1Name();
        } else {
            fragment.item.setTakeoutTax1Id(0);
        }
        if (values[1]) {
            // A separator is added only after an existing name. Choosing taxes 1 and 3 gives the
            // first and third names joined by ", ", and choosing none leaves the field empty.
            if (!TextUtils.isEmpty(value)) {
                String aValue = value + ", " + fragment.company.getTax2Name();
                value = aValue;
            } else {
                value = fragment.company.getTax2Name();
            }
            fragment.item.setTakeoutTax2Id(2);
        } else {
            fragment.item.setTakeoutTax2Id(0);
        }
        if (values[2]) {
            if (!TextUtils.isEmpty(value)) {
                String aValue = value + ", " + fragment.company.getTax3Name();
                value = aValue;
            } else {
                value = fragment.company.getTax3Name();
            }
            fragment.item.setTakeoutTax3Id(3);
        } else {
            fragment.item.setTakeoutTax3Id(0);
        }
        fragment.takeOutTaxEdit.setText(value);
    }
}
