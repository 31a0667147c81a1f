/*
 * Shows the order being split as an expandable list. Each group is an order item and each child is
 * one of its modifiers, with the counts from sBDialog.oldItems shown beside those from
 * sBDialog.newItems. Both lists are read at the same group and child positions, so newItems must
 * hold an entry for every index of oldItems, with modifiers at matching indexes. Each bind
 * attaches fresh listeners that move one unit between the two lists and recompute totals through
 * updateTotals. Item rows also call notifyDataSetChanged so the list rebinds.
 */
package com.dormevo.wnopos.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.util.NumberFormatUtil;

/**
 * The Adapter for the split bill item list.
 */
final class OrderSplitAdapter extends BaseExpandableListAdapter {

    /**
     * Supplies the item lists, context, resources, currency settings and updateTotals; every
     * listener reaches the dialog through this field.
     */
    final SplitBillDialog sBDialog;

    OrderSplitAdapter(SplitBillDialog sBDialog) {
        this.sBDialog = sBDialog;
    }

    /**
     * Children come from the original item only; the split item's modifiers are read at the same
     * index when binding.
     */
    public Object getChild(int groupPosition,
            int childPosition) {
        OrderItem orderItem = sBDialog.oldItems.get(groupPosition);
        return orderItem.getOrderModifiers().get(childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds returns false, so an id does not identify a
     * modifier across data changes.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // A row is inflated and its views cached in the tag only when no recycled view is given;
        // later binds reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(sBDialog.context).inflate(
                    R.layout.fragment_order_split_item, null);
            holder = new ChildViewHolder();
            holder.dividerView = convertView.findViewById(R.id.groupDividerId);
            holder.remarkView = (TextView) convertView.findViewById(R.id.valRemark);
            holder.nameView = (TextView) convertView.findViewById(R.id.valName);
            holder.qtyView = (TextView) convertView.findViewById(R.id.valNum);
            holder.priceView = (TextView) convertView.findViewById(R.id.valPrice);
            holder.splitQtyView = (TextView) convertView.findViewById(R.id.valSplitNum);
            holder.increaseButton = (LinearLayout) convertView.findViewById(R.id.btnIncrease);
            holder.decreaseButton = (LinearLayout) convertView.findViewById(R.id.btnDecrease);
            holder.increaseIcon = (ImageView) convertView.findViewById(R.id.iVIncrease);
            holder.decreaseIcon = (ImageView) convertView.findViewById(R.id.iVDecrease);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        OrderItem orderItem = sBDialog.oldItems.get(groupPosition);
        final OrderModifier oldModifier =
                orderItem.getOrderModifiers().get(childPosition);

        OrderItem splitItem = sBDialog.newItems.get(groupPosition);
        final OrderModifier newModifier =
                splitItem.getOrderModifiers().get(childPosition);

        // qtyView shows the original modifier count as plain text, while splitQtyView shows the
        // split count through formatQty.
        holder.qtyView.setText("" + oldModifier.getQty());
        holder.splitQtyView.setText("" + NumberUtil.formatQty(newModifier.getQty(), 2));

        holder.priceView.setText(
                NumberFormatUtil.formatNumberWithLabel(
                        sBDialog.currencyPosition, sBDialog.decimalPlace,
                        oldModifier.getModifierPrice(), sBDialog.currencySign));

        if (oldModifier.getType() == 2) {
            // modifiers of type 2 are shown with a leading "-"
            holder.nameView.setText("-" + oldModifier.getModifierName());
        } else {
            // Any type other than 2 is shown with a leading plus.
            holder.nameView.setText("+" + oldModifier.getModifierName());
        }

        // Modifier rows reuse the item row layout, so each bind hides the step icons and the
        // remark and shows the divider.
        holder.increaseIcon.setVisibility(View.INVISIBLE);
        holder.decreaseIcon.setVisibility(View.INVISIBLE);
        holder.dividerView.setVisibility(View.VISIBLE);
        holder.remarkView.setVisibility(View.GONE);

        // When the original item's quantity is 0, the increase button only shows the select-item
        // message. Below, the decrease button does the same when the split item's quantity is 0.
        if (orderItem.getQty() == 0) {
            holder.increaseButton.setOnClickListener(new SplitIncreaseEmptyListener(this));
        } else {
            // The split modifier is passed as the source and the original as the target, the
            // reverse of the decrease listener's arguments.
            holder.increaseButton.setOnClickListener(
                    new SplitModifierIncreaseListener(this, newModifier, oldModifier,
                            holder));
        }

        if (splitItem.getQty() == 0) {
            holder.decreaseButton.setOnClickListener(new SplitDecreaseEmptyListener(this));
        } else {
            holder.decreaseButton.setOnClickListener(
                    new SplitModifierDecreaseListener(this, oldModifier, newModifier, holder));
        }

        return convertView;

    }

    public int getChildrenCount(int groupPosition) {
        return sBDialog.oldItems.get(groupPosition).getOrderModifiers().size();
    }

    public Object getGroup(int groupPosition) {
        return sBDialog.oldItems.get(groupPosition);
    }

    public int getGroupCount() {
        return sBDialog.oldItems.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(sBDialog.context).inflate(
                    R.layout.fragment_order_split_item, null);
            holder = new GroupViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.valName);
            holder.qtyView = (TextView) convertView.findViewById(R.id.valNum);
            holder.remarkView = (TextView) convertView.findViewById(R.id.valRemark);
            holder.priceView = (TextView) convertView.findViewById(R.id.valPrice);
            holder.splitQtyView = (TextView) convertView.findViewById(R.id.valSplitNum);
            holder.increaseButton = (LinearLayout) convertView.findViewById(R.id.btnIncrease);
            holder.decreaseButton = (LinearLayout) convertView.findViewById(R.id.btnDecrease);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        OrderItem oldItem = sBDialog.oldItems.get(groupPosition);
        final OrderItem newItem = sBDialog.newItems.get(groupPosition);

        holder.qtyView.setText(
                NumberUtil.formatQty(oldItem.getQty(), 2));
        holder.splitQtyView.setText(
                NumberUtil.formatQty(newItem.getQty(), 2));
        holder.priceView.setText(
                NumberFormatUtil.formatNumberWithLabel(
                        sBDialog.currencyPosition, sBDialog.decimalPlace,
                        oldItem.getItemPrice(), sBDialog.currencySign));
        holder.nameView.setText(oldItem.getItemName());

        // Status 1 appends the void label directly after any remark. For example, a remark "No
        // ice" is followed immediately by the label, and an empty remark shows the label alone.
        if (oldItem.getStatus() == 1) {
            // set remark view
            String remark = oldItem.getRemark();
            if (TextUtils.isEmpty(remark)) {
                remark = sBDialog.resources.getString(R.string.lbVoid);
            } else {
                remark += sBDialog.resources.getString(R.string.lbVoid);
            }
            holder.remarkView.setText(remark);
            holder.remarkView.setVisibility(View.VISIBLE);
        } else {
            holder.remarkView.setVisibility(View.GONE);
        }

        // Watch the argument order: the increase listener takes the split item first and the
        // decrease listener takes the original first, so each moves a unit toward a different
        // list.
        holder.increaseButton.setOnClickListener(new ItemIncreaseListener(this, newItem, oldItem,
                holder));
        holder.decreaseButton.setOnClickListener(new ItemDecreaseListener(this, oldItem,
                newItem, holder));

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
