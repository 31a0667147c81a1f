/*
 * Casts the generic result to a list and hands it to the item edit fragment as its kitchen notes.
 */
package com.dormevo.wnopos.fragment;

import java.util.List;

import com.dormevo.product.c.ResultListener;

class ListUpdateCallback implements ResultListener {

    final ItemEditFragment fragment;

    ListUpdateCallback(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void onResult(Object result) {
        List notes = (List) result;
        fragment.setKitchenNotes(notes);
    }
}
