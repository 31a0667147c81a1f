package com.dormevo.wnopos.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.POSActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

/**
 * Lists cash movements with date, time, note, type label and formatted amount. Date and time
 * formats come from the settings at construction.
 */
public final class CashInOutAdapter extends BasePosAdapter {

	private List<CashInOut> items;
	private POSActivity activity;
	private String dateFormat;
	private String timeFormat;

	public CashInOutAdapter(POSActivity activity, List<CashInOut> items) {
		super(activity);
		this.activity = activity;
		this.items = items;
		this.dateFormat = settings.getDateFormat();
		this.timeFormat = settings.getTimeFormat();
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
		// A ViewHolder keeps references to children views to avoid unnecessary
		// calls
		// to findViewById() on each row.
		TextViewHolder holder;
		// When view is not null, we can reuse it directly, there is no need to
		// re-inflate it. We only inflate a new View when the view supplied by
		// ListView is null.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_cash_register_list_item, null);
			// Creates a ViewHolder and store references to the children
			// views
			// we want to bind data to.
			holder = new TextViewHolder();
			holder.firstText = (TextView) convertView.findViewById(R.id.cashDate);
			holder.secondText = (TextView) convertView.findViewById(R.id.cashTime);
			holder.thirdText = (TextView) convertView.findViewById(R.id.cashComment);
			holder.fourthText = (TextView) convertView.findViewById(R.id.cashType);
			holder.fifthText = (TextView) convertView.findViewById(R.id.cashName);
			// Store the holder with the view.
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextViews.
			holder = (TextViewHolder) convertView.getTag();
		}
		CashInOut cio = (CashInOut) getItem(position);
		// The note view is hidden when empty. Its text is still set below, so a recycled row shows
		// nothing stale.
		if (TextUtils.isEmpty(cio.getNote())) {
			holder.thirdText.setVisibility(View.GONE);
		} else {
			holder.thirdText.setVisibility(View.VISIBLE);
		}
		// The date goes through DateUtil and the time through DateFormatUtil, each with its own
		// format string.
		holder.firstText.setText(DateUtil.formatDate(cio.getDate(), dateFormat));
		holder.secondText.setText(DateFormatUtil.format(cio.getTime(), timeFormat));
		holder.thirdText.setText(cio.getNote());
		String type;
		// Transaction type 1 shows the pay-in label and 2 the pay-out label. Any other value shows
		// the start label.
		if (cio.getTranxType() == 1)
			type = activity.getResources().getString(R.string.lbPayIn);
		else if (cio.getTranxType() == 2) {
			type = activity.getResources().getString(R.string.lbPayOut);
		} else {
			type = activity.getResources().getString(R.string.lbStart);
		}
		holder.fourthText.setText(type);
		holder.fifthText.setText(String.valueOf(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace,
				cio.getAmount(), currencySign)));
		return convertView;
	}

}
