/*
 * Shows payment methods as CheckedTextView rows in list_item_payment_method_text. The method name
 * is the text, and the check mark follows the method's isBeDefault flag. Row views are reused
 * through the holder tag, and item ids are positions.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PaymentMethod;

import java.util.List;

public final class PaymentMethodAdapter extends BasePosAdapter {

    private List<PaymentMethod> paymentMethods;
    private Context context2;

    public PaymentMethodAdapter(Context context, List<PaymentMethod> paymentMethods) {
        super(context);
        this.context2 = context;
        this.paymentMethods = paymentMethods;
    }

    @Override
    public int getCount() {
        return this.paymentMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.paymentMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentMethodViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_payment_method_text,
                    null);
            holder = new PaymentMethodViewHolder(this);
            holder.checkedView = (CheckedTextView) convertView
                    .findViewById(R.id.ckTextView);
            convertView.setTag(holder);
        } else {
            holder = (PaymentMethodViewHolder) convertView.getTag();
        }

        PaymentMethod item = (PaymentMethod) getItem(position);

        holder.checkedView.setText(item.getName());
        // The check state is set on every bind. A recycled row that was ticked is cleared when its
        // new method is not the default.
        holder.checkedView.setChecked(item.isBeDefault());
        return convertView;
    }

}
