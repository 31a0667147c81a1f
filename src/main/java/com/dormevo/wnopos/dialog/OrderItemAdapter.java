/*
 * Adapts the dialog's orderItems list to list rows, reading the list live through the dialog so
 * removals show after notifyDataSetChanged. Each row keeps its views in an OrderItemViewHolder set
 * as the view tag. Every bind fills the texts, sets whether the quantity can change, and attaches
 * fresh increase and decrease listeners tied to that position's item and holder.
 */
package com.dormevo.wnopos.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.NumberFormatUtil;

/**
 * order item adapter.
 * 
 */
final class OrderItemAdapter extends BaseAdapter {

	final CustomerOrderItemDialog dialog;

	/**
	 * constructor.
	 *
	 * @param dialog1 dialog
	 */
	OrderItemAdapter(CustomerOrderItemDialog dialog1) {
		dialog = dialog1;
	}

	@Override
	public int getCount() {
		return dialog.orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.orderItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when an item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.context).inflate(
					R.layout.fragment_order_item, null);
			holder = new OrderItemViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.valName);
			holder.priceText = (TextView) convertView.findViewById(R.id.valPrice);
			holder.increaseButton = (LinearLayout) convertView.findViewById(R.id.btnIncrease);
			holder.decreaseButton = (LinearLayout) convertView.findViewById(R.id.btnDecrease);
			holder.increaseIcon = (ImageView) convertView.findViewById(R.id.iVIncrease);
			holder.decreaseIcon = (ImageView) convertView.findViewById(R.id.iVDecrease);

			holder.qtyText = (TextView) convertView.findViewById(R.id.valNum);
			holder.amountText = (TextView) convertView.findViewById(R.id.valAmount);
			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}

		final OrderItem item = dialog.orderItems.get(position);
		holder.priceText.setText(NumberFormatUtil.formatNumberWithLabel(dialog.currencyPosition,
				dialog.decimalPlace, item.getItemPrice(), dialog.currencySign));
		holder.qtyText.setText(item.getQty() + "");
		double totalPrice = item.getQty() * item.getItemPrice();
		holder.amountText.setText(NumberFormatUtil.formatNumberWithLabel(dialog.currencyPosition,
				dialog.decimalPlace, totalPrice, dialog.currencySign));
		holder.nameText.setText(item.getItemName());

		// Items with a non-zero id get hidden icons and disabled controls, so only id 0 items can
		// be changed here. Both branches set every flag because a recycled row would otherwise
		// keep the previous item's state.
		if (item.getId() != 0) {
			holder.increaseIcon.setVisibility(View.GONE);
			holder.decreaseIcon.setVisibility(View.GONE);
			holder.increaseButton.setEnabled(false);
			holder.decreaseButton.setEnabled(false);
		} else {
			holder.increaseIcon.setVisibility(View.VISIBLE);
			holder.decreaseIcon.setVisibility(View.VISIBLE);
			holder.increaseButton.setEnabled(true);
			holder.decreaseButton.setEnabled(true);
		}

		// Listeners are replaced on each bind so a recycled row never acts on the item it showed
		// before.
		holder.increaseButton.setOnClickListener(new IncreaseClickListener(this, item, holder));
		holder.decreaseButton.setOnClickListener(new DecreaseClickListener(this, item, holder));
		return convertView;
	}

}
