/*
 * Feeds an ExpandableListView with the fragment's order items as groups and each item's order
 * modifiers as their children. Every row uses the same item layout and formats price and line
 * amount with the owner's currency position, decimal places and sign. Data is read live from
 * owner.orderItems on each call, so a replaced list only shows after notifyDataSetChanged or a new
 * adapter. Group rows show a selection mark for selected items; child rows never show it and get a
 * grey background.
 */
package com.dormevo.wnopos.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class SplitItemAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	final SplitFragment owner;

	public SplitItemAdapter(SplitFragment owner) {
		this.owner = owner;
		inflater = LayoutInflater.from(owner.activity);
	}

	/**
	 * Assumes both positions are in range, because the modifier list of the group's item is
	 * indexed directly.
	 */
	public final Object getChild(int groupPosition, int childPosition) {
		OrderItem orderItem = (OrderItem) owner.orderItems.get(groupPosition);
		return orderItem.getOrderModifiers().get(childPosition);
	}

	/**
	 * Ids are plain positions, so the same child id occurs in every group, and hasStableIds
	 * reports false.
	 */
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder3 childViewHolder;
		// The holder, the hidden mark and the grey background are set only when a row is first
		// inflated. A recycled row keeps all three and only its texts are refreshed.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_splititem_item, null);
			childViewHolder = new ChildViewHolder3();
			childViewHolder.name = (TextView) convertView.findViewById(R.id.valName);
			childViewHolder.price = (TextView) convertView.findViewById(R.id.valPrice);
			childViewHolder.quantity = (TextView) convertView.findViewById(R.id.valNum);
			childViewHolder.amount = (TextView) convertView.findViewById(R.id.valAmount);
			childViewHolder.selected = (ImageView) convertView.findViewById(R.id.selected);
			childViewHolder.selected.setVisibility(View.INVISIBLE);
			convertView.setTag(childViewHolder);
			convertView.setBackgroundColor(owner.activity.getResources().getColor(R.color.bg_gray));
		} else {
			childViewHolder = (ChildViewHolder3) convertView.getTag();
		}
		OrderModifier om = (OrderModifier) getChild(groupPosition, childPosition);
		childViewHolder.price.setText(NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition,
						owner.decimalPlace, om.getModifierPrice(), owner.currencySign));
		childViewHolder.quantity.setText("x" + om.getQty());
		// Example: a modifier with quantity 2 at 1.5 shows x2 and an amount of 3.0, which
		// formatNumberWithLabel then renders.
		double amount = om.getQty() * om.getModifierPrice();
		childViewHolder.amount.setText(NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition,
						owner.decimalPlace, amount, owner.currencySign));

		// Modifier type 2 gets a minus sign in front; every other type gets a plus sign.
		if (om.getType() == 2) {
			childViewHolder.name.setText("-" + om.getModifierName());
		} else {
			childViewHolder.name.setText("+" + om.getModifierName());
		}

		return convertView;
	}

	public final int getChildrenCount(int groupPosition) {
		OrderItem orderItem = (OrderItem) owner.orderItems.get(groupPosition);
		return orderItem.getOrderModifiers().size();
	}

	public final Object getGroup(int groupPosition) {
		return owner.orderItems.get(groupPosition);
	}

	public final int getGroupCount() {
		return owner.orderItems.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder3 groupViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_splititem_item, null);
			groupViewHolder = new GroupViewHolder3();
			groupViewHolder.name = (TextView) convertView.findViewById(R.id.valName);
			groupViewHolder.price = (TextView) convertView.findViewById(R.id.valPrice);
			groupViewHolder.quantity = (TextView) convertView.findViewById(R.id.valNum);
			groupViewHolder.amount = (TextView) convertView.findViewById(R.id.valAmount);
			groupViewHolder.selected = (ImageView) convertView.findViewById(R.id.selected);
			convertView.setTag(groupViewHolder);

		} else {
			groupViewHolder = (GroupViewHolder3) convertView.getTag();
		}
		OrderItem orderItem = (OrderItem) owner.orderItems.get(groupPosition);
		groupViewHolder.price.setText(NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition,
                owner.decimalPlace, orderItem.getItemPrice(), owner.currencySign));
		groupViewHolder.quantity.setText("x" + orderItem.getQty());
		// The line amount is quantity times unit price, e.g. 3 at 4.2 gives 12.6.
		double amount = orderItem.getQty() * orderItem.getItemPrice();
		groupViewHolder.amount.setText(NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition,
                owner.decimalPlace, amount, owner.currencySign));
		groupViewHolder.name.setText(orderItem.getItemName());
		// Both branches are needed because a recycled row may still carry the mark of the item it
		// showed before.
		if (orderItem.isSelected()) {
			groupViewHolder.selected.setVisibility(View.VISIBLE);
		} else {
			groupViewHolder.selected.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public final boolean hasStableIds() {
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
