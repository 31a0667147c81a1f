/*
 * Plus-button handler for an order item row. After calling toggleSelection, it checks required
 * modifiers before a required kitchen note. An item needing modifiers opens ModifierDialog2, and
 * ItemPlusCallback continues after confirm and repeats the note check. An item needing only a note
 * opens the note dialog. Any other item has its quantity raised at once.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.ModifierDialog2;

import java.util.List;

final class ItemPlusClickListener implements View.OnClickListener {
    final OrderItemExpandableAdapter adapter;
    final OrderItem item;
    final int position;

    ItemPlusClickListener(OrderItemExpandableAdapter adapter,
            OrderItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(adapter.selectedGroup, item);

        if (item.isModifierMust()) {
            // getModifierGroupId() must not be null, since toString is called on it directly.
            List<ModifierGroup> modifierGroups = adapter.itemService
                    .getModifierGroups(item.getModifierGroupId()
                                    .toString(), item.getTax1Id(),
                            item.getTax2Id(), item.getTax3Id(),
                            adapter.company.isItemPriceIncludeTax(),
                            adapter.company.getTax1(),
                            adapter.company.getTax2(),
                            adapter.company.getTax3(),
                            adapter.company
                                    .getDecimalPlace());
            ModifierDialog2 dialog = new ModifierDialog2(adapter.activity, item, 1, true, modifierGroups);
            dialog.setConfirmListener(new ItemPlusCallback(this));
            dialog.show();

        } else if (item.isKitchenNoteMust()) {
            // false is the same flag ItemPlusCallback passes; the minus-path listeners pass true.
            adapter.showKitchenNoteDialog(false, item, position);
        } else {
            // Direct increment: 2 becomes 3. Then totals, list and category refresh, in the same
            // order ItemPlusCallback and RemarkCallback use.
            item.setQty(item.getQty() + 1);
            adapter.panel.refreshTotals();
            adapter.notifyDataSetChanged();

            adapter.activity.showItemCategory(item);
        }
    }
}
