/*
 * Shows the current order's items and totals inside the take-order screen and offers per-item
 * actions (reprint, void, transfer, discount, price change, serve, on-table toggle) plus payment.
 * Setup is spread over the lifecycle: onAttach keeps the host activity, onCreateView finds the
 * views, and onActivityCreated reads company settings and permissions, then loads the order.
 * Tapping a row sets selectedIndex and selectedItem through the listener classes, and the action
 * buttons act on that item, often through a background task or a manager confirmation callback.
 * updateSummary recomputes and formats subtotal, taxes, service, rounding and total.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.TakeOrderActivity;
import com.dormevo.wnopos.adapter.OrderModifierExpandableAdapter;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.dialog.OrderItemPriceDialog;
import com.dormevo.wnopos.dialog.PaymentDiscountDialog;
import com.dormevo.wnopos.dialog.VoidItemDialog;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener, so one onClick tells every button apart by comparing
 * view identity.
 */
public final class OrderedFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Set in onAttach; every later lifecycle method and callback reads it.
     */
    TakeOrderAbstractActivity activity;
    Company company;
    /**
     * Decimal places, currency position and sign are copied from the company in onActivityCreated
     * and passed to each amount formatting call.
     */
    int decimalPlace;
    int currencyPosition;
    AppPreferences preferences;
    String currencySign;

    LinearLayout roundingLayout;
    LinearLayout subTotalLayout;

    Order order;
    /**
     * True when the selected item has status 4; written by the click listeners.
     */
    boolean onTableFlag;
    /**
     * Taken from the activity's getOrderItems and given to the adapter; its indexes are the list's
     * group positions.
     */
    List<OrderItem> orderItems;
    OrderItem selectedItem;
    /**
     * -1 means nothing is selected; the click listeners compare it with the tapped group position.
     */
    int selectedIndex = -1;

    View rootView;
    TextView quantityView;
    TextView totalView;
    TextView subTotalView;
    TextView roundingAmount;
    TextView tax1Amount;
    TextView tax2Amount;
    TextView tax3Amount;
    TextView tax1NameView;
    TextView tax2NameView;
    TextView tax3NameView;
    TextView serviceAmount;
    TextView serviceNameView;
    TextView tableView;
    TextView orderNumView;
    Button paymentButton;
    Button reprintButton;
    Button voidButton;
    private Button transferButton;
    Button discountButton;
    Button changePriceButton;
    Button serveItemButton;
    Button onTableButton;
    ExpandableListView orderList;

    LinearLayout menuLayout;
    LinearLayout summaryLayout;
    private ImageView hideImage;

    private TextView roundingNameView;
    private String cashierName;
    private RolePermission paymentPermission;
    private boolean discountAfterTax;
    private List<PaymentMethod> paymentMethods;
    ItemService orderItemFacade;
    OrderDiscountFacade discountService;
    private POSApp app;

    OrderModifierExpandableAdapter orderAdapter;

    LinearLayout firstTaxLayout;
    LinearLayout secondTaxLayout;
    LinearLayout thirdTaxLayout;
    LinearLayout serviceLayout;
    /**
     * Permissions whose isShow decides button visibility and whose isManagerPermission decides
     * whether a manager must confirm.
     */
    RolePermission reprintPermission;
    RolePermission discountPermission;
    RolePermission changePricePermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // indicate Fragment has menu items
        setHasOptionsMenu(true);
    }

    /**
     * Runs after onAttach and onCreateView, so activity and the views exist here. loadOrder must
     * stay last, because its clearSelection reads paymentPermission.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preferences = activity.getSettings();
        app = (POSApp) activity.getApplicationContext();
        paymentMethods = app.getPaymentMethods();
        orderItemFacade = activity.getItemService();
        discountService = activity.getDiscountFacade();
        company = activity.getCompany();
        currencySign = company.getCurrencySign();
        discountAfterTax = company.isDiscountAfterTax();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        cashierName = activity.getAccount();
        changePricePermission = activity.getPermission201();
        // The discount permission is looked up in the role map by key 100, while the others come
        // from dedicated getters.
        discountPermission = activity.getRolePermissions().get(100);
        paymentPermission = activity.getPermission90();
        reprintPermission = activity.getPermission110();
        orderItems = activity.getOrderItems();

        // Payment button visibility follows the payment permission from the start.
        if (paymentPermission.isShow()) {
            paymentButton.setVisibility(View.VISIBLE);
        } else {
            paymentButton.setVisibility(View.GONE);
        }
        loadOrder();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a TakeOrderAbstractActivity host; any other host throws
        // ClassCastException.
        this.activity = (TakeOrderAbstractActivity) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the view to the container.
        rootView = inflater.inflate(R.layout.fragment_ordered, container, false);
        hideImage = (ImageView) rootView.findViewById(R.id.imgBtHide);
        hideImage.setOnClickListener(this);
        paymentButton = (Button) rootView.findViewById(R.id.btnPayment);
        paymentButton.setOnClickListener(this);
        summaryLayout = (LinearLayout) rootView.findViewById(R.id.summaryLayout);
        menuLayout = (LinearLayout) rootView.findViewById(R.id.menuLayout);
        firstTaxLayout = (LinearLayout) rootView.findViewById(R.id.layoutFirst);
        secondTaxLayout = (LinearLayout) rootView.findViewById(R.id.layoutSecond);
        thirdTaxLayout = (LinearLayout) rootView.findViewById(R.id.layoutThird);
        serviceLayout = (LinearLayout) rootView.findViewById(R.id.layoutFour);
        roundingLayout = (LinearLayout) rootView.findViewById(R.id.layoutFive);
        subTotalLayout = (LinearLayout) rootView.findViewById(R.id.subTotalLayout);
        quantityView = (TextView) rootView.findViewById(R.id.valQuantity);
        subTotalView = (TextView) rootView.findViewById(R.id.valSubTotal);
        roundingNameView = (TextView) rootView.findViewById(R.id.valRoundingName);
        roundingAmount = (TextView) rootView.findViewById(R.id.valRounding);
        tax1Amount = (TextView) rootView.findViewById(R.id.valTax1);
        tax2Amount = (TextView) rootView.findViewById(R.id.valTax2);
        tax3Amount = (TextView) rootView.findViewById(R.id.valTax3);
        tax1NameView = (TextView) rootView.findViewById(R.id.valTax1Name);
        tax2NameView = (TextView) rootView.findViewById(R.id.valTax2Name);
        tax3NameView = (TextView) rootView.findViewById(R.id.valTax3Name);
        serviceAmount = (TextView) rootView.findViewById(R.id.valService);
        serviceNameView = (TextView) rootView.findViewById(R.id.valServiceName);
        totalView = (TextView) rootView.findViewById(R.id.valTotal);
        tableView = (TextView) rootView.findViewById(R.id.tvTable);
        orderNumView = (TextView) rootView.findViewById(R.id.tvOrderNum);
        reprintButton = (Button) rootView.findViewById(R.id.menuReprintOrderItem);
        voidButton = (Button) rootView.findViewById(R.id.menuVoidOrderItem);
        transferButton = (Button) rootView.findViewById(R.id.menuTransferOrderItem);
        discountButton = (Button) rootView.findViewById(R.id.menuItemDiscount);
        changePriceButton = (Button) rootView.findViewById(R.id.menuChangeItemPrice);
        serveItemButton = (Button) rootView.findViewById(R.id.menuServeOrderItem);
        onTableButton = (Button) rootView.findViewById(R.id.menuOrderItemOnTable);
        // Each action button shares this fragment as its listener.
        reprintButton.setOnClickListener(this);
        voidButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        changePriceButton.setOnClickListener(this);
        serveItemButton.setOnClickListener(this);
        onTableButton.setOnClickListener(this);
        // The summary block starts hidden.
        summaryLayout.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Clears the selection, stamps the cashier and the company's tax names onto the activity's
     * order, and loads its items only when the activity marks the order as already placed.
     */
    public void loadOrder() {
        clearSelection();
        order = activity.getOrder();
        order.setCashierName(cashierName);
        order.setTax1Name(company.getTax1Name());
        order.setTax2Name(company.getTax2Name());
        order.setTax3Name(company.getTax3Name());

        if (activity.ordered) {
            // THREAD_POOL_EXECUTOR lets the loader run alongside other AsyncTasks instead of
            // queuing behind them on the serial default executor.
            new ProgressDialogTask(new OrderItemListLoader(this), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
    }

    /**
     * Builds a new adapter over orderItems on each call, wires both click listeners, expands each
     * group and, for a placed order, syncs it.
     */
    final void showOrderItems() {
        TextView emptyView = (TextView) rootView.findViewById(R.id.valEmpty);
        // The empty label is shown only when there are no items.
        if (orderItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        orderList = (ExpandableListView) rootView.findViewById(android.R.id.list);
        orderAdapter = new OrderModifierExpandableAdapter(activity, this, orderItems);
        orderList.setAdapter(orderAdapter);
        orderList.setGroupIndicator(null);
        orderList.setChildIndicator(null);
        orderList.setDividerHeight(0);
        orderList.setOnGroupClickListener(new GroupClickListener(this));
        orderList.setOnChildClickListener(new ChildClickListener(this));
        // Expanding each group keeps child rows visible; the group listener consumes taps, so they
        // are not collapsed by the list.
        for (int i = 0; i < orderItems.size(); i++) {
            orderList.expandGroup(i);
        }
        if (activity.ordered) {
            order.setOrderItems(orderItems);
            // Syncs when there are items, or with no items when the table id is -10.
            if (orderItems.size() > 0 || order.getTableId() == -10L) {
                activity.syncOrder(order);
            }
        }
    }

    /**
     * Runs OrderUtil in a fixed order (subtotal, taxes, service fee, amount), then sets the amount
     * itself, applies rounding and refreshes each summary label and row.
     */
    final void updateSummary() {
        double quantity = 0.0;
        OrderUtil.calculateSubTotal(order, orderItems);
        OrderUtil.calculateTaxes(order, orderItems, company);
        OrderUtil.applyServiceFee(activity, order, company);
        OrderUtil.calculateAmount(order, company);
        String tableName = order.getTableName();
        if (!TextUtils.isEmpty(tableName)) {
            // Positive table ids get the table label in front; other ids show the name alone.
            String tableText = order.getTableId() > 0L
                    ? getString(R.string.lbTableM) + " " + tableName
                    : tableName;
            tableView.setText(tableText);
        }
        String orderNum = order.getOrderNum();
        if (!TextUtils.isEmpty(orderNum)) {
            String orderNumText = getString(R.string.lbOrderNumM) + " " + orderNum;
            orderNumView.setText(orderNumText);
        }
        // Each tax row is shown only when its amount is positive.
        if (order.getTax1Amt() > 0.0) {
            firstTaxLayout.setVisibility(View.VISIBLE);
            tax1NameView.setText(order.getTax1Name() + ":");
            tax1Amount.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, order.getTax1Amt(), currencySign));
        } else {
            firstTaxLayout.setVisibility(View.GONE);
        }
        if (order.getTax2Amt() > 0.0) {
            secondTaxLayout.setVisibility(View.VISIBLE);
            tax2NameView.setText(order.getTax2Name() + ":");
            tax2Amount.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, order.getTax2Amt(), currencySign));
        } else {
            secondTaxLayout.setVisibility(View.GONE);
        }
        if (order.getTax3Amt() > 0.0) {
            thirdTaxLayout.setVisibility(View.VISIBLE);
            tax3NameView.setText(order.getTax3Name() + ":");
            tax3Amount.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, order.getTax3Amt(), currencySign));
        } else {
            thirdTaxLayout.setVisibility(View.GONE);
        }
        if (order.getServiceAmt() > 0.0) {
            serviceAmount.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, order.getServiceAmt(), currencySign));
            serviceNameView.setText(order.getServiceFeeName() + ":");
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
        // With tax-inclusive prices the taxes are not added again. E.g. subtotal 100, taxes 6, 0,
        // 0 and service 10 give 110 when inclusive and 116 otherwise.
        if (company.isItemPriceIncludeTax()) {
            order.setAmount(order.getSubTotal() + order.getServiceAmt());
        } else {
            order.setAmount(order.getSubTotal() + order.getTax1Amt() + order.getTax2Amt() + order.getTax3Amt()
                    + order.getServiceAmt());
        }
        // Must follow the amount assignment, because rounding reads and replaces the order amount.
        applyRounding();
        if (order.getRounding() != 0.0) {
            roundingAmount.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, order.getRounding(), currencySign));
            roundingLayout.setVisibility(View.VISIBLE);
        } else {
            roundingLayout.setVisibility(View.GONE);
        }
        // Hidden when there is no tax, service or rounding; updateHideOrderInfo at the end sets
        // this same layout again from the hide preference.
        if (order.getTax1Amt() == 0.0 && order.getTax2Amt() == 0.0 && order.getTax3Amt() == 0.0
                && order.getServiceAmt() == 0.0 && order.getRounding() == 0.0) {
            rootView.findViewById(R.id.valSubTotalLayout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.valSubTotalLayout).setVisibility(View.VISIBLE);
        }
        // items with status 1 are not counted in the quantity
        for (OrderItem item : orderItems) {
            if (item.getStatus() != 1) {
                quantity += item.getQty();
            }
        }
        // The quantity is shown with two decimals.
        quantityView.setText(NumberUtil.format(quantity, 2));
        // Exact double comparison: the subtotal row appears only when the amount differs from the
        // subtotal.
        if (order.getSubTotal() == order.getAmount()) {
            subTotalLayout.setVisibility(View.GONE);
        } else {
            subTotalLayout.setVisibility(View.VISIBLE);
            subTotalView.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, order.getSubTotal(), currencySign));
        }
        totalView.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, order.getAmount(), currencySign));
        updateHideOrderInfo();
    }

    final void leaveOrder() {
        // Opens the table list whichever way isBackToTable is set.
        if (preferences.isBackToTable()) {
            IntentHelper.openTableList(activity);
        } else {
            IntentHelper.openTableList(activity);
        }
    }

    /**
     * The item actions read selectedItem; the menu holding them is only made visible by the click
     * listeners when they set a selection.
     */
    @Override
    public void onClick(final View v) {
        OrderItem orderItem;
        if (v == reprintButton) {
            // Needs the host to be a TakeOrderActivity; with no printer settings only a toast is
            // shown.
            if (!((TakeOrderActivity) activity).getPrinterSettings().isEmpty()) {
                List<OrderItem> printItems = new ArrayList<>();
                printItems.add(selectedItem);
                ((TakeOrderActivity) activity).printOrderItems(order, printItems);
            } else {
                Toast.makeText(activity, R.string.msgNoItemPrinter, Toast.LENGTH_LONG).show();
            }
        } else if (v == voidButton) {
            orderItem = selectedItem;
            // When the permission needs a manager, the action waits for ManagerConfirmDialog and
            // runs from the callback; otherwise it runs at once. Discount, price change and
            // payment follow the same pattern.
            if (activity.getPermission200().isManagerPermission()) {
                ManagerConfirmDialog managerPinDialog = new ManagerConfirmDialog(activity);
                managerPinDialog.setListener(new VoidItemCallback(this, orderItem));
                managerPinDialog.show();
            } else {
                voidItem(orderItem);
            }
        } else if (v == transferButton) {
            orderItem = selectedItem;
            // The transfer loader gets the selected item and the whole order.
            new ProgressDialogTask(new OrderTransferLoader(this, orderItem, order), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else if (v == discountButton) {
            orderItem = selectedItem;
            if (discountPermission.isManagerPermission()) {
                ManagerConfirmDialog managerPinDialog = new ManagerConfirmDialog(activity);
                managerPinDialog.setListener(new ItemDiscountCallback(this, orderItem));
                managerPinDialog.show();
            } else {
                discountItem(orderItem);
            }
        } else if (v == changePriceButton) {
            if (changePricePermission.isManagerPermission()) {
                ManagerConfirmDialog managerPinDialog = new ManagerConfirmDialog(activity);
                // ChangePriceCallback reads selectedItem when the manager confirms, not at this
                // click.
                managerPinDialog.setListener(new ChangePriceCallback(this));
                managerPinDialog.show();
            } else {
                changeItemPrice(selectedItem);
            }
        } else if (v == serveItemButton) {
            orderItem = selectedItem;
            new ProgressDialogTask(new OrderItemRestartTask(this, orderItem), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else if (v == onTableButton) {
            // Statuses 0, 2 and 3 become 4; any other status, such as 4, goes back to 0.
            if (selectedItem.getStatus() != 0 &&
                    selectedItem.getStatus() != 2 &&
                    selectedItem.getStatus() != 3) {
                setItemStatus(selectedItem, 0);
            } else {
                setItemStatus(selectedItem, 4);
            }
            ((POSApp) activity.getApplicationContext()).setKdsUpdated(true);
        } else if (v == paymentButton) {
            // Payment starts only for split type 0; other split types do nothing here.
            if (order.getSplitType() == 0) {
                if (paymentPermission.isManagerPermission()) {
                    ManagerConfirmDialog managerPinDialog = new ManagerConfirmDialog(activity);
                    managerPinDialog.setListener(new SendOrderCallback(this));
                    managerPinDialog.show();
                } else {
                    sendOrder();
                }
            }
        } else if (v == hideImage) {
            // Flips the stored hide preference, then redraws to match it.
            preferences.setPrefEnabled("prefIsHideOrderInfo",
                    !preferences.isHideOrderInfo());
            updateHideOrderInfo();
        }
    }

    /**
     * Shows or hides the subtotal block and swaps the arrow icon to match the stored preference.
     */
    final void updateHideOrderInfo() {
        if (!preferences.isHideOrderInfo()) {
            hideImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_order_down));
            rootView.findViewById(R.id.valSubTotalLayout).setVisibility(View.VISIBLE);
        } else {
            hideImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_order_back));
            rootView.findViewById(R.id.valSubTotalLayout).setVisibility(View.GONE);
        }
    }

    /**
     * For a non-empty order, attaches the items, runs suppressNotify and syncPayment, opens
     * payment and finishes the activity; an empty order only shows a toast.
     */
    final void sendOrder() {
        if (orderItems.size() > 0) {
            order.setOrderItems(orderItems);
            activity.suppressNotify();
            activity.syncPayment();
            IntentHelper.openPayment(activity, order);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.msgSendNoRecord, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets the index and hides the menu but leaves selectedItem; the click listeners null it
     * themselves.
     */
    final void clearSelection() {
        selectedIndex = -1;
        if (paymentPermission.isShow()) {
            paymentButton.setVisibility(View.VISIBLE);
        } else {
            paymentButton.setVisibility(View.GONE);
        }
        menuLayout.setVisibility(View.GONE);
    }

    private void setItemStatus(OrderItem item, int onTableStatus) {
        // The status change runs on the thread pool executor through OrderItemStatusTask.
        new ProgressDialogTask(new OrderItemStatusTask(this, item, onTableStatus), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }


    /**
     * The dialog formats with the company's decimal places; the entered price goes to
     * ItemPriceCallback.
     */
    final void changeItemPrice(OrderItem orderItem) {
        OrderItemPriceDialog dialog = new OrderItemPriceDialog(activity,
                orderItem, decimalPlace);
        dialog.setOnPriceListener(new ItemPriceCallback(this, orderItem));
        dialog.show();
    }

    /**
     * The discount base is the item price; with discount-after-tax the whole order's three tax
     * amounts are added. E.g. price 20 with order taxes 2, 1 and 0 gives a base of 23.
     */
    final void discountItem(OrderItem orderItem) {
        List<Discount> discountList = discountService.listDiscounts();
        double baseAmount = orderItem.getItemPrice();
        if (discountAfterTax) {
            baseAmount = baseAmount + order.getTax1Amt() + order.getTax2Amt() + order.getTax3Amt();
        }
        PaymentDiscountDialog dialog = new PaymentDiscountDialog(activity,
                discountList, orderItem.getDiscountAmt(), orderItem.getDiscountName(), baseAmount);
        dialog.setTitle(R.string.dlgSelectDiscount);
        dialog.setOnDiscountListener(new DiscountSelectedCallback(this, orderItem));
        dialog.show();
    }

    /**
     * Offers the note list as reasons; OrderItemCancelTask is the dialog's listener for the chosen
     * void.
     */
    protected final void voidItem(final OrderItem item) {
        List<Note> reasonList = orderItemFacade.listNotes();
        final VoidItemDialog voidDialog = new VoidItemDialog(
                this.activity, reasonList, item);
        voidDialog.setTitle(R.string.lbVoidOrderItem);
        voidDialog.setListener(new OrderItemCancelTask(this, item));
        voidDialog.show();
    }

    /**
     * Uses the first payment method that is default and has a positive rounding step, and stores
     * the adjustment as rounded minus original. E.g. if round turns 10.03 into 10.05, rounding is
     * 0.02 and the amount becomes 10.05. With no such method the order is left unchanged.
     */
    final void applyRounding() {
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (paymentMethod.isBeDefault() && paymentMethod.getRounding() > 0) {
                double orderAmount = AmountCalculator.round(order.getAmount(), paymentMethod.getRounding());
                double rounding = order.getAmount() - orderAmount;
                order.setRounding(-rounding);
                order.setAmount(orderAmount);
                break;
            }
        }
    }

    /**
     * Settling waits for a manager when the payment permission needs one; otherwise it runs at
     * once.
     */
    public void requestSettleBill() {
        if (paymentPermission.isManagerPermission()) {
            ManagerConfirmDialog managerPinDialog = new ManagerConfirmDialog(activity);
            managerPinDialog.setListener(new SettleBillCallback(this));
            managerPinDialog.show();
        } else {
            settleBill();
        }
    }

    /**
     * Recomputes totals with the same four OrderUtil steps as updateSummary, but without its
     * amount override or rounding, then builds the default payment and passes its drawer flag to
     * OrderOpenTask.
     */
    final void settleBill() {
        OrderUtil.calculateSubTotal(order, orderItems);
        OrderUtil.calculateTaxes(order, orderItems, company);
        OrderUtil.applyServiceFee(activity, order, company);
        OrderUtil.calculateAmount(order, company);

        boolean openDrawer = OrderUtil.createDefaultPayment(activity, order);
        new ProgressDialogTask(new OrderOpenTask(this, openDrawer), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
