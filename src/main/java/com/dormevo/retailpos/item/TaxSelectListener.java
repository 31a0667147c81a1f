/*
 * Applies the result of the tax selection dialog to the item being edited. For each of three flags
 * it sets the item's matching tax id to 1, 2 or 3 when chosen and to 0 when not. It shows the
 * chosen tax names, joined by ", ", in the tax field.
 */
package com.dormevo.retailpos.item;

import android.text.TextUtils;

import com.dormevo.product.c.ResultListener;

/**
 * Listener for tax select dialog.
 *
 */
final class TaxSelectListener implements ResultListener {

    final ItemEditFragment fragment;

    TaxSelectListener(ItemEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String taxStr = "";
        // result must be a boolean[] with at least three entries, index i standing for tax i + 1;
        // e.g. {true, false, true} sets tax ids 1, 0 and 3 and shows the first and third tax names
        // separated by ", ".
        boolean[] bArray = (boolean[]) result;
        if (bArray[0]) {
            fragment.item.setTax1Id(1);
            taxStr = fragment.company.getTax1Name();
        } else {
            fragment.item.setTax1Id(0);
        }

        if (bArray[1]) {
            // The separator is added only after a nonempty name, so the text does not start with
            // ", " when an earlier tax was not chosen.
            if (!TextUtils.isEmpty(taxStr)) {
                taxStr = taxStr + ", " + fragment.company.getTax2Name();
            } else {
                taxStr = fragment.company.getTax2Name();
            }

            fragment.item.setTax2Id(2);
        } else {
            fragment.item.setTax2Id(0);
        }

        if (bArray[2]) {
            if (!TextUtils.isEmpty(taxStr)) {
                taxStr = taxStr + ", " + fragment.company.getTax3Name();

            } else {
                taxStr = fragment.company.getTax3Name();
            }
            fragment.item.setTax3Id(3);
        } else {
            fragment.item.setTax3Id(0);
        }
        fragment.taxField.setText(taxStr);
    }

}
