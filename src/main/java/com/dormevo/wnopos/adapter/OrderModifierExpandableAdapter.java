/*
 * Displays the order's items and their modifiers as a read-only expandable list for
 * OrderedFragment: it sets no click listeners and hides the plus and minus icons. Highlighting
 * follows panel.getSelectedIndex() rather than state of its own. Item status codes drive the
 * display: 1 marks a void with dashes in place of amounts, 2 adds a Hold label and 4 strikes the
 * row through. Its notifyDataSetChanged writes the list into the activity's order and syncs it
 * only when the activity's ordered flag is true, the reverse of OrderItemExpandableAdapter.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.fragment.OrderedFragment;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

public final class OrderModifierExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference; getGroupView also writes orderQty back into its items.
     */
    private List<OrderItem> orderItems;
    private OrderedFragment panel;
    private TakeOrderAbstractActivity activity;
    private String currencySign;
    private int decimalPlace;
    private int currencyPosition;
    private Context context;
    private Resources resources;

    /**
     * context must be a TakeOrderAbstractActivity and its application a POSApp, or the casts here
     * fail; currency settings are copied once.
     */
    public OrderModifierExpandableAdapter(Context context, OrderedFragment panel, List<OrderItem> orderItems) {
        this.context = context;
        this.activity = (TakeOrderAbstractActivity) context;
        this.orderItems = orderItems;
        this.panel = panel;
        resources = context.getResources();
        POSApp posApp = (POSApp) context.getApplicationContext();
        Company company = posApp.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Modifier read from the item's own list on each call.
        return orderItems.get(groupPosition).getOrderModifiers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, in line with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        ModifierViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_modifier, null);
            holder = new ModifierViewHolder(this);
            // Uses the same layout and ids as the editable child rows: valNum shows the quantity,
            // and valfPrice and valPrice the line total.
            holder.quantityText = (TextView) view.findViewById(R.id.valNum);
            holder.nameText = (TextView) view.findViewById(R.id.valName);
            holder.priceText = (TextView) view.findViewById(R.id.valfPrice);
            holder.fullPriceText = (TextView) view.findViewById(R.id.valPrice);
            holder.layout = (LinearLayout) view.findViewById(R.id.linearLayout);
            view.setTag(holder);
        } else {
            holder = (ModifierViewHolder) view.getTag();
        }
        OrderItem orderItem = orderItems.get(groupPosition);
        // Children of the selected group share its highlight; the explicit white reset covers
        // recycled views.
        if (panel.getSelectedIndex() == groupPosition && !orderItem.getOrderModifiers().isEmpty()) {
            holder.layout.setBackgroundResource(R.drawable.bg_order_item_select);
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(
                    android.R.color.white));
        }
        OrderModifier orderModifier = (OrderModifier) getChild(groupPosition, childPosition);
        holder.quantityText.setText(orderModifier.getQty() + "");
        // Line total is modifier price times quantity, e.g. 1.25 × 2 = 2.5 before formatting.
        String label = NumberFormatUtil.formatNumberWithLabel(
                currencyPosition,
                decimalPlace,
                orderModifier.getModifierPrice() * orderModifier.getQty(), currencySign);
        holder.priceText.setText(label);
        holder.fullPriceText.setText(label);
        // Type 2 is labelled with a minus and other types with a plus; the amount itself is not
        // negated.
        if (orderModifier.getType() == 2) {
            holder.nameText.setText("- " + orderModifier.getModifierName());
        } else {
            holder.nameText.setText("+ " + orderModifier.getModifierName());
        }
        // For a void item only the full price becomes '-'; priceText keeps the computed total.
        if (orderItem.getStatus() == 1) {
            holder.fullPriceText.setText("-");
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orderItems.get(groupPosition).getOrderModifiers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return orderItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        ItemGroupViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_item, null);
            holder = new ItemGroupViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.valName);
            holder.priceText = (TextView) view.findViewById(R.id.valPrice);
            holder.quantityText = (TextView) view.findViewById(R.id.valNum);
            // Icons are hidden only when a row is first inflated; no bind path shows them, so
            // recycled rows stay hidden.
            holder.increaseIcon = (ImageView) view.findViewById(R.id.iVIncrease);
            holder.decreaseIcon = (ImageView) view.findViewById(R.id.iVDecrease);
            // hide the plus and minus icons
            holder.increaseIcon.setVisibility(View.INVISIBLE);
            holder.decreaseIcon.setVisibility(View.INVISIBLE);
            holder.amountText = (TextView) view.findViewById(R.id.valAmount);
            holder.remarkText = (TextView) view.findViewById(R.id.valRemark);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.orderItemLayout);
            view.setTag(holder);
        } else {
            holder = (ItemGroupViewHolder) view.getTag();
        }
        OrderItem orderItem = orderItems.get(groupPosition);
        // Drawing a group copies qty into orderQty on the shared item, so this side effect happens
        // on every redraw of that row.
        orderItem.setOrderQty(orderItem.getQty());
        holder.priceText.setText(NumberFormatUtil
                .formatNumberWithLabel(currencyPosition, decimalPlace, orderItem.getItemPrice(),
                        currencySign));
        holder.quantityText.setText(NumberUtil.formatQty(
                orderItem.getQty()));
        // Amount is quantity times item price without discount or modifiers, e.g. 3 × 2.0 = 6.0; a
        // void item shows '-' instead below.
        double amount = orderItem.getQty() * orderItem.getItemPrice();
        holder.amountText
                .setText(NumberFormatUtil
                        .formatNumberWithLabel(currencyPosition, decimalPlace, amount, currencySign));
        holder.nameText.setText(orderItem.getItemName());
        String remark = "";
        // The note line joins discount, status label and remark with commas, e.g. status 1 with
        // remark Spilled gives ', Void, Spilled' before the leading comma is cut.
        if (orderItem.getDiscountAmt() != 0) {
            remark = orderItem.getDiscountName() + " (" + NumberFormatUtil
                    .formatNumberWithLabel(currencyPosition, decimalPlace, orderItem.getDiscountAmt(),
                            currencySign) + ")";
        }
        if (orderItem.getStatus() == 1) {
            remark += ", " + resources.getString(R.string.lbVoid);
            holder.amountText.setText("-");
        } else if (orderItem.getStatus() == 2) {
            remark += ", " + resources.getString(R.string.lbHold);
        }
        if (orderItem.getRemark() != null && !"".equals(orderItem.getRemark())) {
            remark += ", " + orderItem.getRemark();
        }
        if (!remark.equals("")) {
            holder.remarkText.setVisibility(View.VISIBLE);
            // Only the comma is cut, so ', Void' becomes ' Void' with its leading space.
            if (remark.charAt(0) == ',') {
                remark = remark.substring(1);
            }
            holder.remarkText.setText(remark);
        } else {
            holder.remarkText.setVisibility(View.GONE);
        }
        // The else branch clears the strike-through flag because a recycled row may still carry
        // the strike-through.
        if (orderItem.getStatus() == 4) {
            // OR-ing adds the strike-through bit while keeping every other paint flag on the four
            // texts.
            holder.nameText.setPaintFlags(
                    holder.nameText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceText.setPaintFlags(
                    holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.quantityText.setPaintFlags(
                    holder.quantityText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.amountText.setPaintFlags(
                    holder.amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.nameText.setPaintFlags(
                    holder.nameText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.priceText.setPaintFlags(
                    holder.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.quantityText.setPaintFlags(
                    holder.quantityText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.amountText.setPaintFlags(
                    holder.amountText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Unlike the editable adapter, drawing the selected row does not open any menu.
        if (panel.getSelectedIndex() == groupPosition) {
            holder.itemLayout.setBackgroundResource(R.drawable.bg_order_item_select);
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(
                    android.R.color.white));
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // After the base redraw, the order is synced only when the activity's ordered flag is
        // true; otherwise nothing is written back.
        super.notifyDataSetChanged();
        if (activity.ordered) {
            Order order = activity.getOrder();
            order.setOrderItems(orderItems);
            activity.syncOrder(order);
        }
    }
}
