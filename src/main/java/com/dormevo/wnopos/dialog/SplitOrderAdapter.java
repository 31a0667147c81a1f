/*
 * List adapter for SplitOrderDialog that shows each order's number, with the customer name in
 * brackets when there is one, beside its subtotal formatted as currency. It reads the dialog's
 * orders list live and takes the context and currency settings from BasePosAdapter.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.BasePosAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class SplitOrderAdapter extends BasePosAdapter {

    private final SplitOrderDialog dialog;

    public SplitOrderAdapter(SplitOrderDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // reuse views
        SplitOrderHolder holder;
        if (view == null) {
            // A row is inflated only when no recycled view is given, and its holder is kept in the
            // tag.
            view = LayoutInflater.from(context).inflate(R.layout.list_order_text, null);
            holder = new SplitOrderHolder(this);
            holder.orderNumView = (TextView) view.findViewById(R.id.orderNum);
            holder.amountView = (TextView) view.findViewById(R.id.orderAmount);
            view.setTag(holder);
        } else {
            holder = (SplitOrderHolder) view.getTag();
        }
        Order temp = (Order) getItem(position);
        // Order number N with customer name X shows as "N(X)"; an empty or null name shows the
        // number alone.
        if (TextUtils.isEmpty(temp.getCustomerName())) {
            holder.orderNumView.setText(temp.getOrderNum());
        } else {
            holder.orderNumView.setText(temp.getOrderNum() + "("
                    + temp.getCustomerName() + ")");
        }
        // Currency position, decimal places and sign come from the base adapter, so every row uses
        // the same format; the figure shown is the order's subtotal.
        String amountStr = NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                decimalPlace, temp.getSubTotal(), currencySign);
        holder.amountView.setText(amountStr);
        return view;
    }
}
