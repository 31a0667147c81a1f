/*
 * Stores the confirmed note as the remark of the fragment's selected item and redraws the list;
 * the result object must be a String or the cast fails.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.KitchenNoteListener;

final class KitchenNoteCallback implements KitchenNoteListener {
    final OrderingFragment fragment;

    KitchenNoteCallback(OrderingFragment argOrderingFragment) {
        fragment = argOrderingFragment;
    }

    @Override
    public final void onNoteConfirmed(Object obj) {
        fragment.selectedItem.setRemark((String) obj);
        fragment.orderItemAdapter.notifyDataSetChanged();
    }
}
