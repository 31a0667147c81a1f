/*
 * Lists orders in the list_orders_item layout, one row per Order. Each row shows the table or
 * customer, order number, time, waiter and subtotal. Amounts use the currency settings taken in
 * BasePosAdapter. The table id decides how the two table text views are filled, and every branch
 * sets visibility, because rows are recycled.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

public final class OrderAdapter extends BasePosAdapter {

    private List<Order> orders;

    public OrderAdapter(Context context, List<Order> orders) {
        super(context);
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_orders_item, null);
            holder = new OrderViewHolder(this);

            holder.tvTableName = (TextView) convertView.findViewById(R.id.textTable);
            holder.tvOrderNum = (TextView) convertView.findViewById(R.id.check_order);
            holder.tvTableLabel = (TextView) convertView.findViewById(R.id.check_table);
            holder.tvTotal = (TextView) convertView.findViewById(R.id.check_total);
            holder.tvOrderTime = (TextView) convertView.findViewById(R.id.check_ordertime);
            holder.tvWaiterName = (TextView) convertView.findViewById(R.id.check_waiterName);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        Order order = (Order) getItem(position);
        // Table ids -3, -1 and -2 are handled alike. The table name goes in the large view and the
        // customer name in the label. The label is made visible again because a recycled row may
        // have hidden it.
        if (order.getTableId() == -3L) {
            holder.tvTableName.setText(order.getTableName());
            holder.tvTableLabel.setVisibility(View.VISIBLE);
            holder.tvTableLabel.setText(order.getCustomerName());
        } else if (order.getTableId() == -1L) {
            holder.tvTableName.setText(order.getTableName());
            holder.tvTableLabel.setVisibility(View.VISIBLE);
            holder.tvTableLabel.setText(order.getCustomerName());
        } else if (order.getTableId() == -2L) {
            holder.tvTableName.setText(order.getTableName());
            holder.tvTableLabel.setVisibility(View.VISIBLE);
            holder.tvTableLabel.setText(order.getCustomerName());
        } else {
            // Id 0 hides the label and shows the table name in the large view. Any other id, such
            // as 5, moves the table name into the label and clears the large view, so no stale
            // text is left.
            if (order.getTableId() == 0) {
                holder.tvTableLabel.setVisibility(View.GONE);
                holder.tvTableName.setText(order.getTableName());
            } else {
                holder.tvTableLabel.setVisibility(View.VISIBLE);
                holder.tvTableLabel.setText(order.getTableName());
                holder.tvTableName.setText("");
            }
        }

        holder.tvOrderNum.setText("#" + order.getOrderNum());
        // Shows the six characters at indexes 10 to 15. A time string shorter than 16 characters
        // throws StringIndexOutOfBoundsException.
        holder.tvOrderTime.setText(order.getOrderTime().substring(10, 16));

        // The subtotal is shown, formatted with the currency position, decimal places and sign
        // copied in the BasePosAdapter constructor.
        holder.tvTotal.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, order.getSubTotal(), currencySign));
        holder.tvWaiterName.setText(order.getWaiterName());
        return convertView;
    }
}
