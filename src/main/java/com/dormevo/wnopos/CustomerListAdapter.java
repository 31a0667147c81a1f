/*
 * Supplies the customer activity's filtered list to a list view, one row per customer showing
 * name, address and phone. Rows are recycled through a view holder kept in the row's tag, and the
 * row at the activity's selected position is painted with the selection color while every other
 * row is reset to transparent.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.bean.Customer;

final class CustomerListAdapter extends BaseAdapter {

    final CustomerActivity activity;

    private CustomerListAdapter(CustomerActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this constructor, which delegates to the
     * private one.
     */
    CustomerListAdapter(CustomerActivity activity, byte b) {
        this(activity);
    }

    public final int getCount() {
        return activity.filteredCustomers.size();
    }

    public final Object getItem(int position) {
        return activity.filteredCustomers.get(position);
    }

    public final long getItemId(int position) {
        // Ids are the positions themselves, so an id shifts whenever the filtered list changes.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder holder;
        // A fresh row is inflated and its four views are looked up once; a recycled row gets its
        // holder back from the tag instead.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.fragment_customer_item, null);
            holder = new CustomerViewHolder(this, (byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.customerName);
            holder.addressView = (TextView) convertView.findViewById(R.id.customerAddress);
            holder.telView = (TextView) convertView.findViewById(R.id.customerTel);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (CustomerViewHolder) convertView.getTag();
        }

        // highlight the selected item

        if (activity.selectedPosition == position) {
            holder.itemLayout.setBackgroundResource(R.color.item_selected);
        } else {
            // Reset explicitly because a recycled row may still carry the highlight from another
            // position.
            holder.itemLayout.setBackgroundResource(android.R.color.transparent);
        }

        Customer customer = (Customer) getItem(position);
        holder.nameView.setText(customer.getName());
        String address = customer.getAddress1();
        // The second address line is appended with a space only when it is non-null and non-empty,
        // e.g. "A1" and "A2" give "A1 A2", while "A1" and "" give "A1".
        if (customer.getAddress2() != null && !customer.getAddress2().equals("")) {
            address += " " + customer.getAddress2();
        }

        holder.addressView.setText(address);
        holder.telView.setText(customer.getTel());
        return convertView;
    }

}
