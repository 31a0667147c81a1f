/*
 * Lists currencies one per row, showing sign, code and description, with a marker image visible
 * only on a currency whose isUse() is true. Each row is inflated once and then recycled through a
 * CurrencyViewHolder kept in the view tag.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Currency;

import java.util.List;

public final class CurrencyAdapter extends BaseAdapter {
	private final Context context;
	private final List<Currency> currencies;
	private final LayoutInflater inflater;

	public CurrencyAdapter(Context context, List<Currency> currencies) {
		this.context = context;
		this.currencies = currencies;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return currencies.size();
	}

	public Object getItem(int position) {
		return currencies.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every field is set on both the new and the recycled path, because a recycled view still
	 * shows the values of the row it last displayed.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Currency currency = (Currency) getItem(position);
		CurrencyViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.currency_list_item, null);
			holder = new CurrencyViewHolder();
			holder.signView = (TextView) convertView
					.findViewById(R.id.currencySign);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.currencyCode);
			holder.descView = (TextView) convertView
					.findViewById(R.id.currencyDesc);
			holder.defaultView = (ImageView) convertView
					.findViewById(R.id.currencyDefault);
			convertView.setTag(holder);
		} else {
			holder = (CurrencyViewHolder) convertView.getTag();
		}
		holder.signView.setText(currency.getSign());
		holder.codeView.setText(currency.getCode());
		holder.descView.setText(currency.getDesc());

		// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
		// between used and unused currencies.
		if (currency.isUse()) {
			holder.defaultView.setVisibility(View.VISIBLE);
		} else {
			holder.defaultView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
