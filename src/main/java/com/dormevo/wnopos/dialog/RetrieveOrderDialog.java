/*
 * Shows held orders in a list with a select action and a delete action on each row, both reported
 * through listeners set after construction. The list passed in is kept by reference and shared
 * with OrderHoldAdapter, so deletions made in the dialog also shrink the caller's list.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.widget.ListView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderHold;

import java.util.List;

public final class RetrieveOrderDialog extends BaseDialog {
    private ListView listView;
    private OrderHoldAdapter adapter;
    private Context ownerContext;

    List<OrderHold> holds;
    OnOrderSelectListener selectListener;

    OnOrderDeleteListener deleteListener;


    public RetrieveOrderDialog(Context context, List<OrderHold> list) {
        super(context, R.layout.dialog_select_split_order);
        titleView.setText(R.string.btnRetrieveOrder);
        this.holds = list;
        this.ownerContext = context;
        adapter = new OrderHoldAdapter(this, context);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(adapter);
    }

    /**
     * Without a select listener, tapping a row does nothing; likewise, the clear icon does nothing
     * without a delete listener.
     */
    public final void setSelectListener(OnOrderSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public final void setDeleteListener(OnOrderDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
