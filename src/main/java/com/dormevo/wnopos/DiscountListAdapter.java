/*
 * Shows a list of Discount objects, one row each with its reason and amount, and reuses row views
 * through DiscountViewHolder tags. Percentage amounts are formatted with two decimals and a
 * trailing percent sign. Other amounts use the activity's currency position, decimal places and
 * currency sign.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

final class DiscountListAdapter extends BaseAdapter {


    public DiscountListAdapter(DiscountActivity activity, List<Discount> discounts) {
        this.activity = activity;
        this.discounts = discounts;

    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        DiscountViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means the layout parameters of the row's root are not
            // applied against the list.
            view = activity.getLayoutInflater().inflate(R.layout.list_discount_item, null);
            holder = new DiscountViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.amountView = (TextView) view.findViewById(R.id.amount);
            view.setTag(holder);
        } else {
            holder = (DiscountViewHolder) view.getTag();
        }

        Discount discount = (Discount) getItem(pos);

        holder.nameView.setText(discount.getReason());

        if (discount.isPercentage()) {
            // Percentage amounts ignore the currency settings and always use 2 decimal places.
            holder.amountView.setText(NumberUtil.format(discount.getAmount(), 2) + "%");
        } else {
            String amt = NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition,  activity.decimalPlace, discount.getAmount(), activity.currencySign);
            holder.amountView.setText(amt);
        }
        return view;
    }

    private List<Discount> discounts;
    final DiscountActivity activity;
}
