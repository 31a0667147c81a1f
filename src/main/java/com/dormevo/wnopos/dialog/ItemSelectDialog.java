/*
 * Shows a grid of item tiles for one category inside a dialog, built from the given items by an
 * ItemAdapter tied to the calling activity and its table id.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.widget.GridView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.adapter.ItemAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.facade.ItemService;

import java.util.List;

public final class ItemSelectDialog extends BaseDialog {

    public ItemSelectDialog(Context context, ItemService itemService, List<Item> list, Category category) {
        super(context, R.layout.dialog_item_select);

        // The context must be a TakeOrderAbstractActivity; any other context fails here with a
        // ClassCastException before the grid is built.
        TakeOrderAbstractActivity activity = (TakeOrderAbstractActivity) context;

        GridView gridView = (GridView) findViewById(R.id.gridview_item);

        // The tiles follow the order kind (table id) of the activity.
        ItemAdapter itemAdapter = new ItemAdapter(activity, itemService, activity.getTableId());
        itemAdapter.setItems(list, category);

        gridView.setAdapter(itemAdapter);
    }

    @Override
    public final void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }
}
