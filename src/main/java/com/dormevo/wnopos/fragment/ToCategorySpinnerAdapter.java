/*
 * Spinner adapter whose rows show names from the owner's locations list; InventoryAdjustFragment2
 * sets it on fromLocationSpinner.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;

import java.util.List;

final class ToCategorySpinnerAdapter extends TextListAdapter<Field> {
	final InventoryAdjustFragment2 owner;

	ToCategorySpinnerAdapter(InventoryAdjustFragment2 fragment, List<Field> locations, Context context) {
		super(locations, context);
		owner = fragment;
	}

	@Override
	public final void bindText(TextView textView, int position) {
		// Reads owner.locations, which is the same list handed to the constructor in
		// onActivityCreated.
		String local = owner.locations.get(position).getName();
		textView.setText(local);
	}
}
