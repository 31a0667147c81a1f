/*
 * Minus-button handler for an order item row. After calling toggleSelection, an item whose
 * quantity is not exactly 1 is checked for required modifiers, then for a required kitchen note.
 * Either one opens a dialog before the quantity drops, and ModifierSelectCallback continues after
 * the modifier dialog. Otherwise, and always at quantity 1, decreaseQty runs at once.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.ModifierDialog2;

import java.util.List;

final class ModifierItemClickListener implements View.OnClickListener {
    final OrderItemExpandableAdapter adapter;
    final OrderItem item;
    final int position;

    ModifierItemClickListener(OrderItemExpandableAdapter adapter,
            OrderItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(adapter.selectedGroup, item);

        // At quantity 1 both dialogs are skipped. At quantity 2 with required modifiers, the
        // dialog opens first and the drop waits for its confirm.
        if (item.getQty() != 1) {
            if (item.isModifierMust()) {

                List<ModifierGroup> modifierGroups = adapter.itemService
                        .getModifierGroups(item.getModifierGroupId().toString(),
                                item.getTax1Id(), item.getTax2Id(),
                                item.getTax3Id(),
                                adapter.company.isItemPriceIncludeTax(),
                                adapter.company.getTax1(),
                                adapter.company.getTax2(),
                                adapter.company.getTax3(),
                                adapter.company.getDecimalPlace());

                // Unlike the plus path, the fourth argument here is false.
                ModifierDialog2 dialog = new ModifierDialog2(
                        adapter.activity, item, 1, false, modifierGroups);
                dialog.setConfirmListener(new ModifierSelectCallback(this));
                dialog.show();
            } else if (item.isKitchenNoteMust()) {
                // true is the minus-path flag, the same one ModifierSelectCallback passes; the
                // plus-path listeners pass false.
                adapter.showKitchenNoteDialog(true, item, position);
            } else {
                adapter.decreaseQty(item, position);
            }
        } else {
            adapter.decreaseQty(item, position);
        }
    }
}
