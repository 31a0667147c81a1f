/*
 * Casts the generic result to a list and hands it to the item edit fragment as its modifier
 * groups.
 */
package com.dormevo.wnopos.fragment;

import java.util.List;

import com.dormevo.product.c.ResultListener;

class ListSetCallback implements ResultListener {
    final ItemEditFragment fragment;

    ListSetCallback(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void onResult(Object result) {
        List modifiers = (List) result;
        fragment.setModifierGroups(modifiers);
    }
}
