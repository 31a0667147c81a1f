/*
 * Applies a choice from the kitchen picker: the chosen index selects a host name, which is stored
 * on the selector and written into the parent dialog's address field.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.product.c.ResultListener;

final class KitchenSelectListener2 implements ResultListener {
    final KitchenSelector owner;
    final String[] kitchens;

    KitchenSelectListener2(KitchenSelector owner, String[] kitchens) {
        this.owner = owner;
        this.kitchens = kitchens;
    }

    @Override
    public final void onResult(Object o) {
        // The result must be an Integer index within kitchens.
        int i = (Integer) o;
        owner.selectedKitchen = kitchens[i];
        owner.parent.ipEdit.setText(owner.selectedKitchen);
    }

}
