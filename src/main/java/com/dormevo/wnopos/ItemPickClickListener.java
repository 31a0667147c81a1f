/*
 * Keeps activity.pickedItems in step with each item's picked flag as list rows are clicked, then
 * asks the activity to update its button.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.bean.Item;

/**
 * Toggles the picked state of a clicked item.
 *
 */
final class ItemPickClickListener implements AdapterView.OnItemClickListener {

    final MgrItemPickerActivity activity;

    /**
     * Constructor.
     *
     * @param activity context
     */
    ItemPickClickListener(MgrItemPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // position is used directly as an index into activity.items.
        Item item = (Item) activity.items.get(position);

        item.setPicked(!item.isPicked());
        if (item.isPicked()) {
            activity.pickedItems.add(item);
        } else {
            // remove deletes only the first entry equal to item under equals.
            activity.pickedItems.remove(item);
        }
        activity.updateButton();
    }
}
