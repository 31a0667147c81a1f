/*
 * When a name suggestion is tapped, copies phone, name and email into the form from the customer
 * whose name equals the tapped text.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dormevo.wnopos.bean.Customer;

final class NameItemClickListener implements AdapterView.OnItemClickListener {
	final ReservationFragment fragment;

	NameItemClickListener(ReservationFragment reservationFragment) {
		fragment = reservationFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, final View view, int arg2,
			long arg3) {
		// The row text comes from android.R.id.text1, the single text view of the
		// simple_list_item_1 rows built in CustomerLoadTask.
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		String name = textView.getText().toString();
		if (fragment.customers != null && fragment.customers.size() > 0) {
			// There is no break: if several customers share the name, the last one in the list
			// decides the fields.
			for (Customer cust : fragment.customers) {
				String custName = cust.getName();
				if (custName.equals(name)) {
					fragment.phoneEdit.setText(cust.getTel());
					fragment.nameEdit.setText(cust.getName());
					fragment.emailEdit.setText(cust.getEmail());
				}
			}
		}

	}
}
