/*
 * Adapts the activity's list of service fees to list rows that reuse the discount item layout and
 * DiscountViewHolder. Each row shows the name and then either a percent figure or a currency
 * amount. The currency amount is formatted with the activity's currency position, decimal places
 * and sign.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

/**
 * Shows each service fee's name and amount. The list is the one given to the constructor.
 */
final class ServiceFeeAdapter extends BaseAdapter {
    private List<ServiceFee> serviceFees;
    final ServiceFeeActivity activity;

    ServiceFeeAdapter(ServiceFeeActivity activity, List<ServiceFee> serviceFees) {
        this.activity = activity;
        this.serviceFees = serviceFees;
    }

    @Override
    public int getCount() {
        return serviceFees.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceFees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the fee's own id, so it changes whenever the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        DiscountViewHolder holder;
        // A new row is inflated and its two text views are cached in its tag, while a recycled row
        // reuses that tag. Every row passed back in must therefore have come from this method, or
        // the cast fails.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_discount_item, null);
            holder = new DiscountViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.amountView = (TextView) view.findViewById(R.id.amount);
            view.setTag(holder);
        } else {
            holder = (DiscountViewHolder) view.getTag();
        }
        ServiceFee serviceFee = (ServiceFee) getItem(pos);
        holder.nameView.setText(serviceFee.getName());
        if (serviceFee.isPercentage()) {
            // Percentage fees always use two decimals and a percent sign and ignore the activity's
            // decimalPlace setting.
            holder.amountView.setText(NumberUtil.format(serviceFee.getAmount(), 2) + "%");
        } else {
            holder.amountView.setText(NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition,
                    activity.decimalPlace, serviceFee.getAmount(), activity.currencySign));
        }
        return view;
    }
}
