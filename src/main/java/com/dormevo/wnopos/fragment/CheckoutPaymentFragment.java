/*
 * Runs the checkout payment screen hosted by PaymentActivity. It shows the order's subtotal,
 * discount, service fee, tax, gratuity, rounding, total, paid and change, and turns keypad presses
 * into a pay amount. onAttach stores the host, onCreateView binds the views, and onActivityCreated
 * loads the order and company settings, builds one button per payment method and selects the
 * default one. Selecting a method runs refreshTotals and refreshPayDisplay. Each pay press adds an
 * OrderPayment: one that leaves a balance only updates the display, while one that covers the
 * total is passed on through callback classes. Discount, tax, service fee and gratuity changes
 * rewrite amounts on the shared Order and then refresh the totals and the host's views.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.ListDialog;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.PaymentActivity;
import com.dormevo.wnopos.PrinterTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.MemberPrepaidLog;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.GratuityDialog;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.dialog.PaymentChangeDialog;
import com.dormevo.wnopos.dialog.PaymentDiscountDialog;
import com.dormevo.wnopos.dialog.ServiceFeeDialog2;
import com.dormevo.wnopos.dialog.TextFieldDialog;
import com.dormevo.wnopos.facade.MemberTypeFacade;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.OrderUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This is a subclass of {@link Fragment} used to edit order payment.
 * 
 */
