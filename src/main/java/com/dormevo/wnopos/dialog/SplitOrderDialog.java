/*
 * Lists the split orders, passes the tapped one to the confirm listener, and then closes;
 * SplitOrderAdapter reads the orders field for its rows.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;

import java.util.List;

public final class SplitOrderDialog extends BaseDialog implements
        AdapterView.OnItemClickListener {
    private ListView listView;

    List<Order> orders;

    public SplitOrderDialog(Context context, List<Order> orders) {
        super(context, R.layout.dialog_select_split_order);
        this.orders = orders;

        // Uses the framework list id, so the layout's ListView must carry android.R.id.list.
        listView = (ListView) findViewById(android.R.id.list);

        listView.setAdapter(new SplitOrderAdapter(this, context));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Order order = orders.get(position);
        // Without a confirm listener the tap is ignored and the dialog stays open.
        if (confirmListener != null) {
            confirmListener.onResult(order);
            dismiss();
        }
    }
}
