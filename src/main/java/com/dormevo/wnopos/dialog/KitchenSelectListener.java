/*
 * Turns a chosen index into a kitchen name, stores it on the KitchenPicker and shows it in its
 * owner's ipEdit field.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.product.c.ResultListener;

final class KitchenSelectListener implements ResultListener {

    final KitchenPicker picker;
    final String[] kitchenNames;

    KitchenSelectListener(KitchenPicker picker, String[] kitchenNames) {
        this.picker = picker;
        this.kitchenNames = kitchenNames;
    }

    @Override
    public final void onResult(Object obj) {
        // obj must be a non-null Integer within the bounds of kitchenNames; otherwise unboxing or
        // indexing throws.
        int which = (Integer) obj;
        picker.selectedKitchen = kitchenNames[which];
        picker.owner.ipEdit.setText(picker.selectedKitchen);
    }
}
