/*
 * Adapter that renders ReceiptListFragment's orders list as receipt rows. Count and items are read
 * from that list on every call rather than from a copy. Each row shows the order number with a
 * status tag, the table name, the end time in the fragment's date and time formats, and the amount
 * with the inherited currency settings.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.BasePosAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class ReceiptListAdapter extends BasePosAdapter {
    final ReceiptListFragment fragment;

    public ReceiptListAdapter(ReceiptListFragment receiptListFragment,
                              Context context) {
        super(context);
        this.fragment = receiptListFragment;
    }

    @Override
    public final int getCount() {
        return fragment.orders.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.orders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an order's id changes when the list before it
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ReceiptViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Its TextViews are cached in
        // a ReceiptViewHolder stored as the view's tag, so recycled rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.receipt_list, null);
            holder = new ReceiptViewHolder(this);
            holder.orderNumView = (TextView) convertView
                    .findViewById(R.id.orderNum);
            holder.tableView = (TextView) convertView
                    .findViewById(R.id.tableNum);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.amountView = (TextView) convertView
                    .findViewById(R.id.amount);
            convertView.setTag(holder);
        } else {
            holder = (ReceiptViewHolder) convertView.getTag();
        }

        Order order = (Order) getItem(position);
        // Status 2 appends the lbVoid label, 4 appends lbRefund and 3 appends rpTransfer, each in
        // parentheses. For example, order 15 with status 2 shows "15(" + void label + ")". Any
        // other status shows the bare number.
        if (order.getStatus() == 2) {
            holder.orderNumView.setText(order.getOrderNum() + "("
                    + fragment.activity.getString(R.string.lbVoid) + ")");
        } else if (order.getStatus() == 4) {
            holder.orderNumView.setText(order.getOrderNum() + "("
                    + fragment.activity.getString(R.string.lbRefund) + ")");
        } else if (order.getStatus() == 3) {
            holder.orderNumView.setText(order.getOrderNum() + "("
                    + fragment.activity.getString(R.string.rpTransfer) + ")");
        } else {
            holder.orderNumView.setText(order.getOrderNum() + "");
        }
        holder.tableView.setText(order.getTableName());
        holder.dateView.setText(DateUtil.formatDateTime(order.getEndTime(),
                fragment.dateFormat, fragment.timeFormat));
        holder.amountView.setText(NumberFormatUtil.formatNumberWithLabel(
                company.getCurrencyPosition(), decimalPlace, order.getAmount(),
                currencySign));
        return convertView;
    }
}
