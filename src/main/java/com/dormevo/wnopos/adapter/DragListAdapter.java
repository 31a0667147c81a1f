/*
 * Provides a base list adapter over a mutable list that inflates one shared row layout and leaves
 * all field binding to subclasses through bindView. It keeps the company's currency sign, decimal
 * place count and currency position, read once at construction, in public fields. It also tracks a
 * selected index that starts at -1.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;

import java.util.List;

public abstract class DragListAdapter<T> extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<T> items;
	/**
	 * Stays -1 until setSelectedPosition stores another index; setting it does not redraw the
	 * list.
	 */
	private int selectedPosition = -1;
	public String currencySign;
	public int decimalPlace;
	public int currencyPosition;

	/**
	 * The application context must be a POSApp with a company set, because the currency settings
	 * are read from it here.
	 */
	public DragListAdapter(Context ctx, List<T> items) {
		this.items = items;
		POSApp app = (POSApp) ctx.getApplicationContext();
		Company c = app.getCompany();
		inflater = LayoutInflater.from(ctx);
		currencySign = c.getCurrencySign();
		decimalPlace = c.getDecimalPlace();
		currencyPosition = c.getCurrencyPosition();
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

	public abstract void bindView(T item, View convertView);

	public abstract void reload();

	/**
	 * Both mutators change the shared list and then call notifyDataSetChanged so that the view
	 * redraws.
	 */
	public final void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	public final void addItem(T item, int position) {
		items.add(position, item);
		notifyDataSetChanged();
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * A new row gets a DragItemHolder in its tag, which bindView can read back from the tag to
	 * fill in the row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.mgr_item_item, parent, false);
			DragItemHolder holder = new DragItemHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.valName);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.valPrice);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.drag_list_item_image);
			convertView.setTag(holder);

		} else {
			convertView.getTag();
		}
		bindView(items.get(position), convertView);
		return convertView;
	}

}
