/*
 * Feeds the discount dialog's grid with one text cell for each entry in the dialog's discounts
 * list. The list is read on every call, so the grid always shows what the dialog currently holds.
 * Views are recycled through a DiscountViewHolder kept in each view's tag. Position 0 shows the
 * no-discount label, and every other position shows its reason followed by its amount in brackets.
 */
package com.dormevo.wnopos.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Discount;

final class DiscountAdapter extends BaseAdapter {
    final PaymentDiscountDialog dialog;

    DiscountAdapter(PaymentDiscountDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.discounts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the discount's amount value, not the Discount object.
        return dialog.discounts.get(position).getAmount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        DiscountViewHolder holder;
        // Only a new view is inflated and given a holder; a recycled view already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(dialog.context).inflate(
                    R.layout.gridview_item_text, null);
            holder = new DiscountViewHolder(this);
            holder.textView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (DiscountViewHolder) convertView.getTag();
        }
        
        Discount discount = dialog.discounts.get(position);
        
        if (position == 0) {
            // the first discount item represents no
            // discount.
            holder.textView.setText(dialog.resources.getString(
                    R.string.btnNoDiscount));
        } else {
            if (dialog.discounts.get(position).isPercentage()) {
                holder.textView
                        .setText(discount.getReason()
                                + "("
                                + NumberUtil.formatNumber(
                                        discount.getAmount(), 2) + "%)");
            } else {
                // Fixed amounts use Java's default double text, so a reason Staff with amount 5
                // shows as Staff(5.0).
                holder.textView.setText(discount.getReason() + "("
                        + discount.getAmount() + ")");
            }
            
        }
        return convertView;
    }
}
