/*
 * Builds an order on screen: lists its items in an expandable list, keeps the subtotal and item
 * count current, and offers a bottom menu whose buttons depend on the table id. The callback and
 * task classes in this package share its package-private fields, such as order, orderItems,
 * selectedItem and orderItemAdapter, and read or replace them. onAttach must run before
 * onActivityCreated. onActivityCreated copies settings, company, order, services and permissions
 * from the activity, then calls refreshItemList. showItemMenu selects an item and reveals the item
 * menu; resetSelection clears both.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.adapter.OrderItemExpandableAdapter;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.dialog.KitchenNoteDialog2;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.dialog.ModifierDialog2;
import com.dormevo.wnopos.dialog.OrderItemPriceDialog;
import com.dormevo.wnopos.dialog.OrderItemQtyDialog;
import com.dormevo.wnopos.dialog.PaymentDiscountDialog;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.List;

public final class OrderingFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and read from onActivityCreated onward, so the fragment must be attached
     * before anything else here runs.
     */
    TakeOrderAbstractActivity activity;
    /**
     * A new instance is made on each refreshItemList call; callbacks call notifyDataSetChanged on
     * whichever instance is current.
     */
    OrderItemExpandableAdapter orderItemAdapter;
    /**
     * Taken from the activity's getOrderItems in onActivityCreated and refreshItemList, and
     * replaced by SendOrderTask with the returned order's list after a successful send.
     */
    List<OrderItem> orderItems;
    Company company;
    AppPreferences posSetting;
    ItemService orderService;
    OrderDiscountFacade discountService;
    /**
     * Item the item-menu buttons act on; it is null after resetSelection, which also hides the
     * menu holding those buttons.
     */
    OrderItem selectedItem;
    /**
     * Taken from the activity in onActivityCreated and refreshItemList, and replaced by
     * SendOrderTask with the order returned by a successful send.
     */
    Order order;
    private TextView quantityView, subTotalView;
    private FrameLayout menuContainer;
    private LayoutInflater inflater;
    private LinearLayout menuLayout;
    /**
     * Table orders bind sendButton and holdItemButton, and take-out orders bind paymentButton and
     * discountButton; the other pair stays null.
     */
    private Button kitchenNoteButton, itemQtyButton, modifierButton, discountButton, holdItemButton,
            changePriceButton, sendButton, paymentButton;
    /**
     * Copied from the company once in onActivityCreated, then used to format the subtotal and
     * passed to the price dialog.
     */
    private int decimalPlace;
    private int currencyPosition;
    private String currencySign;
    /**
     * All three gate actions through isManagerPermission; paymentPermission and itemPermission
     * also set button visibility through isShow.
     */
    private RolePermission paymentPermission, itemPermission, discountPermission;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds views here; the bottom menu waits for onActivityCreated, because its layout
        // depends on the order's table id.
        rootView = inflater.inflate(R.layout.fragment_ordering, container, false);
        subTotalView = (TextView) rootView.findViewById(R.id.valSubTotal);
        quantityView = (TextView) rootView.findViewById(R.id.valQuantity);
        menuContainer = (FrameLayout) rootView.findViewById(R.id.itemMenu);
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Everything below reads the activity set in onAttach, and the order must already exist
        // because its table id chooses the menu layout.
        posSetting = activity.getSettings();
        company = activity.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        order = activity.getOrder();
        orderItems = activity.getOrderItems();
        orderService = activity.getItemService();
        discountService = activity.getDiscountFacade();

        // init permission
        discountPermission = activity.getPermission100();
        paymentPermission = activity.getPermission90();
        itemPermission = activity.getPermission201();
        View menuLayout;

        // init the bottom menu; table ids 0 and -10 are take out orders
        if (order.getTableId() != 0 && order.getTableId() != -10L) {
            // The table layout adds send and hold buttons; the take-out layout instead adds
            // payment and discount. Both layouts must contain menuLayout and the change price,
            // kitchen note, item quantity and modifier buttons, since those are looked up outside
            // the branch.
            menuLayout = inflater.inflate(R.layout.fragment_ordering_menu, null);
            sendButton = (Button) menuLayout.findViewById(R.id.menuSend);
            sendButton.setOnClickListener(this);
            holdItemButton = (Button) menuLayout.findViewById(R.id.menuHoldItem);
            holdItemButton.setOnClickListener(this);
        } else {
            // take out menu
            menuLayout = inflater.inflate(R.layout.fragment_ordering_takeout_menu, null);
            paymentButton = (Button) menuLayout.findViewById(R.id.btnPayment);
            paymentButton.setOnClickListener(this);
            discountButton = (Button) menuLayout.findViewById(R.id.menuDiscount);
            discountButton.setOnClickListener(this);
        }
        // The inner part that showItemMenu shows and resetSelection hides, while the rest of the
        // inflated menu stays visible.
        this.menuLayout = (LinearLayout) menuLayout.findViewById(R.id.menuLayout);
        changePriceButton = (Button) menuLayout.findViewById(R.id.menuChangePrice);
        changePriceButton.setOnClickListener(this);
        kitchenNoteButton = (Button) menuLayout.findViewById(R.id.menuKitchenNote);
        itemQtyButton = (Button) menuLayout.findViewById(R.id.menuItemQty);
        modifierButton = (Button) menuLayout.findViewById(R.id.menuModifier);
        kitchenNoteButton.setOnClickListener(this);
        itemQtyButton.setOnClickListener(this);
        modifierButton.setOnClickListener(this);

        // Removes a menu added by an earlier call so the container holds only one.
        menuContainer.removeAllViewsInLayout();
        menuContainer.addView(menuLayout);

        // Must run after the buttons are bound, because it ends in resetSelection, which changes
        // their visibility.
        refreshItemList();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails unless the host activity extends TakeOrderAbstractActivity.
        this.activity = (TakeOrderAbstractActivity) activity;
    }

    /**
     * Rebuilds the list from scratch: a new adapter, every group expanded, the last group
     * selected, no item selected and totals recomputed. Callbacks that only edit existing items
     * call notifyDataSetChanged instead.
     */
    public void refreshItemList() {
        // update orderItems in current order (the activity's: a split or a new order may have replaced it)
        if (!activity.skipOrderSync) {
            // When skipOrderSync is set, the fragment keeps its current order and list as they
            // are.
            order = activity.getOrder();
            orderItems = activity.getOrderItems();
            order.setOrderItems(orderItems);
        }
        // show the empty hint when there are no items
        TextView emptyElement = (TextView) rootView.findViewById(R.id.valEmpty);
        if (orderItems.size() > 0) {
            emptyElement.setVisibility(View.GONE);
        } else {
            emptyElement.setVisibility(View.VISIBLE);
        }
        // fragment_ordering must hold an ExpandableListView with android.R.id.list, or the cast
        // fails.
        ExpandableListView list = (ExpandableListView) rootView.findViewById(android.R.id.list);
        list.setGroupIndicator(null);
        orderItemAdapter = new OrderItemExpandableAdapter(activity, this, orderItems,
                orderService);
        list.setChildIndicator(null);
        list.setDividerHeight(0);
        list.setAdapter(orderItemAdapter);
        list.setOnGroupClickListener(new OrderGroupClickListener(this));
        // Selects the newest group, for example index 4 when there are five items.
        list.setSelectedGroup(orderItems.size() - 1);

        // Expands each group so every item's children are visible, and OrderGroupClickListener
        // keeps them open.
        for (int i = 0; i < orderItems.size(); i++) {
            list.expandGroup(i);
        }
        // Runs after the adapter is created, because it calls clearSelection on it.
        resetSelection();
        // calculate totals and update the views
        refreshTotals();
    }

    /**
     * sendButton and paymentButton are compared first; either may be null for the other kind of
     * order, and null never equals the clicked view.
     */
    @Override
    public void onClick(View v) {
        if (v == sendButton) {

            //remove the 0 item before send
            for (int i = 0; i < orderItems.size(); i++) {
                // Drops lines with quantity 0 in place, stepping i back after a removal so the
                // item that moves into slot i is not skipped; quantities [0, 0, 2] leave [2].
                OrderItem oi = orderItems.get(i);
                if (oi.getQty() == 0) {
                    orderItems.remove(oi);
                    i--;
                }
            }
            if (orderItems.size() > 0) {
                // The send runs as SendOrderTask through ProgressDialogTask on the AsyncTask
                // thread pool.
                new ProgressDialogTask(new SendOrderTask(OrderingFragment.this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else { //msgSendNoRecord
                Toast.makeText(activity, R.string.msgSendNoRecord, Toast.LENGTH_LONG).show();
            }
        } else if (v == paymentButton) {
            // An empty order is not paid; a toast is shown instead.
            if (orderItems.size() == 0) {
                Toast.makeText(activity, R.string.empty, Toast.LENGTH_LONG).show();
            } else {
                // With inventory management on, checkout happens only from PaymentCheckTask, after
                // the inventory check.
                if (posSetting.isUseInventoryManage()) {
                    //check inventory use detail first
                    new ProgressDialogTask(new PaymentCheckTask(OrderingFragment.this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
                } else {
                    checkout();
                }
            }
        } else {
            if (v == kitchenNoteButton) {
                KitchenNoteDialog2 dialog = new KitchenNoteDialog2(activity, selectedItem, orderService);
                dialog.setTitle(R.string.dlgSelectKitchenNote);
                dialog.setListener(new KitchenNoteCallback(this));
                dialog.show();
            } else if (v == modifierButton) {
                // Opens modifiers for the selected item with count 0, where ModifierSelectCallback
                // passes 1; ListRefreshCallback recomputes totals when the dialog returns.
                List<ModifierGroup> modifiers = orderService.getModifierGroups(selectedItem.getModifierGroupId(), selectedItem.getTax1Id(), selectedItem.getTax2Id(), selectedItem.getTax3Id(),
                        activity.getCompany().isItemPriceIncludeTax(), activity.getCompany().getTax1(), activity.getCompany().getTax2(), activity.getCompany().getTax3(), activity.getCompany().getDecimalPlace());
                ModifierDialog2 dialog2 = new ModifierDialog2(activity, selectedItem, 0, true, modifiers);
                dialog2.setResultListener(new ListRefreshCallback(this));
                dialog2.show();
            } else if (v == discountButton) {
                // When the permission requires a manager, the confirmation comes first and its
                // callback opens the same dialog that the else branch opens directly; change price
                // below follows the same pattern.
                if (discountPermission.isManagerPermission()) {
                    ManagerConfirmDialog dialog = new ManagerConfirmDialog(activity);
                    dialog.setListener(new DiscountAuthCallback(this));
                    dialog.show();
                } else {
                    showDiscountDialog(selectedItem);
                }
            } else if (v == itemQtyButton) {
                // ModifierSelectCallback handles the confirmed item and may open a modifier dialog
                // before the list refreshes.
                OrderItemQtyDialog dialog = new OrderItemQtyDialog(activity, selectedItem);
                dialog.setOnConfirmListener(
                        new ModifierSelectCallback(this));
                dialog.show();
            } else if (v == holdItemButton) {
                // toggle hold status (2) and normal status (0)
                if (selectedItem.getStatus() != 2) {
                    selectedItem.setStatus(2);
                } else {
                    selectedItem.setStatus(0);
                }
                // A status change only needs a redraw; totals are not recomputed here.
                orderItemAdapter.notifyDataSetChanged();

            } else if (v == changePriceButton) {
                if (itemPermission.isManagerPermission()) {
                    ManagerConfirmDialog dialog = new ManagerConfirmDialog(activity);
                    dialog.setListener(new ChangePriceAuthCallback(this));
                    dialog.show();
                } else {
                    showPriceDialog(selectedItem);
                }

            }
        }
    }

    /**
     * The confirmed price goes to PriceInputCallback, which sends it to orderService through
     * PriceChangeTask before the item changes on screen.
     */
    final void showPriceDialog(OrderItem orderItem) {
        OrderItemPriceDialog priceDialog = new OrderItemPriceDialog(activity, orderItem, decimalPlace);
        priceDialog.setOnPriceListener(new PriceInputCallback(this, orderItem));
        priceDialog.show();
    }

    /**
     * Refresh.
     */
    public void refreshTotals() {
        // Subtotal, taxes, service fee and amount are computed in this order, the same sequence
        // that checkout and CheckoutAuthCallback use.
        OrderUtil.calculateSubTotal(order, orderItems);
        OrderUtil.calculateTaxes(order, orderItems, company);
        OrderUtil.applyServiceFee(activity, order, company);
        OrderUtil.calculateAmount(order, company);
        // For quantities 2 and 1.5 plus a status-1 line of 3, the count is 3.5, which
        // formatDecimal receives with 2 decimal places.
        double orderQty = 0d;
        for (OrderItem orderItem : orderItems) {
            // status 1 items are not counted
            if (orderItem.getStatus() != 1) {
                orderQty += orderItem.getQty();
            }
        }
        quantityView.setText(NumberUtil.formatDecimal(orderQty, 2));
        // Only the subtotal is displayed, formatted with the company's currency sign, position and
        // decimal place.
        subTotalView.setText(NumberFormatUtil.formatCurrency(currencyPosition,
                decimalPlace, order.getSubTotal(), currencySign));
    }

    final void showDiscountDialog(OrderItem item) {
        List<Discount> discountList = discountService.listDiscounts();
        // The item's current price is the base the dialog works from, together with its existing
        // discount amount and name; DiscountSelectCallback applies the result.
        double subTotal = item.getItemPrice();
        PaymentDiscountDialog discountDialog = new PaymentDiscountDialog(
                activity, discountList, item.getDiscountAmt(),
                item.getDiscountName(), subTotal);
        discountDialog.setTitle(R.string.dlgSelectDiscount);
        discountDialog.setOnDiscountListener(new DiscountSelectCallback(this, item));
        discountDialog.show();
    }

    /**
     * open payment activity.
     */
    final void checkout() {
        // Nothing happens unless the order's split type is 0.
        if (order.getSplitType() == 0) {
            // When a manager is required, CheckoutAuthCallback recomputes the totals and opens
            // payment after confirmation.
            if (paymentPermission.isManagerPermission()) {
                ManagerConfirmDialog dialog = new ManagerConfirmDialog(activity);
                dialog.setListener(new CheckoutAuthCallback(this));
                dialog.show();
            } else {
                // Hands the order back to the activity, attaches the current items and recomputes
                // totals, so the payment screen gets up-to-date figures.
                activity.setOrder(order);
                order.setOrderItems(orderItems);
                OrderUtil.calculateSubTotal(order, orderItems);
                OrderUtil.calculateTaxes(order, orderItems, company);
                OrderUtil.applyServiceFee(activity, order, company);
                OrderUtil.calculateAmount(order, company);
                // suppressNotify and syncPayment both run before the payment screen opens and this
                // activity finishes.
                activity.suppressNotify();
                activity.syncPayment();
                IntentHelper.openPayment(activity, order);
                activity.finish();
            }
        }
    }

    /**
     * Selects an item and reveals the item menu. Table orders hide the send button and take-out
     * orders hide the payment button; in both, change price appears only when
     * itemPermission.isShow().
     */
    public void showItemMenu(OrderItem orderItem) {
        selectedItem = orderItem;
        //set menu button visible
        if (order.getTableId() != 0 && order.getTableId() != -10L) {
            //hide send button
            sendButton.setVisibility(View.GONE);
            // Same visibility rule as the take-out branch below, written as one expression.
            changePriceButton.setVisibility(itemPermission.isShow() ? View.VISIBLE : View.GONE);
        } else {
            //hide payment button
            paymentButton.setVisibility(View.GONE);
            //only show change price
            if (itemPermission.isShow()) {
                changePriceButton.setVisibility(View.VISIBLE);
            } else {
                changePriceButton.setVisibility(View.GONE);
            }
        }
        //show menu layout
        menuLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showItemMenu: it clears the selection here and in the adapter, restores the send or
     * payment button and hides the item menu. It needs the adapter, the menu buttons and the
     * permissions to exist already.
     */
    public void resetSelection() {
        selectedItem = null;
        orderItemAdapter.clearSelection();
        //set menu button visibility
        if (order.getTableId() != 0 && order.getTableId() != -10L) {
            //show send button
            sendButton.setVisibility(View.VISIBLE);
            //hide change price button
            changePriceButton.setVisibility(View.GONE);
        } else {
            //show payment button
            if (paymentPermission.isShow()) {
                // Take-out payment is shown only when paymentPermission.isShow().
                paymentButton.setVisibility(View.VISIBLE);
            } else {
                paymentButton.setVisibility(View.GONE);
            }
        }
        //hide modifier button
        if (order.getTableId() == -10L) {
            // Table id -10 hides the modifier and kitchen note buttons; table id 0 leaves their
            // visibility unchanged.
            modifierButton.setVisibility(View.GONE);
            //kitchen note button
            kitchenNoteButton.setVisibility(View.GONE);
        }
        //hide menu layout
        menuLayout.setVisibility(View.GONE);
    }
}
