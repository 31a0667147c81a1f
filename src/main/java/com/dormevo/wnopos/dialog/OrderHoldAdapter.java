/*
 * Lists the held orders of a RetrieveOrderDialog, reading its holds list directly so removals made
 * by DeleteClickListener show after notifyDataSetChanged. Each row shows the hold number, the hold
 * time, an optional customer name and the amount formatted with currency settings inherited from
 * BasePosAdapter. The row body gets a SelectClickListener and the clear icon a
 * DeleteClickListener, both bound to the row's hold.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.BasePosAdapter;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class OrderHoldAdapter extends BasePosAdapter {
    /**
     * Instance of the enclosing class.
     */
    final RetrieveOrderDialog dialog;

    public OrderHoldAdapter(RetrieveOrderDialog retrieveOrderDialog, Context context) {
        super(context);
        this.dialog = retrieveOrderDialog;
    }

    @Override
    public int getCount() {
        return dialog.holds.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.holds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused through an OrderHoldViewHolder kept in the tag, so every field of the
        // row is reset below, not only on first inflation.
        OrderHoldViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_hold_item, null);
            holder = new OrderHoldViewHolder(this);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.orderNumView = (TextView) convertView.findViewById(R.id.holdOrderNum);
            holder.orderTimeView = (TextView) convertView.findViewById(R.id.holdOrderTime);
            holder.customerView = (TextView) convertView.findViewById(R.id.holdCustomer);
            holder.amountView = (TextView) convertView.findViewById(R.id.holdOrderAmount);
            holder.clearButton = (ImageView) convertView.findViewById(R.id.holdOrderClear);
            convertView.setTag(holder);
        } else {
            holder = (OrderHoldViewHolder) convertView.getTag();
        }

        OrderHold orderHold = dialog.holds.get(position);
        // New listeners are attached on every bind, so a recycled row acts on the hold now at this
        // position and not the one it showed earlier.
        holder.clearButton.setOnClickListener(new DeleteClickListener(this, orderHold));
        holder.layout.setOnClickListener(new SelectClickListener(this, orderHold));

        Customer customer = orderHold.getCustomer();
        // Visibility is set in both branches; otherwise a recycled row could keep showing the
        // customer name of an earlier hold.
        if (customer != null) {
            holder.customerView.setText(customer.getName());
            holder.customerView.setVisibility(View.VISIBLE);
        } else {
            holder.customerView.setVisibility(View.GONE);
        }

        holder.orderNumView.setText(orderHold.getOrderHoldNum());
        holder.orderTimeView.setText(orderHold.getHoldTime());
        // currencyPosition, decimalPlace and currencySign are inherited from BasePosAdapter, as is
        // the context used for inflating.
        holder.amountView.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                decimalPlace, orderHold.getAmount(), currencySign));


        return convertView;
    }
}
