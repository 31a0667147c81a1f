/*
 * Kitchen-note listener that saves the confirmed note as the item's remark. It then finishes the
 * quantity change that was waiting for the note, in the direction set by askKitchenNote.
 */
package com.dormevo.wnopos.adapter;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.KitchenNoteListener;

final class RemarkCallback implements KitchenNoteListener {
    final OrderItemExpandableAdapter adapter;
    final OrderItem item;
    final boolean askKitchenNote;
    final int position;

    RemarkCallback(OrderItemExpandableAdapter adapter,
            OrderItem item,
            boolean askKitchenNote, int position) {
        this.adapter = adapter;
        this.item = item;
        this.askKitchenNote = askKitchenNote;
        this.position = position;
    }

    @Override
    public void onNoteConfirmed(Object remark) {
        // The remark is cast to String: another type throws ClassCastException, while null passes
        // the cast.
        item.setRemark((String) remark);

        // True (the minus button) lowers the quantity. False repeats the plus-button increment,
        // total and refresh.
        if (askKitchenNote) {
            adapter.decreaseQty(item, position);

        } else {
            item.setQty(item.getQty() + 1);
            adapter.panel.refreshTotals();
            adapter.notifyDataSetChanged();
            adapter.activity.showItemCategory(item);
        }
    }
}
