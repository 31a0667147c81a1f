/*
 * Handles a tap on a catalogue item in ItemAdapter and decides how it enters the order. Stock left
 * is the stock quantity minus the quantity already ordered. Scale and ask-price items open a
 * dialog whose callback later resumes the same chain with the entered quantity and price. Every
 * other item goes through the required-modifier, required-kitchen-note or direct-add path with
 * quantity 1.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;
import android.widget.Toast;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.dialog.ItemQuantityDialog;
import com.dormevo.wnopos.dialog.ScaleDialog;

final class ItemClickListener implements View.OnClickListener {
    final ItemAdapter helper;
    ItemViewHolder holder;
    Item item;

    public ItemClickListener(ItemAdapter itemAdapter, Item item, ItemViewHolder itemViewHolder) {
        this.helper = itemAdapter;
        this.item = item;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View button) {
        // A zero, negative or rounding-residue remainder here blocks the sale.
        double num = item.getQty() - item.getOrderQty();
        double price = helper.getEffectivePrice(item);
        // The stop-sale flag must also be set; e.g. qty 4 with 4 ordered gives 0, so only a
        // flagged item shows the hint and adds nothing.
        if (num <= 1e-6 && item.isStopSaleZeroQty()) {
            Toast.makeText(helper.activity, helper.activity.getString(R.string.msgHintStopSale),
                    Toast.LENGTH_SHORT).show();
        } else if (item.isScale() || item.isAskPrice()) {
            // The condition reduces to isScale(), so any scale item gets ScaleDialog and only
            // ask-price items that are not scale get ItemQuantityDialog; both receive the
            // remaining stock.
            if (item.isScale() && item.isAskPrice() || item.isScale()) {
                ScaleDialog scaleDialog = new ScaleDialog(helper.activity, item, num);
                scaleDialog.setOnScaleListener(new ScaleQuantityCallback(this));
                scaleDialog.show();
            } else {
                ItemQuantityDialog quantityDialog = new ItemQuantityDialog(helper.activity, item, num);
                quantityDialog.setListener(new QuantityPriceCallback(this));
                quantityDialog.show();
            }
        } else if (item.isModifierMust()) {
            helper.showModifierDialog(holder, item, 1, price);
        } else if (item.isKitchenNoteMust()) {
            helper.showKitchenNoteDialog(holder, item, 1, price, null);
        } else {
            helper.addOrderItem(holder, item, 1, price);
        }
    }
}
