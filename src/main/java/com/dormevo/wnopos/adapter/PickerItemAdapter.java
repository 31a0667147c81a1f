/*
 * Binds pickable Item objects to rows that show the name, the price and a check mark that mirrors
 * the item's picked flag. The price is formatted with the currency position, decimal places and
 * sign inherited from BasePosAdapter. Each row's child views are looked up once and kept in a
 * PickerItemHolder tag, so a recycled row is only rebound.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

public final class PickerItemAdapter extends BasePosAdapter {

	private List<Item> items;

	public PickerItemAdapter(Context context, List<Item> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		PickerItemHolder holder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.picker_item_item, null);
			holder = new PickerItemHolder();
			holder.nameView = (TextView) vi.findViewById(R.id.valName);
			holder.priceView = (TextView) vi.findViewById(R.id.valPrice);
			holder.checkView = (CheckedTextView) vi.findViewById(R.id.check);
			vi.setTag(holder);
		} else {
			holder = (PickerItemHolder) vi.getTag();
		}

		// Setting all values in listview
		Item item = (Item) getItem(position);
		holder.nameView.setText(item.getName());
		// The currency settings come from the BasePosAdapter base class, so every row formats its
		// price the same way.
		String price = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, item.getPrice(),
				currencySign);
		holder.priceView.setText(price);
		// The check state is set on every bind, both on and off, so a recycled row never keeps the
		// previous item's mark.
		holder.checkView.setChecked(item.isPicked());
		return vi;
	}

}
