/*
 * Binds the owner's fees list to grid cells of gridview_item_text, reusing views through
 * FeeViewHolder tags. Entry 0 is always labelled as no surcharge; the others show the fee name
 * with its amount in brackets.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ServiceFee;

final class ServiceFeeAdapter extends BaseAdapter {
	final ServiceFeeDialog2 owner;

	private ServiceFeeAdapter(ServiceFeeDialog2 owner) {
		super();
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	ServiceFeeAdapter(ServiceFeeDialog2 owner, byte b) {
		this(owner);
	}

	@Override
	public int getCount() {
		return owner.fees.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.fees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeeViewHolder holder;
		if (convertView == null) {
			convertView = owner.inflater
					.inflate(R.layout.gridview_item_text, null);
			holder = new FeeViewHolder(this, (byte) 0);
			holder.nameView = ((TextView) convertView.findViewById(R.id.name));
			convertView.setTag(holder);
		} else {
			holder = (FeeViewHolder) convertView.getTag();
		}
		ServiceFee sf = (ServiceFee) owner.fees.get(position);

		// Position 0 takes its label from resources whatever fee object sits there.
		if (position == 0) {
			holder.nameView.setText(owner.resources
					.getString(R.string.lbNoSubcharge));
		} else {
			// Percentage fees format the amount to 2 decimals and append a percent sign.
			if (sf.isPercentage()) {
				holder.nameView.setText(sf.getName() + "("
						+ NumberUtil.formatNumber(sf.getAmount(), 2)
						+ "%)");
			} else {
				// Fixed amounts use Java's default double text, so an amount of 5 shows as
				// "(5.0)".
				holder.nameView.setText(sf.getName() + "("
						+ sf.getAmount() + ")");
			}
		}

		return convertView;
	}
}
