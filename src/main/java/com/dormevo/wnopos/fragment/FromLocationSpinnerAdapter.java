/*
 * Spinner adapter whose rows show names from the owner's categories list; InventoryAdjustFragment2
 * sets it on toCategorySpinner.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;

import java.util.List;

final class FromLocationSpinnerAdapter extends TextListAdapter<Field> {
	final InventoryAdjustFragment2 owner;

	FromLocationSpinnerAdapter(InventoryAdjustFragment2 fragment, List<Field> categories, Context context) {
		super(categories, context);
		owner = fragment;
	}

	@Override
	public final void bindText(TextView textView, int position) {
		// Reads owner.categories, which is the same list handed to the constructor in
		// InventoryAdjustFragment2.onActivityCreated.
		String category = owner.categories.get(position).getName();
		textView.setText(category);
	}
}
