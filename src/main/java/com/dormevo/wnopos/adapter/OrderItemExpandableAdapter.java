/*
 * Backs the editable expandable list of the order being taken: each group is an OrderItem and each
 * child one of its OrderModifiers, both read on demand from the shared orderItems list. Row areas
 * get small listener objects, built on every bind, that read and change the adapter's
 * package-private state, chiefly selectedGroup, the index of the highlighted item or -1 for none.
 * The OrderingFragment panel is told to show the item menu, reset the selection or refresh totals
 * as items change. The overridden notifyDataSetChanged writes the list back into the activity's
 * order and syncs it while the activity's ordered flag is false.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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
import com.dormevo.wnopos.dialog.KitchenNoteDialog2;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.fragment.OrderingFragment;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

/**
 * OrderItemExpandableAdapter shows order items and their
 * modifiers in an expandable list. It extends
 * BaseExpandableListAdapter.
 */
public final class OrderItemExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Highlighted group index or -1; it is a position, so removing an earlier group must shift it,
     * as decreaseQty does.
     */
    int selectedGroup = -1;
    TakeOrderAbstractActivity activity;
    OrderingFragment panel;
    ItemService itemService;
    private LayoutInflater inflater;
    private Context context;
    private Resources resources;
    private String currencySign;
    private int decimalPlace;
    private int currencyPosition;
    /**
     * Owned by the caller and changed in place; group positions index straight into it.
     */
    List<OrderItem> orderItems;
    Company company;

    // removes a modifier from the given order item
    void removeModifier(int groupPosition, int childPosition) {
        // Removes by index only; it neither refreshes totals nor notifies the list.
        orderItems.get(groupPosition).getOrderModifiers().remove(childPosition);
    }

    // selects the group, or clears the selection if it is already selected
    void toggleSelection(int groupPosition, OrderItem item) {
        // E.g. tapping group 2 twice: the first tap sets 2 and shows its menu, the second sets -1
        // and resets the panel; no redraw is triggered here.
        if (selectedGroup != groupPosition) {
            selectedGroup = groupPosition;
            panel.showItemMenu(item);
        } else {
            selectedGroup = -1;
            panel.resetSelection();
        }
    }

    // lowers the quantity by one, removing the item when it reaches zero
    void decreaseQty(OrderItem item, int groupPosition) {
        // Above 1, one unit is subtracted, e.g. 2.5 becomes 1.5, and the item stays in the list.
        if (item.getQty() > 1) {
            item.setQty(item.getQty() - 1);
            panel.refreshTotals();
            notifyDataSetChanged();
            activity.showItemCategory(item);
        } else if (item.getQty() == 1 || item.getQty() < 1 && item.getQty() > 0) {
            orderItems.remove(groupPosition);
            // Keeps the selection on the same item: removing the selected group clears it, and
            // removing an earlier one moves it down, e.g. removing 1 while 3 is selected leaves 2.
            if (selectedGroup == groupPosition) {
                selectedGroup = -1;
                panel.resetSelection();
            } else if (selectedGroup > groupPosition) {
                selectedGroup--;
            }
            panel.refreshTotals();
            notifyDataSetChanged();
            activity.showItemCategory(item);
        }
        // Runs after either branch, so an emptied list resets the panel.
        if (orderItems.size() == 0) {
            panel.resetSelection();
        }
    }

    /**
     * Opens the kitchen-note dialog for one item; RemarkCallback receives the adapter, item,
     * adding flag and position to act on the user's choice.
     */
    void showKitchenNoteDialog(boolean isAdding, OrderItem item, int groupPosition) {
        KitchenNoteDialog2 dialog = new KitchenNoteDialog2(activity, item, itemService);
        dialog.setTitle(R.string.dlgSelectKitchenNote);
        dialog.setListener(new RemarkCallback(this, item, isAdding, groupPosition));
        dialog.show();
    }

    /**
     * @param context       activity
     * @param panel         The OrderingFragment containing this adapter
     * @param orderItemList order itemList
     */
    public OrderItemExpandableAdapter(Context context, OrderingFragment panel,
                                      List<OrderItem> orderItemList, ItemService service) {
        // The private constructor casts context to TakeOrderAbstractActivity, so only that
        // activity may be passed in.
        this(context);
        this.orderItems = orderItemList;
        this.context = context;
        this.panel = panel;
        this.itemService = service;
        inflater = LayoutInflater.from(context);
        // The application must be POSApp; currency sign, decimal places and sign position are
        // copied once and used for every row afterwards.
        POSApp posApp = (POSApp) context.getApplicationContext();
        company = posApp.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();

    }

    /**
     * Shared setup that keeps the activity and its Resources, used for the Hold label in group
     * rows.
     */
    private OrderItemExpandableAdapter(Context context) {
        this.activity = (TakeOrderAbstractActivity) context;
        this.resources = context.getResources();
    }

    @Override
    public Object getChild(final int groupPosition, int childPosition) {
        // Fetched fresh from the list on each call, so a listener holding positions reaches
        // whatever now sits at that index.
        return orderItems.get(groupPosition).getOrderModifiers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, in line with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        // Inflates once per recycled view and stores the holder in its tag; later binds reuse it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_modifier, null);
            holder = new ChildViewHolder(this);
            // In this child row tvAmount shows the modifier quantity, while tvQty and tvPrice both
            // show its line total.
            holder.tvAmount = (TextView) view.findViewById(R.id.valNum);
            holder.tvName = (TextView) view.findViewById(R.id.valName);
            holder.tvQty = (TextView) view.findViewById(R.id.valfPrice);
            holder.tvPrice = (TextView) view.findViewById(R.id.valPrice);
            holder.layoutBottom = (LinearLayout) view.findViewById(R.id.btnPrice);
            holder.layoutTop = (LinearLayout) view.findViewById(R.id.btnNum);
            holder.layoutRight = (LinearLayout) view.findViewById(R.id.onClickLayout);
            holder.layoutLeft = (LinearLayout) view.findViewById(R.id.linearLayout);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        OrderItem orderItem = (OrderItem) getGroup(groupPosition);
        if (selectedGroup == groupPosition && !orderItem.getOrderModifiers().isEmpty()) {
            holder.layoutLeft.setBackgroundResource(R.drawable.bg_order_item_select);
        } else {
            // White is set explicitly because a recycled view may still carry the highlight.
            holder.layoutLeft.setBackgroundColor(context.getResources().getColor(
                    android.R.color.white));
        }
        // toggles the selection of the group
        holder.layoutRight.setOnClickListener(new GroupClickListener(this, groupPosition, orderItem));
        // increases the modifier quantity
        holder.layoutBottom.setOnClickListener(new ModifierIncreaseListener(this, groupPosition, childPosition, holder));
        // The minus area gets a listener bound to this group and child position.
        holder.layoutTop.setOnClickListener(new ChildQtyMinusListener(this, groupPosition, childPosition, holder));
        view.setTag(holder);
        OrderModifier orderModifier = (OrderModifier) getChild(groupPosition, childPosition);
        holder.tvAmount.setText(orderModifier.getQty() + "");
        // Line total is unit price times quantity, e.g. 0.5 × 3 = 1.5, then formatted with the
        // company settings.
        String label = NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, orderModifier.getModifierPrice()
                        * orderModifier.getQty(), currencySign);
        holder.tvQty.setText(label);
        holder.tvPrice.setText(label);
        // Type 2 gets a leading minus and any other type a plus; the amount shown is not negated.
        if (orderModifier.getType() == 2) {
            holder.tvName.setText("- " + orderModifier.getModifierName());
        } else {
            holder.tvName.setText("+ " + orderModifier.getModifierName());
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_item, null);
            holder = new GroupViewHolder(this);
            holder.tvName = (TextView) view.findViewById(R.id.valName);
            holder.tvCount = (TextView) view.findViewById(R.id.valPrice);
            holder.layoutTop = (LinearLayout) view.findViewById(R.id.btnIncrease);
            holder.layoutBottom = (LinearLayout) view.findViewById(R.id.btnDecrease);
            holder.tvPrice = (TextView) view.findViewById(R.id.valNum);
            holder.tvQty = (TextView) view.findViewById(R.id.valAmount);
            holder.tvNote = (TextView) view.findViewById(R.id.valRemark);
            holder.layoutLeft = (LinearLayout) view.findViewById(R.id.selectLayout);
            holder.layoutRight = (LinearLayout) view.findViewById(R.id.orderItemLayout);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        final OrderItem orderItem = (OrderItem) getGroup(groupPosition);
        // Builds the note line from discount, hold status and remark joined by commas; e.g. a
        // discount named Staff, status 2 and remark No ice give Staff (amount), Hold, No ice.
        String remark = "";
        if (orderItem.getDiscountAmt() != 0) {
            remark = orderItem.getDiscountName() + " (" + NumberFormatUtil
                    .formatNumberWithLabel(currencyPosition, decimalPlace, orderItem.getDiscountAmt(), currencySign) + ")";
        }
        if (orderItem.getStatus() == 2) {
            remark += ", " + resources.getString(R.string.lbHold);
        }
        if (orderItem.getRemark() != null && !"".equals(orderItem.getRemark())) {
            remark += ", " + orderItem.getRemark();
        }
        if (!remark.equals("")) {
            holder.tvNote.setVisibility(View.VISIBLE);
            // Without a discount the text starts with a comma, which is cut here; the space after
            // it stays, e.g. ', Hold' becomes ' Hold'.
            if (remark.charAt(0) == ',') {
                remark = remark.substring(1);
            }
            holder.tvNote.setText(remark);
        } else {
            holder.tvNote.setVisibility(View.GONE);
        }
        holder.tvName.setText(orderItem.getItemName());
        holder.tvCount.setText(NumberFormatUtil
                .formatNumberWithLabel(currencyPosition, decimalPlace, orderItem.getItemPrice(),
                        currencySign));
        // tvQty receives the line amount, quantity times item price without discount or modifiers,
        // e.g. 2 × 3.5 = 7; tvPrice below gets the quantity.
        holder.tvQty.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, orderItem
                .getQty()
                * orderItem.getItemPrice(), currencySign));
        holder.tvPrice.setText(NumberUtil.formatQty(orderItem
                .getQty()));
        // Binding the selected row also calls showItemMenu, so each redraw of that row shows its
        // menu again.
        if (selectedGroup == groupPosition) {
            holder.layoutRight.setBackgroundResource(R.drawable.bg_order_item_select);
            panel.showItemMenu(orderItem);
        } else {
            holder.layoutRight.setBackgroundColor(
                    context.getResources().getColor(android.R.color.white));
        }
        // Listeners are rebuilt on every bind so each holds this row's current position and item.
        holder.layoutLeft.setOnClickListener(new ChildDeleteListener(this, groupPosition, orderItem));
        holder.layoutBottom.setOnClickListener(new ModifierItemClickListener(this, orderItem, groupPosition));
        holder.layoutTop.setOnClickListener(new ItemPlusClickListener(this, orderItem, groupPosition));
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

    /**
     * clears the selected group.
     */
    public void clearSelection() {
        // Only resets the index; the highlight changes at the next redraw.
        selectedGroup = -1;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base call comes first so the list redraws; then, only while the activity's ordered
        // flag is false, the order receives this list and is synced, or startNotify runs when the
        // list is empty. Every listener that notifies therefore also updates the order.
        super.notifyDataSetChanged();
        if (!activity.ordered) {
            Order order = activity.getOrder();
            order.setOrderItems(orderItems);
            if (orderItems.size() == 0) {
                activity.startNotify();
            } else {
                activity.syncOrder(order);
            }
        }
    }
}
