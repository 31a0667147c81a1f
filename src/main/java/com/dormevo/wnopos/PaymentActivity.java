/*
 * Runs the checkout screen for one order. onCreate reads the order passed in the intent and builds
 * a working copy in prepareOrder. It then attaches a checkout fragment on the right and, when the
 * layout shows a left pane, a receipt fragment on the left. The fragments can reach shared state
 * through the public getters: the working order, item list, service fees, permissions and facades.
 * The refresh methods re-bind parts of the receipt pane. Toolbar buttons, and on single-pane
 * layouts a popup menu, forward actions to the checkout fragment, and leaving returns to an order
 * screen chosen by the table id.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.MemberTypeFacade;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.facade.ServiceFeeFacade;
import com.dormevo.wnopos.fragment.CheckoutPaymentFragment;
import com.dormevo.wnopos.fragment.PaymentReceiptFragment;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.OrderItemNameComparator;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentActivity extends POSTransactionActivity implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    /**
     * True when the layout contains a visible leftFragment container, that is, a two-pane layout.
     * It decides which toolbar buttons show and whether the receipt fragment and the refresh
     * methods do anything.
     */
    private boolean hasLeftFragment;

    private PaymentReceiptFragment receiptFragment;
    private CheckoutPaymentFragment checkoutFragment;
    private FragmentManager fragmentManager;

    /**
     * sourceOrder is the order received in the intent and is what back navigation passes on; order
     * is the clone built by prepareOrder that this screen works on.
     */
    private Order sourceOrder;
    private Order order;
    /**
     * Either the order's own item list or a merged list, depending on the combine-receipt setting;
     * see prepareOrder.
     */
    private List<OrderItem> orderItems;

    /**
     * Built in prepareOrder with one default ServiceFee at index 0 ahead of the application's
     * configured fees.
     */
    private List<ServiceFee> serviceFees;
    /**
     * Only set when prepareOrder generates a new number; it stays null when the incoming order
     * already had one.
     */
    private String orderNum;

    /**
     * Looked up by key from the inherited rolePermissions map in onCreate; a false isShow disables
     * the matching buttons.
     */
    private RolePermission discountPermission;
    private RolePermission taxPermission;
    private RolePermission gratuityPermission;

    private OrderDiscountFacade orderDiscountFacade;
    private ServiceFeeFacade serviceFeeFacade;
    private MemberTypeFacade memberTypeFacade;
    private ItemService itemService;

    private ImageButton backButton;
    private Button subchargeButton;
    private Button gratuityButton;
    private Button taxButton;
    private Button discountButton;
    private Button memberButton;
    private Button addNoteButton;
    private Button emailButton;
    private ImageButton moreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        View leftFragmentView = findViewById(R.id.leftFragment);
        // A missing or hidden leftFragment container means a single-pane layout.
        hasLeftFragment = (leftFragmentView != null && leftFragmentView.getVisibility() == View.VISIBLE);

        backButton = (ImageButton) findViewById(R.id.menu_back);
        subchargeButton = (Button) findViewById(R.id.menu_subcharge);
        gratuityButton = (Button) findViewById(R.id.menu_gratuity);
        taxButton = (Button) findViewById(R.id.menu_tax);
        discountButton = (Button) findViewById(R.id.menu_discount);
        memberButton = (Button) findViewById(R.id.menu_member);
        addNoteButton = (Button) findViewById(R.id.menu_addNote);
        emailButton = (Button) findViewById(R.id.menu_email);
        moreButton = (ImageButton) findViewById(R.id.menu_more);

        backButton.setOnClickListener(this);
        subchargeButton.setOnClickListener(this);
        gratuityButton.setOnClickListener(this);
        taxButton.setOnClickListener(this);
        discountButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
        addNoteButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // The member button starts hidden in every layout; getMemberButton exposes it to other
        // code.
        memberButton.setVisibility(View.GONE);

        // Two-pane shows every toolbar button except More; single-pane hides gratuity, note and
        // email and offers them through the More popup instead.
        if (hasLeftFragment) {
            moreButton.setVisibility(View.GONE);
        } else {
            gratuityButton.setVisibility(View.GONE);
            addNoteButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        }

        orderDiscountFacade = new OrderDiscountFacade(this);
        serviceFeeFacade = new ServiceFeeFacade(this);
        memberTypeFacade = new MemberTypeFacade(this);

        Bundle mBundle = getIntent().getExtras();
        // The caller must put the order under "bundleOrder". Without it the screen returns to the
        // table list, and the return stops onCreate before prepareOrder would clone a null source.
        sourceOrder = mBundle.getParcelable("bundleOrder");
        if (sourceOrder == null) {
            IntentHelper.openTableList(this);
            finish();
            return;
        }

        // isShow is called on each of these results below, so the inherited map must hold all
        // three keys.
        discountPermission = rolePermissions.get(100);
        taxPermission = rolePermissions.get(102);
        gratuityPermission = rolePermissions.get(101);

        orderDiscountFacade = new OrderDiscountFacade(this);
        itemService = new ItemService(this);
        serviceFeeFacade = new ServiceFeeFacade(this);

        if (!discountPermission.isShow()) {
            discountButton.setEnabled(false);
        }
        if (!taxPermission.isShow()) {
            taxButton.setEnabled(false);
        }
        // The gratuity permission also governs the service-charge button.
        if (!gratuityPermission.isShow()) {
            gratuityButton.setEnabled(false);
            subchargeButton.setEnabled(false);
        }

        // prepare payment
        prepareOrder();

        // if the order subtotal is 0, disable these buttons.
        if (order.getSubTotal() == 0) {
            // This check needs order, so it can only run after prepareOrder. It disables these
            // buttons whatever the permissions allowed above.
            discountButton.setEnabled(false);
            gratuityButton.setEnabled(false);
            taxButton.setEnabled(false);
            subchargeButton.setEnabled(false);
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // prepareOrder has already set order, orderItems and serviceFees before either fragment is
        // added; the receipt fragment is added only when a left pane exists.
        if (hasLeftFragment) {
            receiptFragment = new PaymentReceiptFragment();
            ft.replace(R.id.leftFragment, receiptFragment);
        }

        checkoutFragment = new CheckoutPaymentFragment();
        ft.replace(R.id.rightFragment, checkoutFragment);

        ft.commit();
    }

    /**
     * Builds the working copy of the order that is paid in this screen.
     */
    public final void prepareOrder() {
        // get transaction time
        order = sourceOrder.clone();
        // Stamps the current user, the current time and the company's three tax names onto the
        // working order.
        order.setCashierName(user.getAccount());
        order.setEndTime(DateUtil.getCurrentDateTime());

        order.setTax1Name(company.getTax1Name());
        order.setTax2Name(company.getTax2Name());
        order.setTax3Name(company.getTax3Name());

        // order number
        if (TextUtils.isEmpty(order.getOrderNum())) {
            // automatically generate order number if order number is empty
            if (TextUtils.isEmpty(settings.getOrderNum())) {
                orderNum = settings.getOrderNumInitial();
            } else {
                orderNum = NumberFormatUtil.incrementNumberSuffix(settings.getOrderNum());
            }
            // The stored number in settings is not changed here. Example: prefix "T", generated
            // number "0042" and an empty suffix give order number "T0042".
            order.setOrderNum(settings.getOrderNumPrefix() + orderNum + settings.getOrderNumSuffix());
        }

        // service fee
        serviceFees = new ArrayList<ServiceFee>();
        // Index 0 holds a default ServiceFee ahead of the configured fees, so positions here are
        // one higher than in app.getServiceFees(); with three configured fees this list has four
        // entries.
        serviceFees.add(0, new ServiceFee());
        serviceFees.addAll(app.getServiceFees());
        OrderUtil.applyServiceFee(this, order, company);

        if (settings.isCombineReceiptItem()) {
            orderItems = OrderUtil.mergeOrderItems(order.getOrderItems());
        } else {
            // Without merging, orderItems is the same list the order holds, so the sort below
            // reorders the order's own items.
            orderItems = order.getOrderItems();
        }

        // item sort
        if (settings.isReceiptItemSort()) {
            Collections.sort(orderItems, new OrderItemNameComparator());
        }
    }

    /**
     * Re-binds the receipt fragment's items and does nothing on single-pane layouts; the
     * instanceof test also skips a null or different fragment.
     */
    public final void refreshReceiptItems() {
        if (hasLeftFragment) {
            Fragment f = fragmentManager.findFragmentById(R.id.leftFragment);
            if (f instanceof PaymentReceiptFragment) {
                ((PaymentReceiptFragment) f).bindItems();
            }
        }
    }

    public final Button getMemberButton() {
        return memberButton;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the fields set in onCreate. Every action except
        // back, member and more is delegated to the checkout fragment, and the email button calls
        // printReceipt.
        if (v == backButton) {
            onBackPressed();
        } else if (v == subchargeButton) {
            checkoutFragment.requestServiceFee();
        } else if (v == gratuityButton) {
            checkoutFragment.showGratuityDialog();
        } else if (v == taxButton) {
            checkoutFragment.requestTax();
        } else if (v == discountButton) {
            checkoutFragment.requestDiscount();
        } else if (v == memberButton) {
            openCustomerPicker();
        } else if (v == addNoteButton) {
            checkoutFragment.showReceiptNoteDialog();
        } else if (v == emailButton) {
            checkoutFragment.printReceipt();
        } else if (v == moreButton) {
            ImageButton mButton = moreButton;
            // Creating the instance of PopupMenu
            PopupMenu popup = new PopupMenu(this, mButton);
            // Clicks on popup items come back to onMenuItemClick.
            popup.setOnMenuItemClickListener(this);
            // Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.payment, popup.getMenu());
            // remove member selection
            popup.getMenu().removeItem(R.id.menu_member);

            popup.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Covers the actions hidden on single-pane layouts, and menu_custom opens the customer
        // picker. It returns true for every item, including ones that match no branch.
        if (item.getItemId() == R.id.menu_gratuity) {
            checkoutFragment.showGratuityDialog();
        } else if (item.getItemId() == R.id.menu_custom) {
            openCustomerPicker();
        } else if (item.getItemId() == R.id.menu_addNote) {
            checkoutFragment.showReceiptNoteDialog();
        } else if (item.getItemId() == R.id.menu_email) {
            checkoutFragment.printReceipt();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles a successful result from the customer picker; request code 6 must match the
        // one used in openCustomerPicker.
        if (resultCode == RESULT_OK && requestCode == 6) {
            Bundle mBundle = data.getExtras();
            Customer c = mBundle.getParcelable("bundleCustomer");
            // The chosen customer is stored on the working order before the result is forwarded,
            // so fragments handling it can read it through getOrder.
            order.setCustomerName(c.getName());
            order.setCustomerId(c.getId());
            order.setCustomer(c);
            // The result is passed to both panes. On single-pane layouts the left lookup can
            // return null and is skipped.
            Fragment f = fragmentManager.findFragmentById(R.id.leftFragment);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
            f = fragmentManager.findFragmentById(R.id.rightFragment);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public final void openCustomerPicker() {
        Intent intent = new Intent(this, CustomerActivity.class);
        Bundle bundle = new Bundle();
        // The picker is opened with action type "contextPay" and request code 6, which
        // onActivityResult checks.
        bundle.putString("actionType", "contextPay");
        intent.putExtras(bundle);
        startActivityForResult(intent, 6);
    }

    public final void refreshPayments() {
        if (hasLeftFragment) {
            // Same single-pane and fragment-type guard as refreshReceiptItems, here re-binding the
            // payments.
            Fragment f = fragmentManager.findFragmentById(R.id.leftFragment);
            if (f instanceof PaymentReceiptFragment) {
                ((PaymentReceiptFragment) f).bindPayments();
            }
        }
    }

    public final void refreshOrderSummary() {
        if (hasLeftFragment) {
            // Same guard again, here re-binding the order summary.
            Fragment f = fragmentManager.findFragmentById(R.id.leftFragment);
            if (f instanceof PaymentReceiptFragment) {
                if (f != null) {
                    ((PaymentReceiptFragment) f).bindOrderSummary();
                }
            }
        }
    }

    /**
     * Builds a new takeout order with table id 0 and one person, opens the takeout screen and
     * closes this one; onBackPressed also uses table id 0 to recognise takeout.
     */
    public final void startTakeout() {
        // create new order
        Order mOrder = new Order();
        mOrder.setTableId(0);
        mOrder.setTableName(getString(R.string.lbTakeout));
        mOrder.setReceiptPrinterId(11);
        mOrder.setOrderTime(DateUtil.getCurrentDateTime());
        mOrder.setPersonNum(1);
        mOrder.setWaiterName(user.getAccount());
        IntentHelper.openTakeoutOrder(this, mOrder);
        finish();
    }

    public final void startRetail() {
        // create new order
        Order mOrder = new Order();
        // Table id -10 marks a retail order here and in onBackPressed; unlike takeout, no person
        // count is set.
        mOrder.setTableId(-10);
        mOrder.setReceiptPrinterId(11);
        mOrder.setOrderTime(DateUtil.getCurrentDateTime());
        mOrder.setTableName(getString(R.string.lbRetail));
        mOrder.setWaiterName(user.getAccount());
        IntentHelper.openRetailOrder(this, mOrder);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The working order's table id picks the screen to return to: 0 opens takeout, -10 opens
        // retail and any other value opens the table order screen. Each receives sourceOrder, the
        // order as received, before this activity finishes.
        if (order.getTableId() == 0) {
            IntentHelper.openTakeoutOrder(this, sourceOrder);
        } else if (order.getTableId() == -10) {
            IntentHelper.openRetailOrder(this, sourceOrder);
        } else {
            IntentHelper.openTakeOrder(this, sourceOrder, true);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On each pause the current time in milliseconds is saved under "prefSessionStart".
        settings.setPrefLong("prefSessionStart", System.currentTimeMillis());
    }

    /**
     * Index 0 is the default entry added in prepareOrder.
     */
    public final List<ServiceFee> getServiceFees() {
        return serviceFees;
    }

    public final Order getOrder() {
        return order;
    }

    public final RolePermission getDiscountPermission() {
        return discountPermission;
    }

    public final RolePermission getTaxPermission() {
        return taxPermission;
    }

    public final RolePermission getGratuityPermission() {
        return gratuityPermission;
    }

    public final List<OrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Read from the inherited user on each call, not from the order's cashier field.
     */
    public final String getCashierName() {
        return user.getAccount();
    }

    public final OrderDiscountFacade getOrderDiscountFacade() {
        return orderDiscountFacade;
    }

    public final AppPreferences getAppPreferences() {
        return settings;
    }

    /**
     * Returns null when the incoming order already carried an order number.
     */
    public final String getOrderNum() {
        return orderNum;
    }

    public final MemberTypeFacade getMemberTypeFacade() {
        return memberTypeFacade;
    }

}