public final class CheckoutPaymentFragment extends Fragment implements
        View.OnClickListener {

    /**
     * paymentMethods.
     */
    private List<PaymentMethod> paymentMethods;
    /**
     * current selected payment method.
     */
    private PaymentMethod selectedPaymentMethod;
    /**
     * Payment list read from the order in loadOrder; the pay key adds each new payment to it.
     */
    private List<OrderPayment> orderPayments;
    /**
     * Order total after the selected method's rounding, recomputed by refreshTotals and written
     * back with order.setAmount.
     */
    double totalAmount;
    /**
     * Sum of the amounts accepted by the pay key on this screen; the clear key and applyCustomer
     * for a non-member set it back to 0.
     */
    double paidAmount;
    /**
     * change amount returned after pay.
     */
    private double changeAmount;
    /**
     * Gratuity percent; applyDiscount recomputes the order's gratuity from it only when it is
     * above 0.
     */
    double gratuityAmount;

    /**
     * Tax amounts as read in loadOrder. applyDiscount scales these stored bases rather than the
     * order's current taxes, so a second discount does not shrink the tax twice.
     */
    double tax1Amount;
    double tax2Amount;
    double tax3Amount;
    // Set by TaxSelectCallback while the cashier has taken that tax off the order.
    boolean tax1Off;
    boolean tax2Off;
    boolean tax3Off;

    /**
     * current pay amount entered by user.
     */
    double inputAmount;
    /**
     * number of decimal place.
     */
    int decimalPlace;
    /**
     * currency sign.
     */
    String currencySign;
    /**
     * currency sign position.
     */
    int currencyPosition;

    /**
     * Place value of the last decimal digit typed. The point key sets it to 1.0 and each decimal
     * digit in appendDigit multiplies it by 0.1, so it is 0.1 after one decimal digit and 0.01
     * after two. refreshTotals also sets it from the decimals of the total.
     */
    private double decimalStep;
    /**
     * Set by the Exact key so that the next digit starts a new amount instead of extending the
     * prefilled due amount.
     */
    private boolean exactPending;
    /**
     * Set when a payment method is selected so that the first digit replaces the prefilled due
     * amount instead of being appended to it.
     */
    private boolean replaceInput;
    /**
     * True once the point key has been accepted; from then on, digits go into the fraction instead
     * of the integer part.
     */
    private boolean decimalEntered;
    /**
     * Button of the payment method with type 5. It starts disabled in onActivityCreated, and the
     * clear key disables it again.
     */
    Button prepaidMethodButton;

    /**
     * root view.
     */
    private View rootView;

    /**
     * Used by printReceipt to email the receipt.
     */
    PrinterManager receiptPrinter;
    AppPreferences settings;
    PaymentActivity activity;
    /**
     * Run inside a ProgressDialogTask when the print receipt key needs no manager confirmation.
     */
    TaskCallback paymentCallback = new ServiceStatusCallback(this);

    // flag used to open cash box
    boolean openDrawer;

    /**
     * When true, discounts are taken from the subtotal plus tax, and applyDiscount leaves the
     * three taxes untouched.
     */
    private boolean discountAfterTax;
    /**
     * Passed to the service fee and gratuity dialogs; loadOrder picks the delivery or the service
     * setting based on the table id.
     */
    private boolean serviceAfterTax;

    /**
     * Receipt printer of the order. It gates the drawer opening, the automatic print and the print
     * prompt in printAfterPayment.
     */
    POSPrinterSetting receiptPrinterSetting;

    /**
     * Order and items shared with PaymentActivity. This fragment writes the discount, taxes,
     * service fee, gratuity, rounding, customer and payments on them.
     */
    Order order;
    List<OrderItem> orderItems;
    OrderDiscountFacade discountService;
    MemberTypeFacade dataService;

    /**
     * Currently highlighted method button; selectPaymentMethod restores its normal style before
     * highlighting a new one.
     */
    private Button selectedMethodButton;
    /**
     * Member button in the activity header, whose text is kept in step with customerButton.
     */
    private Button headerCustomerButton;
    Button customerButton;

    private boolean itemPriceIncludeTax;
    /**
     * Last payment added by the pay key; finishPayment reads its change, paid amount and amount.
     */
    private OrderPayment currentPayment;
    /**
     * Customer on the order, or null when there is none.
     */
    Customer customer;
    private POSApp posApp;

    private List<ServiceFee> serviceFees;
    /**
     * Payment method with type 5, found while the method buttons are built.
     */
    PaymentMethod prepaidMethod;
    /**
     * Member type of the customer. The pay key refuses a type 5 payment while it is null, and the
     * clear key sets it back to null.
     */
    MemberType memberType;
    private Company company;

    /**
     * Permissions read in onActivityCreated. isShow controls visibility or whether a button is
     * enabled, and isManagerPermission puts a manager confirmation dialog in front of the action.
     */
    private RolePermission discountPermission;
    private RolePermission drawerPermission;
    private RolePermission receiptPermission;
    private RolePermission taxPermission;
    private RolePermission serviceFeePermission;

    /**
     * Value cells of the totals table, filled by refreshTotals.
     */
    private TextView subTotalView;
    private TextView discountView;
    private TextView serviceFeeView;
    private TextView taxView;
    private TextView gratuityView;
    private TextView totalView;
    private TextView paidView;
    private TextView roundingView;
    private TextView changeView;


    /**
     * Labels paired with the value cells; updateVisibility checks their visibility to decide
     * whether a table row collapses.
     */
    private TextView discountLabel;
    private TextView serviceFeeLabel;
    private TextView taxLabel;
    private TextView gratuityLabel;
    private TextView roundingLabel;
    private TextView payView;

    /**
     * Each row holds two label/value pairs; updateVisibility sets a row to GONE when both of its
     * pairs are hidden.
     */
    private TableRow subTotalDiscountRow;
    private TableRow serviceFeeTaxRow;
    private TableRow gratuityRoundingRow;


    /**
     * Container for the payment method rows built in onActivityCreated.
     */
    private LinearLayout paymentTypeLayout;


    /**
     * point button.
     */
    private Button pointButton;
    /**
     * clear button.
     */
    private Button clearButton;
    /**
     * drawer button.
     */
    private Button drawerButton;
    /**
     * pay button.
     */
    private Button payButton;
    /**
     * print receipt button.
     */
    private Button printReceiptButton;
    /**
     * exact button.
     */
    private Button exactButton;
    /**
     * 0 button.
     */
    private Button button0;
    /**
     * 00 button.
     */
    private Button button00;
    /**
     * 1 button.
     */
    private Button button1;
    /**
     * 2 button.
     */
    private Button button2;
    /**
     * 3 button.
     */
    private Button button3;
    /**
     * 4 button.
     */
    private Button button4;
    /**
     * 5 button.
     */
    private Button button5;
    /**
     * 6 button.
     */
    private Button button6;
    /**
     * 7 button.
     */
    private Button button7;
    /**
     * 8 button.
     */
    private Button button8;
    /**
     * 9 button.
     */
    private Button button9;
    /**
     * back button.
     */
    private ImageButton backButton;

    /**
     * Builds a prepaid log for the prepaid payments of the order, or null if there are none.
     */
    MemberPrepaidLog createPrepaidLog() {
        // Adds up the net amount (paid minus change) of every payment with type 5, the type this
        // screen treats as prepaid.
        double prepaidPaid = 0;
        for (OrderPayment payment : order.getOrderPayments()) {
            if (payment.getPaymentMethodType() == 5) {
                prepaidPaid = payment.getAmount() + prepaidPaid;
            }
        }
        MemberPrepaidLog log = null;
        // When the order has no type 5 payment the sum stays 0, no log is built and null is
        // returned.
        if (prepaidPaid > 0) {
            log = new MemberPrepaidLog();
            // customer and memberType are dereferenced here, so both must be set whenever a type 5
            // payment exists; the pay key checks memberType before it accepts one.
            log.setCustomerName(customer.getName());
            log.setMemberTypeName(memberType.getName());
            log.setOperationTime(order.getEndTime());
            // Stored as a negative deposit; for example, 25.00 paid from prepaid is logged as
            // -25.00.
            log.setDepositAmount(-prepaidPaid);
            // The pay key has already reduced the balance, so this records the balance left after
            // the payment.
            log.setRemainingAmount(customer.getPrepaidAmount());
            log.setOperator(order.getCashierName());
            log.setPayMethodName(getString(R.string.lbPrepaid));
            log.setOperation(getString(R.string.lbPayment));
            log.setCustomerPhone(customer.getTel());
        }
        return log;
    }

    /**
     * Prints and opens the drawer after the order is paid, then finishes the payment.
     */
    void printAfterPayment() {
        // Orders with table id 0 get a print job in mode 2 whether or not the receipt printer is
        // enabled.
        if (order.getTableId() == 0) {
            IntentHelper.startPrinterService(activity, order, orderItems, 2);
        }
        // The drawer opens only if a payment's method set openDrawer.
        if (receiptPrinterSetting.isEnable() && openDrawer) {
            IntentHelper.startCashDrawerService(activity, receiptPrinterSetting);
        }
        // Print option "0" prints at once, "2" asks first, and any other value skips the receipt.
        String printMode = settings.getPrintReceiptOption();
        if (receiptPrinterSetting.isEnable() && printMode.equals("0")) {
            // After this automatic print, the else branch below still calls finishPayment.
            IntentHelper.startPrinterService(activity, order, orderItems, 0);
        }
        // ask before printing the receipt
        if (receiptPrinterSetting.isEnable() && printMode.equals("2")) {
            ConfirmDialog2 printDialog = new ConfirmDialog2(activity);
            printDialog.setTitle(R.string.msgConfirmPrintReceipt);
            printDialog.setPositiveText(R.string.btnYes);
            printDialog.showNegativeButton();
            // The prompt is not cancelable, so the cashier must choose. Both paths go through the
            // listeners, and this method does not call finishPayment on this route.
            printDialog.setCancelable(false);
            printDialog.setPositiveListener(new PrintReceiptCallback(this));
            printDialog.setNegativeListener(new PrintCallback(this));
            printDialog.show();
        } else {
            finishPayment();
        }
    }

    /**
     * Shows a warning listing the inventory items of the recipes.
     */
    void showInventoryWarning(Map<String, InventoryDishRecipe> recipeMap) {
        // Builds one line per entry in the form name(qty unit) followed by a newline, then appends
        // the warning text.
        String message = "";
        for (Map.Entry<String, InventoryDishRecipe> entry : recipeMap.entrySet()) {
            message = message + entry.getKey() + "(" + entry.getValue().getQty() + " "
                    + entry.getValue().getUnit() + ") \n";
        }
        MessageDialog dialog = new MessageDialog(activity);
        // The dialog is not cancelable, so it closes only through its button and
        // ReloadOrderCallback.
        dialog.setCancelable(false);
        dialog.setMessage(message + getString(R.string.warmDialog));
        dialog.setListener(new ReloadOrderCallback(this));
        dialog.show();
    }

    /**
     * Adds reward points for the paid amount to the customer and returns the log, or null if no point is earned.
     */
    MemberRewardLog addRewardPoint(double amount) {
        MemberRewardLog log = null;
        // Only whole points are earned because the int cast truncates; for example, 57.50 with a
        // unit of 10 gives 5 points, and any amount below one unit gives 0 and no log.
        int point = (int) (amount / memberType.getRewardPointUnit());
        if (point > 0) {
            // The customer's point balance is raised here, and the log records both the points
            // earned and the new balance.
            customer.setRewardPoint(customer.getRewardPoint() + point);
            log = new MemberRewardLog();
            log.setOperationTime(order.getEndTime());
            // The name comes from the order, which applyCustomer fills from the customer.
            log.setCustomerName(order.getCustomerName());
            log.setMemberTypeName(memberType.getName());
            log.setOperator(order.getCashierName());
            log.setOperation(getString(R.string.lbPayment));
            log.setCustomerPhone(customer.getTel());
            log.setRemainingRewardPoint(customer.getRewardPoint());
            log.setRewardPoint(point);
        }
        return log;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach has already run, so activity is set for the objects built here.
        super.onCreate(savedInstanceState);
        // set has options menu
        setHasOptionsMenu(true);
        receiptPrinter = new PrinterManager(activity);
        settings = new AppPreferences(activity);
        headerCustomerButton = activity.getMemberButton();
        // The application object supplies the payment methods and printer settings used later.
        posApp = (POSApp) activity.getApplicationContext();
    }

    /**
     * Runs after onCreateView, so pointButton, paymentTypeLayout and the other views already exist
     * when this method wires them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        company = activity.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        itemPriceIncludeTax = company.isItemPriceIncludeTax();
        discountAfterTax = company.isDiscountAfterTax();
        Map<Integer, RolePermission> permissionMap = activity.getRolePermissions();
        taxPermission= activity.getTaxPermission();
        discountPermission=activity.getDiscountPermission();
        drawerPermission = permissionMap.get(103);
        receiptPermission = permissionMap.get(105);
        serviceFeePermission=activity.getGratuityPermission();
        // The point key gets a listener only when the currency has decimals; with 0 decimal places
        // it does nothing.
        if(company.getDecimalPlace()>0){
            pointButton.setOnClickListener(this);
        }
        discountService = activity.getOrderDiscountFacade();
        dataService = activity.getMemberTypeFacade();
        // get the payment method list
        paymentMethods =  posApp.getPaymentMethods();
        serviceFees =  activity.getServiceFees();
        // Must run before the buttons are built, because selecting the default method calls
        // refreshTotals, which reads the order.
        loadOrder();

        // add button
        paymentTypeLayout.removeAllViewsInLayout();
        for (int i = 0; i < paymentMethods.size(); i++) {
            final PaymentMethod paymentMethod = paymentMethods.get(i);
            View rowView =activity.getLayoutInflater().inflate(R.layout.fragment_payment_method, null);
            Button methodButton=(Button) rowView.findViewById(R.id.btnPaymentMethod);
            // The last row hides its divider so that no separator trails the list.
            if (i == paymentMethods.size() - 1){
                View divider=rowView.findViewById(R.id.divider);
                divider.setVisibility(View.GONE);
            }
            methodButton.setText(paymentMethod.getName());
             // The prepaid method's button starts disabled.
             if (paymentMethod.getType() == 5) {
                    prepaidMethod=paymentMethod;
                    prepaidMethodButton = methodButton;
                    prepaidMethodButton.setEnabled(false);
                }
             paymentTypeLayout.addView(rowView);
            // Each method flagged as default is selected in turn, so if several are flagged, the
            // last one stays selected.
            if (paymentMethod.isBeDefault()) {
                selectPaymentMethod(paymentMethod, methodButton);
            }
            // set button click listener
            methodButton.setOnClickListener(new PaymentMethodClickListener(this,
                    paymentMethod, methodButton));
        }
        updateVisibility();
        refreshPayDisplay();

        // A customer already on the order is applied right away, which may start the member type
        // load.
        customer = order.getCustomer();
        if (customer != null) {
            applyCustomer();
        }
    }


    /**
     * Re-reads the order from the activity on each call, so after the clear key calls
     * prepareOrder, the fragment points at the reset order.
     */
    private void loadOrder() {
        order = activity.getOrder();
        orderItems = activity.getOrderItems();
        orderPayments = order.getOrderPayments();

        // The taxes are captured as the bases that applyDiscount scales; the off flags are cleared
        // because the order has just been reloaded.
        tax1Amount = order.getTax1Amt();
        tax2Amount = order.getTax2Amt();
        tax3Amount = order.getTax3Amt();
        tax1Off = false;
        tax2Off = false;
        tax3Off = false;

        // service fee after tax depends on the order type
        if(order.getTableId()== -1) {
            // Table id -1 takes the delivery setting, and any other id takes the service setting.
            serviceAfterTax = company.isDeliveryAfterTax();
        }else{
            serviceAfterTax = company.isServiceAfterTax();
        }

        // get receipt printer
        receiptPrinterSetting =
                posApp.getPrinterSetting(order.getReceiptPrinterId());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 6 is handled; everything else is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // customer selected
                    case 6:
                        // The picked customer is read back from the order, not from the result
                        // intent; null resets both buttons and the totals.
                        customer = order.getCustomer();
                        if (customer != null) {
                            applyCustomer();
                        } else {
                            headerCustomerButton.setText(R.string.customer);
                            customerButton.setText(R.string.customer);
                            refreshTotals();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    private void applyCustomer() {
        headerCustomerButton.setText(customer.getName());
        customerButton.setText(customer.getName());
        // Customer id, name, phone and member type are copied onto the order so that they are
        // saved with it.
        order.setCustomerId(customer.getId());
        order.setCustomerName(customer.getName());
        order.setCustomerPhone(customer.getTel());
        order.setOrderMemberType(customer.getMemberTypeId());
        //recalculate pay;
        if (customer.getMemberTypeId()!= 0) {
            // load the member type in background
            TaskCallback callback = new MemberPriceCallback(this, customer.getMemberTypeId());
            // A nonzero member type id loads member pricing in a background task behind a progress
            // dialog, and the non-member reset below is skipped.
            ProgressDialogTask task = new ProgressDialogTask(callback,activity);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
        } else {
            for (OrderItem item : orderItems) {
                // reset item price: the discount taken off it is added back before it is cleared
                item.setItemPrice(item.getItemPrice() + item.getDiscountAmt());
                // set discount amount
                item.setDiscountAmt(0);
                item.setDiscountName("");
            }
            // Clears the order discount. With 0 percent, each tax that is above 0 and not switched
            // off returns to its full base from loadOrder, when discounts are applied before tax.
            applyDiscount(0,0,"");
            // The paid amount is reset and the subtotal recalculated before the totals, pay
            // display and activity lists refresh.
            paidAmount = 0;
            OrderUtil.calculateSubTotal(order, orderItems);
            refreshTotals();
            refreshPayDisplay();
            activity.refreshReceiptItems();
            activity.refreshOrderSummary();
            activity.refreshPayments();
        }
    }

    /**
     * Print receipt.
     */
    public void printReceipt() {

        // The title is the company name, a dash and the receipt label; emailReceipt receives false
        // as its last argument.
        String title =
                company.getName() + " - "
                        + getString(R.string.lbReceipt);
        receiptPrinter.emailReceipt(receiptPrinterSetting, order,
                orderItems, title, false);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the fragment manager adds rootView.
        rootView =
                inflater.inflate(R.layout.fragment_payment, container,
                        false);
        paymentTypeLayout = (LinearLayout) rootView.findViewById(R.id.paymentTypeLayout);
        gratuityRoundingRow=(TableRow) rootView.findViewById(R.id.layoutGratuityRounding);
        subTotalView = (TextView) rootView.findViewById(R.id.edtSubTotal);
        discountView = (TextView) rootView.findViewById(R.id.edtDiscount);
        serviceFeeView = (TextView) rootView.findViewById(R.id.edtServiceFee);
        gratuityView = (TextView) rootView.findViewById(R.id.edtGratuity);
        roundingView = (TextView) rootView.findViewById(R.id.edtRounding);
        taxView = (TextView) rootView.findViewById(R.id.edtTax);
        totalView = (TextView) rootView.findViewById(R.id.edtTotal);
        payView = (TextView) rootView.findViewById(R.id.edtPay);
        paidView = (TextView) rootView.findViewById(R.id.edtPaid);
        changeView = (TextView) rootView.findViewById(R.id.edtChange);
        discountLabel = (TextView) rootView.findViewById(R.id.tvDiscount);
        serviceFeeLabel = (TextView) rootView.findViewById(R.id.tvServiceFee);
        gratuityLabel = (TextView) rootView.findViewById(R.id.tvGratuity);
        taxLabel = (TextView) rootView.findViewById(R.id.tvTax);
        roundingLabel = (TextView) rootView.findViewById(R.id.tvRounding);

        subTotalDiscountRow=(TableRow) rootView.findViewById(R.id.layoutSubTotalDiscount);
        serviceFeeTaxRow=(TableRow) rootView.findViewById(R.id.layoutServiceFeeTax);


        button0 = (Button) rootView.findViewById(R.id.number0);
        button00 = (Button) rootView.findViewById(R.id.number00);
        button1 = (Button) rootView.findViewById(R.id.number1);
        button2 = (Button) rootView.findViewById(R.id.number2);
        button3 = (Button) rootView.findViewById(R.id.number3);
        button4 = (Button) rootView.findViewById(R.id.number4);
        button5 = (Button) rootView.findViewById(R.id.number5);
        button6 = (Button) rootView.findViewById(R.id.number6);
        button7 = (Button) rootView.findViewById(R.id.number7);
        button8 = (Button) rootView.findViewById(R.id.number8);
        button9 = (Button) rootView.findViewById(R.id.number9);
        clearButton = (Button) rootView.findViewById(R.id.btnClear);
        pointButton = (Button) rootView.findViewById(R.id.btnPoint);
        drawerButton = (Button) rootView.findViewById(R.id.btnDrawer);
        payButton = (Button) rootView.findViewById(R.id.btnPay);
        customerButton = (Button) rootView.findViewById(R.id.btnCustomer);
        printReceiptButton =
                (Button) rootView.findViewById(R.id.btnPrintReceipt);
        exactButton = (Button) rootView.findViewById(R.id.btnExact);
        backButton = (ImageButton) rootView.findViewById(R.id.btnBack);

        // The point key's listener is set later, in onActivityCreated, and only for currencies
        // with decimals.
        button0.setOnClickListener(this);
        button00.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);

        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        printReceiptButton.setOnClickListener(this);
        customerButton.setOnClickListener(this);
        drawerButton.setOnClickListener(this);
        exactButton.setOnClickListener(this);

        return rootView;
    }


    final void refreshPayDisplay() {
        // Prefills the pay amount with the balance due; for example, a total of 30.00 with 10.00
        // paid gives 20.00. The change recomputed right after is then 0.
        inputAmount = AmountCalculator.subtract(totalAmount, paidAmount,
                decimalPlace);
        String displayPay = NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, inputAmount, currencySign);
        payView.setText(displayPay);

        updateChange();
    }

    /**
     * Select payment method.
     * 
     * @param paymentMethod
     *            paymentMethod
     * @param button
     *            button
     */
    final void selectPaymentMethod(PaymentMethod paymentMethod, Button button) {
        // set last selected button display back to normal
        if (selectedMethodButton != null) {
            selectedMethodButton
                    .setTextColor(getResources().getColor(R.color.black));
            selectedMethodButton
                    .setTextSize(16.0F);
            selectedMethodButton.setTypeface(Typeface.DEFAULT);
        }
        // mark first entered character to be replace
        replaceInput = true;

        // set button display to selected
        button.setTextColor(getResources().getColor(R.color.green));
        button.setTextSize(18.0F);
        button.setTypeface(Typeface.DEFAULT_BOLD);

        selectedMethodButton = button;
        selectedPaymentMethod = paymentMethod;
        // Totals are recalculated because the rounding depends on the selected method, and the pay
        // amount is then prefilled from the new total.
        refreshTotals();
        refreshPayDisplay();
    }

    /**
     * Update visibility.
     */
    final void updateVisibility() {
        // check if print receipt or drawer button is disabled in setting
        if (!receiptPrinterSetting.isEnable()) {
            // A disabled receipt printer disables both the print and the drawer button, whatever
            // the permissions say.
            printReceiptButton.setEnabled(false);
            drawerButton.setEnabled(false);
        }
        // hide discount if it is not permitted
        if (!discountPermission.isShow()) {
            // This early hide is overridden by the discount check further down, which also tests
            // the permission.
            discountLabel.setVisibility(View.INVISIBLE);
            discountView.setVisibility(View.INVISIBLE);
        }

        // check if print receipt or drawer button is show
        if (!drawerPermission.isShow()) {
            drawerButton.setEnabled(false);
        }
        if (!receiptPermission.isShow()) {
            printReceiptButton.setEnabled(false);
        }

        // Tax is shown when any of the three tax amounts is nonzero.
        if(order.getTax1Amt()==0&&order.getTax2Amt()==0&&order.getTax3Amt()==0){
			taxLabel.setVisibility(View.INVISIBLE);
            taxView.setVisibility(View.INVISIBLE);
		}else{
			taxLabel.setVisibility(View.VISIBLE);
            taxView.setVisibility(View.VISIBLE);
		}
		
		if(order.getDiscountAmt()==0 || !discountPermission.isShow()){
			discountLabel.setVisibility(View.INVISIBLE);
            discountView.setVisibility(View.INVISIBLE);
		}else{
			discountLabel.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
		}
		
		if(order.getServiceAmt()==0){
			serviceFeeLabel.setVisibility(View.INVISIBLE);
            serviceFeeView.setVisibility(View.INVISIBLE);
		}else{
			serviceFeeLabel.setVisibility(View.VISIBLE);
            serviceFeeView.setVisibility(View.VISIBLE);
		}
		
		if(order.getGratuity()==0){
			gratuityLabel.setVisibility(View.INVISIBLE);
            gratuityView.setVisibility(View.INVISIBLE);
		}else{
			gratuityLabel.setVisibility(View.VISIBLE);
            gratuityView.setVisibility(View.VISIBLE);
		}
		
		if(order.getRounding()==0){
			roundingLabel.setVisibility(View.INVISIBLE);
            roundingView.setVisibility(View.INVISIBLE);
		}else{
			roundingLabel.setVisibility(View.VISIBLE);
            roundingView.setVisibility(View.VISIBLE);
		}

        // The service fee/tax row collapses only when both of its labels are hidden.
        if(serviceFeeLabel.getVisibility()==View.INVISIBLE&&
                taxLabel.getVisibility()==View.INVISIBLE){
            serviceFeeTaxRow.setVisibility(View.GONE);
        }else{
            serviceFeeTaxRow.setVisibility(View.VISIBLE);
        }

        if(roundingLabel.getVisibility()==View.INVISIBLE&&
                gratuityLabel.getVisibility()==View.INVISIBLE){
            gratuityRoundingRow.setVisibility(View.GONE);
        }else{
            gratuityRoundingRow.setVisibility(View.VISIBLE);
        }

        // When all five adjustment labels are hidden, the subtotal row collapses too, even though
        // the subtotal itself is not tested.
        if(serviceFeeLabel.getVisibility()==View.INVISIBLE&&
                taxLabel.getVisibility()==View.INVISIBLE&&
                roundingLabel.getVisibility()==View.INVISIBLE&&
                gratuityLabel.getVisibility()==View.INVISIBLE&&
                discountLabel.getVisibility()==View.INVISIBLE){
            subTotalDiscountRow.setVisibility(View.GONE);
        }else{
            subTotalDiscountRow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Refresh view when sub total has updated.
     */
    final void refreshTotals() {
        // The base total comes from AmountCalculator, using the subtotal, the summed taxes,
        // service fee, gratuity and discount, with itemPriceIncludeTax passed through.
        this.totalAmount = AmountCalculator.calculateTotalAmount(order.getSubTotal(),
                order.getTax1Amt() + order.getTax2Amt() + order.getTax3Amt(),
                order.getServiceAmt(), order.getGratuity(),
                order.getDiscountAmt(), decimalPlace, itemPriceIncludeTax);
        // Reads the digits after the point from the total's string form, padding one digit to two;
        // for example, 12.5 becomes "12.50", so both substrings below have a character.
        String amount = totalAmount + "";
        if (amount.length() - (amount.indexOf(".") + 1) == 1) {
            amount = amount + "0";
        }
        String point = amount.substring(amount.lastIndexOf(".") + 1);
        String xpoint = point.substring(0, 1);
        String ypoint = point.substring(1, 2);
        // For "12.50", the first digit 5 sets decimalStep to 0.1. A nonzero second digit, as in
        // 12.35, sets it to 0.01. A total of 12.00 leaves it unchanged.
        if (Integer.parseInt(xpoint) > 0) {
            this.decimalStep = 0.1;
        }
        if (Integer.parseInt(ypoint) > 0) {
            this.decimalStep = 0.01;
        }

        // A rounding of 0 leaves the total unrounded. Round type 2 rounds up, type 3 rounds down,
        // and any other type uses round.
        if (selectedPaymentMethod.getRounding() != 0) {
            // For example, a 12.32 total with rounding 0.05: type 2 gives ceil(246.4) x 0.05 =
            // 12.35, type 3 gives floor(246.4) x 0.05 = 12.30, and other types keep
            // AmountCalculator.round.
            double newAmount = AmountCalculator.round(totalAmount,
                    selectedPaymentMethod.getRounding());
            if (selectedPaymentMethod.getRoundType() == 2) {
                newAmount = Math.ceil(totalAmount
                        / selectedPaymentMethod.getRounding())
                        * selectedPaymentMethod.getRounding();
            } else if (selectedPaymentMethod.getRoundType() == 3) {
                newAmount = Math.floor(totalAmount
                        / selectedPaymentMethod.getRounding())
                        * selectedPaymentMethod.getRounding();
            }
            // Stored with the sign flipped, so rounding 12.32 up to 12.35 records +0.03 and
            // rounding it down to 12.30 records -0.02. With a method rounding of 0, the order's
            // rounding is left as it was.
            double roundingAmount = totalAmount - newAmount;
            order.setRounding(-roundingAmount);
            totalAmount = newAmount;
        }
        // Each label shows the order's discount reason, service fee name or gratuity name with a
        // colon, or a default string when it is empty.
        if (!TextUtils.isEmpty(order.getDiscountReason())) {
            discountLabel.setText(order.getDiscountReason() + ":");
        } else {
            discountLabel.setText(activity.getString(R.string.lbDiscountReasonM));
        }
        if (!TextUtils.isEmpty(order.getServiceFeeName())) {
            serviceFeeLabel.setText(order.getServiceFeeName() + ":");
        } else {
            serviceFeeLabel.setText(activity.getString(R.string.lbServiceFeeM));
        }
        if (!TextUtils.isEmpty(order.getGratuityName())) {
            gratuityLabel.setText(order.getGratuityName() + ":");
        } else {
            gratuityLabel.setText(activity.getString(R.string.lbGratuityM));
        }
        subTotalView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, order.getSubTotal(),
                currencySign));
        double totalTaxAmount = order.getTax1Amt() + order.getTax2Amt() + order.getTax3Amt();
        taxView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, totalTaxAmount,
                currencySign));
        serviceFeeView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, order.getServiceAmt(),
                currencySign));
        gratuityView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, order.getGratuity(),
                currencySign));
        roundingView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, order.getRounding(),
                currencySign));
        // The discount is shown negated so that it reads as a deduction.
        discountView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, -order.getDiscountAmt(),
                currencySign));
        totalView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, totalAmount, currencySign));
        paidView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, paidAmount, currencySign));
        // Shows inputAmount as it stands; refreshPayDisplay, not this method, resets it to the due
        // amount.
        payView.setText(NumberFormatUtil.formatNumberWithLabel(
                currencyPosition, decimalPlace, inputAmount, currencySign));
        updateChange();

        // Saved after rounding, so the order amount matches the total shown.
        order.setAmount(this.totalAmount);
    }

    /**
     * Handles the keypad, point and action keys wired in this fragment; payment method buttons use
     * their own listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnPrintReceipt:
                // An order with no items only shows a toast.
                if (orderItems.size() > 0) {
                    // check if need manager permission
                    if (receiptPermission.isManagerPermission()) {
                        ManagerConfirmDialog dialog =
                                new ManagerConfirmDialog(activity);
                        dialog.setListener(new SendEmailCallback(this));
                        dialog.show();
                    } else {
                        ProgressDialogTask progressDialogTask =
                                new ProgressDialogTask(paymentCallback, activity);
                        progressDialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[])null);
                    }
                } else {
                    Toast.makeText(activity, R.string.msgPrintNoRecord, Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.number0:
                appendDigit(0);
                break;
            case R.id.number00:
                // The 00 key passes 100, which appendDigit treats as two appended zeros.
                appendDigit(100);
                break;
            case R.id.number1:
                appendDigit(1);
                break;
            case R.id.number2:
                appendDigit(2);
                break;
            case R.id.number3:
                appendDigit(3);
                break;
            case R.id.number4:
                appendDigit(4);
                break;
            case R.id.number5:
                appendDigit(5);
                break;
            case R.id.number6:
                appendDigit(6);
                break;
            case R.id.number7:
                appendDigit(7);
                break;
            case R.id.number8:
                appendDigit(8);
                break;
            case R.id.number9:
                appendDigit(9);
                break;
            // point button
            case R.id.btnPoint:
                // Accepted the first time, or again once the amount is 0; a decimalStep of 1.0
                // makes the next digit land in the tenths.
                if (!decimalEntered || inputAmount == 0) {
                    decimalEntered = true;
                    decimalStep=1.0;
                }
                break;
            // back button
            case R.id.btnBack:
                // Backspace. With decimalStep at 0.1 or more, the amount is cut to its integer
                // part (12.5 to 12). At 0.01, the last decimal is dropped (12.35 to 12.3). With no
                // point and a smaller step, the last integer digit is dropped (123 to 12).
                if (inputAmount != 0) {
                    double tempAmount = inputAmount;
                    if (decimalEntered) {
                        if (decimalStep >= 0.1) {
                            tempAmount = (int) (tempAmount * 10 / 10);
                            decimalEntered = false;
                        } else if (decimalStep >= 0.01) {
                            tempAmount = (int) (tempAmount * 100 / 10) / 10.00;
                            decimalStep = 0.1;
                        }
                    } else {
                        if (decimalStep >= 0.1) {
                            tempAmount = (int) (tempAmount * 10 / 10);
                            decimalStep = 0;
                        } else if (decimalStep >= 0.01) {
                            tempAmount = (int) (tempAmount * 100 / 10) / 10.00;
                            decimalStep = 0.1;
                        } else {
                            tempAmount = (int) (tempAmount / 10);
                        }
                    }
                    inputAmount = tempAmount;
                    String displayPay = NumberFormatUtil.formatNumberWithLabel(
                            currencyPosition, decimalPlace, inputAmount,
                            currencySign);
                    payView.setText(displayPay);
                    updateChange();
                }
                break;
            // clear button
            case R.id.btnClear:
                decimalEntered = false;
                inputAmount = 0;
                paidAmount = 0;
                customer = null;
                order.setCustomer(customer);
                headerCustomerButton.setText(R.string.customer);
                customerButton.setText(R.string.customer);
                // loadOrder must come after prepareOrder so that the taxes and flags are captured
                // from the reset order, and refreshTotals must follow both.
                activity.prepareOrder();
                loadOrder();
                refreshTotals();
                updateVisibility();
                activity.refreshReceiptItems();
                activity.refreshOrderSummary();
                activity.refreshPayments();
                if (prepaidMethodButton != null) {
                    prepaidMethodButton.setEnabled(false);
                }
                memberType=null;
                break;
            case R.id.btnExact:
                // Same due amount as refreshPayDisplay; exactPending makes the next digit start a
                // new amount.
                inputAmount = AmountCalculator.subtract(totalAmount,
                        paidAmount,
                        decimalPlace);
                String displayPay = NumberFormatUtil.formatNumberWithLabel(
                        currencyPosition, decimalPlace, inputAmount,
                        currencySign);
                payView.setText(displayPay);
                updateChange();
                exactPending = true;
                break;
            case R.id.btnCustomer:
                activity.openCustomerPicker();
                break;
            // drawer button
            case R.id.btnDrawer:
                // With manager permission required, the confirmation dialog's listener takes over;
                // otherwise PrinterTask runs behind a progress dialog.
                if (drawerPermission.isManagerPermission()) {
                    ManagerConfirmDialog dialog = new ManagerConfirmDialog(activity);
                    dialog.setListener(new SaveOrderCallback(this));
                    dialog.show();
                } else {
                    PrinterTask printerTask = new PrinterTask(activity, receiptPrinterSetting);
                    ProgressDialogTask openPrinterTask =
                            new ProgressDialogTask(printerTask,activity);
                    openPrinterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            (Void[])null);
                }
                break;
            // pay button
            case R.id.btnPay:
                // Rejects a negative amount, and a 0 amount while a balance is still due; a 0
                // amount with nothing due passes.
                if (inputAmount < 0 || (inputAmount == 0 && changeAmount < 0)) {
                    Toast.makeText(activity, R.string.msgPayZero, Toast.LENGTH_LONG).show();
                    return;
                }
                // check if prepaid
                if (selectedPaymentMethod.getType() == 5) {
                    // A type 5 payment needs a member type. When that type is prepaid, the balance
                    // must cover the amount; for example, a 30.00 balance paying 25.00 leaves
                    // 5.00, shown on the customer button. A member type that is not prepaid passes
                    // with no balance change.
                    if (memberType == null) {
                        Toast.makeText(activity, R.string.depositInsufficient,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(memberType.getIsPrepaid()){
                        double amount = customer.getPrepaidAmount();
                        if (amount >= inputAmount) {
                            amount = AmountCalculator.subtract(amount, inputAmount, decimalPlace);
                            customer.setPrepaidAmount(amount);
                            String name = customer.getName();
                            String customerName = name + "("
                                    + NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, amount,
                                    currencySign) + ")";
                            customerButton.setText(customerName);

                        } else {
                            Toast.makeText(activity, R.string.depositInsufficient,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                // changeAmount still holds the result of the last updateChange, that is, the input
                // plus the earlier paid amount minus the total.
                paidAmount += inputAmount;
                currentPayment = new OrderPayment();
                // set cashier name
                currentPayment.setCashierName(activity.getCashierName());
                currentPayment.setOrderId(order.getId());
                currentPayment.setPaymentMethodName(selectedPaymentMethod.getName());
                currentPayment.setPaymentMethodType(selectedPaymentMethod.getType());
                currentPayment.setPaid(inputAmount);
                // Only the net amount is booked; for example, paying 20.00 on 12.35 due stores a
                // paid amount of 20.00, change of 7.65 and an amount of 12.35.
                if (changeAmount > 0) {
                    currentPayment.setChangeAmt(changeAmount);
                    // pay amount should minus change amount
                    currentPayment.setAmount(
                            AmountCalculator.subtract(inputAmount, changeAmount, decimalPlace));
                } else {
                    currentPayment.setAmount(inputAmount);
                }
                // Once any payment's method opens the drawer, the flag stays set for
                // printAfterPayment.
                if (selectedPaymentMethod.isOpenDrawer()) {
                    openDrawer = true;
                }
                currentPayment.setPaymentTime(DateUtil.getCurrentTime());
                orderPayments.add(currentPayment);
                // The end time is stamped on each payment, so the last payment decides it.
                order.setEndTime(DateUtil.getCurrentDateTime());
                inputAmount = 0;
                // A negative change means a balance remains, so the screen waits for another
                // payment with the pay view zeroed and the paid view updated.
                if (changeAmount < 0) {
                    activity.refreshPayments();
                    String newDisplayPay =
                            NumberFormatUtil.formatNumberWithLabel(
                                    currencyPosition, decimalPlace, inputAmount,
                                    currencySign);
                    payView.setText(newDisplayPay);
                    String newDisplayPaid =
                            NumberFormatUtil.formatNumberWithLabel(
                                    currencyPosition, decimalPlace, paidAmount,
                                    currencySign);
                    paidView.setText(newDisplayPaid);
                    // reset decimal input
                    decimalEntered = false;
                } else {
                // ask for confirmation if setting is enabled
                    if (settings.isConfirmPay()) {
                        ConfirmDialog2 savePaymentDialog = new ConfirmDialog2(activity);
                        savePaymentDialog.setTitle(R.string.msgConfirmPay);
                        savePaymentDialog.setPositiveText(R.string.btnYes);
                        savePaymentDialog.showNegativeButton();
                        // When confirmation is on, SaveAndPrintCallback runs on yes.
                        savePaymentDialog.setPositiveListener(new SaveAndPrintCallback(this));
                        savePaymentDialog.show();
                    } else {
                        // Without confirmation, SaveMemberLogCallback runs at once in a background
                        // task.
                        ProgressDialogTask saveMemberLogTask=
                                new ProgressDialogTask(new SaveMemberLogCallback(this),activity);
                        saveMemberLogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[])null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Edit receipt note dialog.
     *
     */
    public void showReceiptNoteDialog() {
        // The dialog starts with the order's current receipt note.
        TextFieldDialog dialog = new TextFieldDialog(activity, order.getReceiptNote());
        dialog.setTitle(R.string.dlgTitleReceiptNote);
        dialog.setListener(new ReceiptNoteCallback(this));
        dialog.show();
    }


    final void showServiceFeeDialog() {
        // The dialog receives the order, the fee list and both after-tax flags.
        ServiceFeeDialog2 cf = new ServiceFeeDialog2(activity, order, serviceFees, serviceAfterTax, discountAfterTax);
        cf.setListener(new ServiceAmountCallback(this));
        cf.show();
    }

    final void showTaxDialog() {
        List<String> taxItems = new ArrayList<String>();
        // The first entry is the exclude option, followed by each company tax with a non-empty
        // name. The include-all option is added only when all three names exist (a list size of
        // 4), so the list positions shift when a name is missing.
        taxItems.add(getString(R.string.taxesExclude));
        if (company.getTax1Name() != null && !"".equals(company.getTax1Name())) {
            taxItems.add(company.getTax1Name());
        }
        if (company.getTax2Name() != null && !"".equals(company.getTax2Name())) {
            taxItems.add(company.getTax2Name());
        }
        if (company.getTax3Name() != null && !"".equals(company.getTax3Name())) {
            taxItems.add(company.getTax3Name());
        }
        if (taxItems.size() == 4) {
            taxItems.add(getString(R.string.taxesInclude));
        }
        String[] strArray = new String[taxItems.size()];
        strArray = taxItems.toArray(strArray);
        ListDialog dialog = new ListDialog(activity, strArray);
        dialog.hideTitle();
        dialog.setListener(new TaxSelectCallback(this));
        dialog.show();
    }

    /**
     * Show discounts.
     */
    final void showDiscountDialog() {
        List<Discount> discounts = discountService.listDiscounts();
        double subTotal = order.getSubTotal();
        double subTotalIncludeTax = subTotal;
        if (discountAfterTax) {
            // With discounts after tax, the dialog's base includes all three taxes; for example, a
            // 100.00 subtotal with 10.00 tax gives 110.00.
            subTotalIncludeTax = order.getTax1Amt() + subTotal + order.getTax2Amt() + order.getTax3Amt();
        }
        PaymentDiscountDialog dialog = new PaymentDiscountDialog(activity, discounts, order.getDiscountAmt(), order.getDiscountReason(), subTotalIncludeTax);
        dialog.setTitle(R.string.dlgSelectDiscount);
		dialog.setOnDiscountListener(new PaymentCallback(this));
        dialog.show();
    }


    /**
     * discountTotal is stored as given; discountPercent is used only to scale the taxes.
     */
    final void applyDiscount(double discountTotal, double discountPercent, String discountName) {
        order.setDiscountAmt(discountTotal);
        order.setDiscountReason(discountName);
        // recalculate tax after discount if discount is applied before tax
        if (tax1Amount > 0 && !tax1Off && !discountAfterTax) {
            // For discounts before tax, each tax is its loaded base times (100 - percent) %; for
            // example, 10.00 tax with a 20 % discount becomes 8.00.
            order.setTax1Amt(AmountCalculator.calculateAmountFromPercent(tax1Amount, 100 - discountPercent, decimalPlace));
        }
        if (tax2Amount > 0 && !tax2Off && !discountAfterTax) {
            order.setTax2Amt(AmountCalculator.calculateAmountFromPercent(tax2Amount, 100 - discountPercent, decimalPlace));
        }
        if (tax3Amount > 0 && !tax3Off && !discountAfterTax) {
            order.setTax3Amt(AmountCalculator.calculateAmountFromPercent(tax3Amount, 100 - discountPercent, decimalPlace));
        }
        if (order.getServiceAmt() > 0) {
            // OrderUtil reapplies the service fee only when the order already has one.
            OrderUtil.applyServiceFee(activity,
                    order, company);
        }
        if (gratuityAmount > 0) {
            // recalculate gratuity on the discounted amount
            double subTotal = order.getSubTotal();
            // The base follows the company's service-after-tax flag. For example, with subtotal
            // 100.00, taxes 10.00, discount 20.00 and gratuity 15, the base is 90.00 and the
            // gratuity 13.50 with the flag on, or 80.00 and 12.00 with it off.
            double gratuityBase = company.isServiceAfterTax()
                    ? subTotal + order.getTax1Amt() + order.getTax2Amt() + order.getTax3Amt() - order.getDiscountAmt()
                    : subTotal - order.getDiscountAmt();
            order.setGratuity(AmountCalculator.calculateAmountFromPercent(gratuityBase, gratuityAmount,
                    company.getDecimalPlace()));
        }

        // The pay amount is reset to 0, then the visibility, totals and the activity's summary
        // refresh.
        inputAmount = 0;
        updateVisibility();
        refreshTotals();
        activity.refreshOrderSummary();

    }


    /**
     * Append digit.
     * 
     * @param received
     *            received
     */
    private void appendDigit(int received) {
        // After Exact, the first digit typed resets the input to 0.
        if (exactPending) {
            inputAmount = 0;
            exactPending = false;
        }


        // After a method is picked, the first digit starts from 0.
        double amount = inputAmount;
        if (replaceInput) {
            replaceInput = false;
            amount = 0;
        }
        if (decimalEntered) {
            // Each decimal digit moves the step down one place and adds to the amount; after the
            // point, 5 then 2 gives 0.5 then 0.52. A third decimal digit or the 00 key is ignored
            // once the step is below 0.1.
            if (decimalStep >= 0.1 && received < 10) {
                decimalStep *= 0.1;
                amount+=decimalStep * received;
            }
        } else if (received != 100 && received != 0 || amount == 0) {
            // && binds before ||, so a digit from 1 to 9, or any key on a 0 amount, shifts and
            // adds: 12 then 3 gives 123, and 00 on 0 stays 0.
            amount = amount * 10 + (amount == 0 && received == 100 ? 0 : received);
        } else if (received == 0) {
            // A 0 on a nonzero amount shifts one place (12 to 120), and 00 shifts two places (12
            // to 1200).
            amount = amount * 10;
        } else if (received == 100) {
            amount = amount * 100;
        } else {
            amount = amount * received;
        }
        inputAmount= amount;
        String displayPay =
                NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                        decimalPlace, inputAmount, currencySign);
        payView.setText(displayPay);
        updateChange();
    }

    /**
     * Calculate change amount is how much change would return after pay.
     */
    private void updateChange() {

        // Built as BigDecimal from the doubles and rounded half up to decimalPlace. For example,
        // 20.00 entered, 0 paid and 12.35 due gives 7.65, shown in green; a negative result is
        // shown in red.
        changeAmount = new BigDecimal(inputAmount)
                .add(new BigDecimal(paidAmount))
                .subtract(new BigDecimal(totalAmount))
                .setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
                .doubleValue();

        String change =
                NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                        decimalPlace, changeAmount, currencySign);
        
        changeView.setText(change);
        if (changeAmount >= 0) {
            changeView.setTextColor(getResources().getColor(R.color.green));
        } else {
            changeView.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * after pay, update current order data.
     */
    final void finishPayment() {
        ((POSApp)activity.getApplicationContext()).setOrderChanged(true);
        // save order number
        if (order.getTableId() == 0 || order.getTableId() == -10) {
            // Table ids 0 and -10 store the activity's order number under prefOrderNum.
            settings.putString("prefOrderNum",
                    activity.getOrderNum());
        }
        // Stops before any dialog is shown once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        // if has change amount, display return change
        if (currentPayment.getChangeAmt() > 0) {
            // With change due, the change dialog shows the amount, paid and change of the last
            // payment and its listener continues; otherwise completeOrder runs directly.
            PaymentChangeDialog dialog = new PaymentChangeDialog(activity, currencyPosition, decimalPlace,
                    currencySign, currentPayment.getAmount(), currentPayment.getPaid(),
                    currentPayment.getChangeAmt());
            dialog.setListener(new RefreshCallback(this));
            dialog.show();
        } else {
            completeOrder();
        }
    }

    /**
     * With show-receipt-after-pay on, the receipt screen opens. Otherwise table id 0 goes to
     * takeout or to the order list depending on a setting, -10 goes to retail, and any other id
     * goes to the order list.
     */
    final void completeOrder() {
        // show receipt or go back to order list
        if (settings.isShowReceiptAfterPay()) {
            // show receipt
            IntentHelper.showReceipt((Context) activity);
        } else {
            if (order.getTableId() == 0) {
                if (settings.isTakeoutAfterCloseOrder()) {
                    activity.startTakeout();
                } else {
                    IntentHelper.showOrderList(activity);
                }
            } else {
                if (order.getTableId() == -10) {
                    activity.startRetail();
                } else {
                    IntentHelper.showOrderList(activity);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity morphia) {
        super.onAttach(morphia);
        // The cast throws ClassCastException if the host is not a PaymentActivity; the rest of the
        // fragment uses this field.
        activity = (PaymentActivity) morphia;
    }

     public void requestServiceFee() {
        // With manager permission required, a manager dialog is shown and its listener decides
        // what follows; otherwise the service fee dialog opens at once.
        if (serviceFeePermission.isManagerPermission()) {
            ManagerConfirmDialog dialog = new ManagerConfirmDialog(activity);
            dialog.setListener(new ServiceAmountCallback2(this));
            dialog.show();
        } else {
            showServiceFeeDialog();
        }
    }

     public void showGratuityDialog() {
        // The dialog receives the order and serviceAfterTax, and its result goes to
        // PrepaidAmountCallback.
        GratuityDialog dialog = new GratuityDialog(activity, order, serviceAfterTax);
        dialog.setListener(new PrepaidAmountCallback(this));
        dialog.show();
    }

    public void requestTax() {
        // Same gate as the service fee: manager confirmation first when required, otherwise the
        // tax list opens directly.
        if (taxPermission.isManagerPermission()) {
            ManagerConfirmDialog dialog = new ManagerConfirmDialog(activity);
            dialog.setListener(new RecalculateCallback(this));
            dialog.show();

        } else {
            showTaxDialog();
        }
    }

    public void requestDiscount() {
        // Same gate for discounts: manager confirmation first when required, otherwise the
        // discount dialog opens directly.
        if (discountPermission.isManagerPermission()) {
            ManagerConfirmDialog dialog = new ManagerConfirmDialog(activity);
            dialog.setListener(new RefreshTotalsCallback(this));
            dialog.show();
        } else {
            showDiscountDialog();
        }
    }
}
