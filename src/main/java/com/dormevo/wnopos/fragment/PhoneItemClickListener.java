/*
 * When a phone suggestion is tapped, copies that customer's phone, name and email into the form,
 * matching on the exact phone text.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dormevo.wnopos.bean.Customer;

final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	final ReservationFragment fragment;

	PhoneItemClickListener(ReservationFragment reservationFragment) {
		fragment = reservationFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, final View view, int arg2,
			long arg3) {
		// android.R.id.text1 is the single text view of the simple_list_item_1 rows set up in
		// CustomerLoadTask.
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		String phone = textView.getText().toString();
		if (fragment.customers != null && fragment.customers.size() > 0) {
			// Every match overwrites the fields, so with a duplicate number the last customer
			// wins.
			for (Customer cust : fragment.customers) {
				String tel = cust.getTel();
				if (tel.equals(phone)) {
					fragment.phoneEdit.setText(cust.getTel());
					fragment.nameEdit.setText(cust.getName());
					fragment.emailEdit.setText(cust.getEmail());
				}
			}
		}

	}
}
