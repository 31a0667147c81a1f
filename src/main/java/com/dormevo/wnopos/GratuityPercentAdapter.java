/*
 * Lists gratuity percentages, one row per Integer in percents. Each row shows the number followed
 * by a percent sign in the name view and leaves the amount view empty. Rows are reused through a
 * DiscountItemHolder kept in the view's tag.
 */
package com.dormevo.wnopos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class GratuityPercentAdapter extends BaseAdapter {
	final GratuityActivity activity;
	private List<Integer> percents;

	public GratuityPercentAdapter(GratuityActivity gratuityActivity,
			List<Integer> pPercents) {
		activity = gratuityActivity;
		percents = pPercents;
	}

	@Override
	public final int getCount() {
		return percents.size();
	}

	@Override
	public final Object getItem(final int position) {
		return percents.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View v;
		DiscountItemHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder is stored as the tag.
		if (convertView == null) {
			v = activity.getLayoutInflater()
					.inflate(R.layout.list_discount_item, null);
			holder = new DiscountItemHolder(this, (byte) 0);
			holder.amountView = (TextView) v.findViewById(R.id.amount);
			holder.nameView = (TextView) v.findViewById(R.id.name);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (DiscountItemHolder) v.getTag();
		}
		int item = percents.get(position);
		// Cleared on every bind because a recycled row may still carry earlier text.
		holder.amountView.setText("");
		holder.nameView.setText(String.valueOf(item) + "%");
		return v;
	}
}
