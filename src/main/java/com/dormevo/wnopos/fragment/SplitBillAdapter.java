/*
 * Numbers each bill by its list position and shows its amount formatted with the fragment's
 * currency sign, currency position and decimal places. Paid bills get an extra label. Because
 * every method reads fragment.bills, a replaced list shows up once notifyDataSetChanged is called.
 */
package com.dormevo.wnopos.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.util.NumberFormatUtil;

/**
 * Shows the fragment's bills, numbered in list order, with their amounts. Data is read live from
 * fragment.bills.
 */
final class SplitBillAdapter extends BaseAdapter {
    final SplitBillFragment fragment;
    private LayoutInflater inflater;

    SplitBillAdapter(SplitBillFragment fragment) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.activity);
    }

    @Override
    public int getCount() {
        return fragment.bills.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Bills have no stable id here, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; either way, both texts are set on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_discount_item, null);
        }
        SplitBill bill = fragment.bills.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView amount = (TextView) convertView.findViewById(R.id.amount);
        // Numbering starts at 1: position 2 shows "#3", or "#3" followed by the paid label if that
        // bill is paid.
        String label = "#" + (position + 1);
        if (bill.isPaid()) {
            label = label + " " + fragment.activity.getString(R.string.lbBillPaid);
        }
        name.setText(label);
        amount.setText(NumberFormatUtil.formatCurrency(fragment.currencyPosition, fragment.decimalPlace,
                bill.getAmount(), fragment.currencySign));
        return convertView;
    }
}
