/*
 * Supplies the service-fee spinner of ServiceFeeDialog3 from that dialog's serviceFees list, one
 * text row per fee, using the dialog's inflater and company currency settings. Each row's TextView
 * is cached in a ServiceFeeViewHolder tag.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class ServiceFeeAdapter2 extends BaseAdapter {

	final ServiceFeeDialog3 dialog;

	/**
	 * constructor.
	 *
	 * @param dialog1 dialog
	 */
	ServiceFeeAdapter2(ServiceFeeDialog3 dialog1) {
		dialog = dialog1;
	}

	@Override
	public int getCount() {
		return dialog.serviceFees.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.serviceFees.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions; ServiceFeeDialog3 maps a position back to serviceFees itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceFeeViewHolder holder;
		if (convertView == null) {
			convertView = dialog.inflater.inflate(R.layout.spinner_item, null);
			holder = new ServiceFeeViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvItem);
			convertView.setTag(holder);
		} else {
			holder = (ServiceFeeViewHolder) convertView.getTag();
		}
		ServiceFee serviceFee = dialog.serviceFees.get(position);
		// An id of -1 shows the name alone. Percentage fees append the amount to two decimals with
		// a percent sign in brackets. Other fees append the amount formatted as money with the
		// company's sign, decimal places and sign position.
		if (serviceFee.getId() == -1) {
			holder.nameText.setText(serviceFee.getName());
		} else {
			if (serviceFee.isPercentage()) {
				holder.nameText.setText(serviceFee.getName()
						+ "("
						+ NumberUtil.formatAmount(serviceFee.getAmount(),
						2) + "%)");
			} else {
				holder.nameText.setText(serviceFee.getName() + "("
						+ NumberFormatUtil.formatNumberWithLabel(
								dialog.company.getCurrencyPosition(),
								dialog.company.getDecimalPlace(),
								serviceFee.getAmount(),
								dialog.company.getCurrencySign())
						+ ")");
			}
		}

		return convertView;
	}
}
