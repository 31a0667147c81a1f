/*
 * Shows one order as an on-screen receipt with refund, reprint, email and delete actions. The
 * constructor does all the setup. It caches the company's currency and tax settings and fills the
 * header. It then shows or hides each totals row from the order's amounts and status, and finally
 * builds the item and payment rows through showItems and showPayments. Button taps arrive in
 * onClick. Refund and delete hand off to listener classes that hold this dialog and read fields
 * such as order, refundOrder, posActivity and context to run their work in a ProgressDialogTask.
 */
package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.OrderPrintTask;
import com.dormevo.wnopos.POSActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.RefundOrder;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.receipt.PrinterManager;
import com.dormevo.wnopos.facade.OrderFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;
import java.util.Map;

public final class ReceiptDetailDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Package-private so RefundReasonListener can write the refund reason into it and attach it to
     * refundOrder.
     */
    Order order;
    /**
     * Null until a refund reason is entered; RefundReasonListener then assigns a new record built
     * for this order.
     */
    RefundOrder refundOrder;
    private Company company;
    /**
     * Set from the company once in the constructor; every amount on this receipt, in rows and
     * payments alike, is formatted with these same currency settings.
     */
    private String currencySign;
    private String dateFormat;
    private int decimalPlaces;
    private String timeFormat;
    private int currencyPosition;
    /**
     * When true, item prices already contain tax. Tax then moves from the added-on rows to the
     * included-tax rows and no longer forces the subtotal row to show.
     */
    private boolean itemPriceIncludeTax;
    private Map<Integer, RolePermission> rolePermissions;
    /**
     * Read from rolePermissions in the constructor. isShow controls whether the delete button is
     * visible, and isManagerPermission decides whether deletion needs manager approval first.
     */
    private RolePermission deletePermission;
    private RolePermission refundPermission;
    /**
     * Resolved from the order's receipt printer id. It hides the print button when disabled and is
     * handed to the email sender.
     */
    POSPrinterSetting receiptPrinter;

    private TextView tableText;
    private TextView serverText;
    private TextView orderNumText;
    private TextView orderTimeText;
    private TextView noteText;
    private TextView customerText;
    private LinearLayout tableLayout;
    private LinearLayout customerLayout;
    private TextView taxNumText;
    private TextView otherTableText;

    private TextView subTotalText;
    private TextView tax1NameText;
    private TextView tax1AmountText;
    private TextView tax2NameText;
    private TextView tax2AmountText;
    private TextView tax3NameText;
    private TextView tax3AmountText;
    private TextView serviceFeeText;
    private TextView roundingText;
    private TextView discountText;
    private TextView gratuityText;
    private TextView discountReasonText;
    private TextView serviceFeeNameText;
    private TextView gratuityNameText;

    private TextView totalText;
    private TextView voidText;
    private TextView tax1ExcludeNameText;
    private TextView tax1ExcludeAmountText;
    private TextView tax2ExcludeNameText;
    private TextView tax2ExcludeAmountText;
    private TextView tax3ExcludeNameText;
    private TextView tax3ExcludeAmountText;
    private TextView splitText;

    private LinearLayout paymentsLayout;
    private LinearLayout itemsLayout;

    private Button printReceiptButton;
    private Button deleteButton;
    private Button emailButton;
    private Button refundButton;

    /**
     * Package-private; it drives showItems and is passed unchanged to both the print task and the
     * email sender.
     */
    List<OrderItem> orderItems;
    private List<OrderPayment> orderPayments;
    private Customer customer;
    OrderFacade service;
    private LayoutInflater inflater;
    /**
     * The same object as the activity argument, cast so RefundReasonListener can read the current
     * user and resources.
     */
    POSActivity posActivity;
    AppPreferences activityHelper;

    /**
     * The activity must be a POSActivity and its application a POSApp, or the casts throw
     * ClassCastException. getOrderItems and getOrderPayments must return lists, since showItems
     * and showPayments loop over them directly.
     */
    public ReceiptDetailDialog(Activity activity, Order order, OrderFacade listener,
            Company company, Map<Integer, RolePermission> rolePermissions, String dateFormat,
            String timeFormat) {
        super(activity, R.layout.fragment_receipt_detail);

        this.posActivity = (POSActivity) activity;
        this.activityHelper = new AppPreferences(activity);
        this.order = order;
        this.company = company;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.rolePermissions = rolePermissions;
        this.service = listener;
        // One inflater builds every item, modifier and payment row below.
        inflater = LayoutInflater.from(context);

        // receipt printer setting of this order
        POSApp posApp = (POSApp) context.getApplicationContext();
        receiptPrinter = posApp.getPrinterSetting(order.getReceiptPrinterId());

        tableText = (TextView) findViewById(R.id.tvTable);
        serverText = (TextView) findViewById(R.id.tvServer);
        orderNumText = (TextView) findViewById(R.id.tvOrderNum);
        orderTimeText = (TextView) findViewById(R.id.tvOrderTime);
        noteText = (TextView) findViewById(R.id.tvNote);
        customerText = (TextView) findViewById(R.id.tvCustomer);
        customerLayout = (LinearLayout) findViewById(R.id.layoutCustomer);
        tableLayout = (LinearLayout) findViewById(R.id.layoutTable);
        taxNumText = (TextView) findViewById(R.id.tvTaxNum);
        otherTableText = (TextView) findViewById(R.id.tvOtherTable);

        subTotalText = (TextView) findViewById(R.id.tvSubTotal);
        tax1NameText = (TextView) findViewById(R.id.tvTax1Name);
        tax2NameText = (TextView) findViewById(R.id.tvTax2Name);
        tax3NameText = (TextView) findViewById(R.id.tvTax3Name);
        tax1AmountText = (TextView) findViewById(R.id.tvTax1Amount);
        tax2AmountText = (TextView) findViewById(R.id.tvTax2Amount);
        tax3AmountText = (TextView) findViewById(R.id.tvTax3Amount);
        serviceFeeText = (TextView) findViewById(R.id.tvServiceFee);
        roundingText = (TextView) findViewById(R.id.tvRounding);
        discountText = (TextView) findViewById(R.id.tvDiscount);
        gratuityText = (TextView) findViewById(R.id.tvGratuity);
        discountReasonText = (TextView) findViewById(R.id.tvDiscountReason);
        serviceFeeNameText = (TextView) findViewById(R.id.tvServiceFeeName);
        gratuityNameText = (TextView) findViewById(R.id.tvGratuityName);

        totalText = (TextView) findViewById(R.id.tvTotal);
        voidText = (TextView) findViewById(R.id.tvVoid);
        tax1ExcludeNameText = (TextView) findViewById(R.id.tvTax1ExcludeName);
        tax1ExcludeAmountText = (TextView) findViewById(R.id.tvTax1ExcludeAmount);
        tax2ExcludeNameText = (TextView) findViewById(R.id.tvTax2ExcludeName);
        tax2ExcludeAmountText = (TextView) findViewById(R.id.tvTax2ExcludeAmount);
        tax3ExcludeNameText = (TextView) findViewById(R.id.tvTax3ExcludeName);
        tax3ExcludeAmountText = (TextView) findViewById(R.id.tvTax3ExcludeAmount);
        splitText = (TextView) findViewById(R.id.tvSplit);
        itemsLayout = (LinearLayout) findViewById(R.id.layoutItems);
        paymentsLayout = (LinearLayout) findViewById(R.id.layoutPayments);

        refundButton = (Button) findViewById(R.id.btnRefund);
        printReceiptButton = (Button) findViewById(R.id.btnPrintReceipt);
        emailButton = (Button) findViewById(R.id.btnEmail);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        // This dialog listens on all four buttons; onClick tells them apart by comparing the
        // clicked view with each field.
        refundButton.setOnClickListener(this);
        printReceiptButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // permissions for deleting and refunding a receipt
        deletePermission = this.rolePermissions.get(202);
        refundPermission = this.rolePermissions.get(91);
        // These must be set here, before the total, the other amounts and showItems/showPayments
        // are formatted, because every one of those calls reads them.
        currencySign = this.company.getCurrencySign();
        decimalPlaces = this.company.getDecimalPlace();
        currencyPosition = this.company.getCurrencyPosition();
        itemPriceIncludeTax = this.company.isItemPriceIncludeTax();
        orderPayments = this.order.getOrderPayments();
        orderItems = this.order.getOrderItems();
        customer = this.order.getCustomer();

        // A positive table id shows the table name and guest count, e.g. name T5 with 4 people
        // becomes "T5, 4 " plus the person label. Ids 0, -1, -2 and -3 hide the table row and show
        // the takeout, delivery, pickup or bar-tab label instead. An id below -3 matches no branch
        // and leaves both views as inflated.
        if (this.order.getTableId() > 0) {
            tableText.setText(this.order.getTableName() + ", " + this.order.getPersonNum() + " "
                    + context.getString(R.string.lbPersonNum));
            otherTableText.setVisibility(View.GONE);
        } else if (this.order.getTableId() == 0) {
            tableLayout.setVisibility(View.GONE);
            otherTableText.setVisibility(View.VISIBLE);
            otherTableText.setText(context.getString(R.string.lbTakeout));
        } else if (this.order.getTableId() == -1) {
            tableLayout.setVisibility(View.GONE);
            otherTableText.setVisibility(View.VISIBLE);
            otherTableText.setText(context.getString(R.string.lbDelivery));
        } else if (this.order.getTableId() == -2) {
            tableLayout.setVisibility(View.GONE);
            otherTableText.setVisibility(View.VISIBLE);
            otherTableText.setText(context.getString(R.string.lbPickup));
        } else if (this.order.getTableId() == -3) {
            tableLayout.setVisibility(View.GONE);
            otherTableText.setVisibility(View.VISIBLE);
            otherTableText.setText(context.getString(R.string.lbBarTab));
        }

        serverText.setText(this.order.getCashierName());
        orderNumText.setText(this.order.getOrderNum());
        // The time shown comes from getEndTime, formatted with the date and time patterns given to
        // the constructor.
        orderTimeText.setText(DateUtil.formatDateTime(this.order.getEndTime(), dateFormat,
                timeFormat));
        // TextUtils.isEmpty treats null and "" alike, so a blank tax number hides the row just as
        // a missing one does; the customer and note rows below follow the same rule.
        if (!TextUtils.isEmpty(this.company.getTaxNumber())) {
            findViewById(R.id.layoutTaxNum).setVisibility(View.VISIBLE);
            taxNumText.setText(this.company.getTaxNumber());
        } else {
            findViewById(R.id.layoutTaxNum).setVisibility(View.GONE);
        }

        // toggle the visibility based on POS Printer enable or not
        if (!receiptPrinter.isEnable()) {
            printReceiptButton.setVisibility(View.GONE);
        }

        // toggle the visibility based on the delete permission
        if (!deletePermission.isShow()) {
            deleteButton.setVisibility(View.GONE);
        }
        // refund only for orders with status 1 and with the refund permission
        if (this.order.getStatus() != 1 || !refundPermission.isShow()) {
            refundButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.order.getCustomerName())) {
            customerLayout.setVisibility(View.VISIBLE);
            customerText.setText(this.order.getCustomerName());
        } else {
            customerLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.order.getReceiptNote())) {
            findViewById(R.id.layoutNote).setVisibility(View.VISIBLE);
            noteText.setText(this.order.getReceiptNote());
        } else {
            findViewById(R.id.layoutNote).setVisibility(View.GONE);
        }
        // The total is always filled in, but the void and refund blocks further down hide its row
        // for statuses 2 and 4.
        totalText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces,
                this.order.getAmount(), currencySign));
        // Split type 1 shows the split-by-amount label and 2 the split-by-item label; any other
        // value hides the split line.
        if (this.order.getSplitType() == 1) {
            splitText.setVisibility(View.VISIBLE);
            splitText.setText(context.getString(R.string.lbSplitAmount));
        } else if (this.order.getSplitType() == 2) {
            splitText.setVisibility(View.VISIBLE);
            splitText.setText(context.getString(R.string.lbSplitItem));
        } else {
            splitText.setVisibility(View.GONE);
        }

        // The subtotal row appears only when a discount, service fee, gratuity or added-on tax
        // sits between it and the total. With tax-inclusive prices and only a tax1 of 2.00, it
        // stays hidden; with tax-exclusive prices, that same 2.00 makes it visible.
        if (this.order.getDiscountAmt() > 0 || this.order.getServiceAmt() > 0
                || this.order.getGratuity() > 0 || (!itemPriceIncludeTax && (this.order.getTax1Amt() > 0
                || this.order.getTax2Amt() > 0 || this.order.getTax3Amt() > 0))) {
            findViewById(R.id.layoutSubTotal).setVisibility(View.VISIBLE);
            subTotalText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getSubTotal(), currencySign));
        } else {
            findViewById(R.id.layoutSubTotal).setVisibility(View.GONE);
        }

        if (this.order.getDiscountAmt() > 0) {
            findViewById(R.id.layoutDiscount).setVisibility(View.VISIBLE);
            // The discount is passed negated so it reads as a deduction, e.g. a stored discount of
            // 5 is formatted from -5.
            discountText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, -this.order.getDiscountAmt(), currencySign));
            // A stored reason becomes the row label with a trailing colon; without one, the
            // generic discount label is used.
            if (!TextUtils.isEmpty(this.order.getDiscountReason())) {
                discountReasonText.setText(this.order.getDiscountReason() + ":");
            } else {
                discountReasonText.setText(context.getString(R.string.lbDiscountM));
            }
        } else {
            findViewById(R.id.layoutDiscount).setVisibility(View.GONE);
        }
        // These are the added-on tax rows, shown only for exclusive pricing and a positive amount.
        // Each tax has an included-tax counterpart further down that needs the opposite pricing
        // flag, so at most one of the two is visible for a given tax.
        if (!itemPriceIncludeTax && this.order.getTax1Amt() > 0) {
            findViewById(R.id.layoutTax1).setVisibility(View.VISIBLE);
            tax1NameText.setText(this.order.getTax1Name() + ":");
            tax1AmountText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getTax1Amt(), currencySign));
        } else {
            findViewById(R.id.layoutTax1).setVisibility(View.GONE);
        }
        if (!itemPriceIncludeTax && this.order.getTax2Amt() > 0) {
            findViewById(R.id.layoutTax2).setVisibility(View.VISIBLE);
            tax2NameText.setText(this.order.getTax2Name() + ":");
            tax2AmountText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getTax2Amt(), currencySign));
        } else {
            findViewById(R.id.layoutTax2).setVisibility(View.GONE);
        }
        if (!itemPriceIncludeTax && this.order.getTax3Amt() > 0) {
            findViewById(R.id.layoutTax3).setVisibility(View.VISIBLE);
            tax3NameText.setText(this.order.getTax3Name() + ":");
            tax3AmountText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getTax3Amt(), currencySign));
        } else {
            findViewById(R.id.layoutTax3).setVisibility(View.GONE);
        }
        if (this.order.getServiceAmt() > 0) {
            findViewById(R.id.layoutServiceFee).setVisibility(View.VISIBLE);
            serviceFeeText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getServiceAmt(), currencySign));
            // Same label fallback as the discount row: the stored name plus a colon, or the
            // default string when the name is empty.
            if (!TextUtils.isEmpty(this.order.getServiceFeeName())) {
                serviceFeeNameText.setText(this.order.getServiceFeeName() + ":");
            } else {
                serviceFeeNameText.setText(context.getString(R.string.lbServiceFeeM));
            }
        } else {
            findViewById(R.id.layoutServiceFee).setVisibility(View.GONE);
        }
        if (this.order.getGratuity() > 0) {
            findViewById(R.id.layoutGratuity).setVisibility(View.VISIBLE);
            gratuityText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getGratuity(), currencySign));
            if (!TextUtils.isEmpty(this.order.getGratuityName())) {
                gratuityNameText.setText(this.order.getGratuityName() + ":");
            } else {
                gratuityNameText.setText(context.getString(R.string.lbGratuityM));
            }
        } else {
            findViewById(R.id.layoutGratuity).setVisibility(View.GONE);
        }
        // Rounding may be negative, so any non-zero value shows the row, unlike the other
        // adjustments, which must be positive.
        if (this.order.getRounding() != 0) {
            findViewById(R.id.layoutRounding).setVisibility(View.VISIBLE);
            roundingText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getRounding(), currencySign));
        } else {
            findViewById(R.id.layoutRounding).setVisibility(View.GONE);
        }

        // status 2: voided order
        if (this.order.getStatus() == 2) {
            // The void label gets ": " and the cancel reason appended only when a reason exists;
            // the total row is then hidden.
            String voidReasonStr = context.getString(R.string.lbVoid);
            if (!TextUtils.isEmpty(this.order.getCancelReason())) {
                voidReasonStr += ": " + this.order.getCancelReason();
            }
            voidText.setVisibility(View.VISIBLE);
            voidText.setText(voidReasonStr);
            findViewById(R.id.layoutTotal).setVisibility(View.GONE);
        }
        // The included-tax rows are labeled by filling the tax name into msgReceiptTaxInclude.
        // They only display amounts and play no part in the subtotal condition above.
        if (itemPriceIncludeTax && this.order.getTax1Amt() > 0) {
            findViewById(R.id.layoutTax1Exclude).setVisibility(View.VISIBLE);
            tax1ExcludeNameText.setText(String.format(
                    context.getString(R.string.msgReceiptTaxInclude), this.order.getTax1Name())
                    + ":");
            tax1ExcludeAmountText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getTax1Amt(), currencySign));
        } else {
            findViewById(R.id.layoutTax1Exclude).setVisibility(View.GONE);
        }
        if (itemPriceIncludeTax && this.order.getTax2Amt() > 0) {
            findViewById(R.id.layoutTax2Exclude).setVisibility(View.VISIBLE);
            tax2ExcludeNameText.setText(String.format(
                    context.getString(R.string.msgReceiptTaxInclude), this.order.getTax2Name())
                    + ":");
            tax2ExcludeAmountText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getTax2Amt(), currencySign));
        } else {
            findViewById(R.id.layoutTax2Exclude).setVisibility(View.GONE);
        }
        if (itemPriceIncludeTax && this.order.getTax3Amt() > 0) {
            findViewById(R.id.layoutTax3Exclude).setVisibility(View.VISIBLE);
            tax3ExcludeNameText.setText(String.format(
                    context.getString(R.string.msgReceiptTaxInclude), this.order.getTax3Name())
                    + ":");
            tax3ExcludeAmountText.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                    decimalPlaces, this.order.getTax3Amt(), currencySign));
        } else {
            findViewById(R.id.layoutTax3Exclude).setVisibility(View.GONE);
        }

        // status 4: refunded order
        if (this.order.getStatus() == 4) {
            // Shares voidText and the total-hiding step with the void block; since status holds
            // one value, at most one of the two blocks writes them.
            String refundReasonStr = context.getString(R.string.lbRefund);
            if (!TextUtils.isEmpty(this.order.getRefundReason())) {
                refundReasonStr += ": " + this.order.getRefundReason();
            }
            voidText.setVisibility(View.VISIBLE);
            voidText.setText(refundReasonStr);
            findViewById(R.id.layoutTotal).setVisibility(View.GONE);
        }
        // Both builders depend on the inflater and currency fields assigned earlier in this
        // constructor.
        showItems();
        showPayments();
    }

    /**
     * Rebuilds the payment section with one inflated row per payment in list order, clearing old
     * rows first so a repeated call does not duplicate them.
     */
    private void showPayments() {
        paymentsLayout.removeAllViews();
        for (OrderPayment op : orderPayments) {
            String name;
            String amount;
            View view = inflater.inflate(R.layout.fragment_receipt_payment, null);
            name = op.getPaymentMethodName() + ":";
            amount = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces,
                    op.getPaid(), currencySign);

            TextView valNameTv = (TextView) view.findViewById(R.id.valName);
            TextView valPriceTv = (TextView) view.findViewById(R.id.valAmount);
            TextView valChangeNameTv = (TextView) view.findViewById(R.id.valChangeName);
            TextView valChangeAmountTv = (TextView) view.findViewById(R.id.valChangeAmount);
            LinearLayout layoutChange = (LinearLayout) view.findViewById(R.id.layoutChange);

            valNameTv.setText(name);
            valPriceTv.setText(amount);
            String changeName;
            String changeAmount;

            // A change line appears only for a positive change amount, e.g. a payment stored with
            // 2.50 change gets a second line under its paid amount; zero change hides it.
            if (op.getChangeAmt() > 0) {
                layoutChange.setVisibility(View.VISIBLE);
                changeName = context.getString(R.string.lbChange);
                changeAmount = NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                        decimalPlaces, op.getChangeAmt(), currencySign);
                valChangeNameTv.setText(changeName);
                valChangeAmountTv.setText(changeAmount);

            } else {
                layoutChange.setVisibility(View.GONE);
            }

            paymentsLayout.addView(view);
        }

    }

    /**
     * Rebuilds the item section after clearing earlier rows: one row per order item, each holding
     * one nested row per modifier.
     */
    private void showItems() {
        itemsLayout.removeAllViews();
        for (OrderItem oi : orderItems) {
            String name;
            String amount;
            View view = inflater.inflate(R.layout.fragment_receipt_item, null);

            // item status 1: voided item
            if (oi.getStatus() == 1) {
                // A voided item keeps its name on the first line and shows the indented void label
                // on a second, adding ":" and the reason when one exists; its amount is a dash.
                if (TextUtils.isEmpty(oi.getCancelReason())) {
                    name = oi.getItemName() + '\n' + "\t"
                            + context.getString(R.string.lbVoid);
                } else {
                    name = oi.getItemName() + '\n' + "\t"
                            + context.getString(R.string.lbVoid) + ":" + oi.getCancelReason();
                }
                amount = "-";
            } else {
                name = oi.getItemName();
                // The line amount is unit price times quantity, e.g. 3.50 × 2 gives 7.00 before
                // formatting. The item discount is not subtracted here; it appears in the remark
                // instead.
                amount = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces,
                        oi.getItemPrice() * oi.getQty(), currencySign);
            }

            TextView valNameTv = (TextView) view.findViewById(R.id.valName);
            TextView valNumTv = (TextView) view.findViewById(R.id.valNum);
            TextView valPriceTv = (TextView) view.findViewById(R.id.valPrice);
            TextView valRemarkTV = (TextView) view.findViewById(R.id.valRemark);
            LinearLayout layoutModifier = (LinearLayout) view.findViewById(R.id.layoutModifier);

            valNameTv.setText(name);
            valNumTv.setText(NumberUtil.formatNumber(oi.getQty(), 2) + "");
            valPriceTv.setText(amount);
            // The remark shows the discount name and amount in parentheses. It is hidden when the
            // item has no discount or is voided.
            if (oi.getDiscountAmt() == 0 || oi.getStatus() == 1) {
                valRemarkTV.setVisibility(View.GONE);
            } else {
                String itemDiscNameStr =
                        oi.getDiscountName() + " (" + NumberFormatUtil.formatNumberWithLabel(
                                currencyPosition, decimalPlaces,
                                oi.getDiscountAmt(), currencySign) + ")";
                valRemarkTV.setText(itemDiscNameStr);
                valRemarkTV.setVisibility(View.VISIBLE);
            }

            List<OrderModifier> orderModifiers = oi.getOrderModifiers();
            if (orderModifiers != null && !orderModifiers.isEmpty()) {
                for (OrderModifier om : orderModifiers) {
                    View modifierView =
                            inflater.inflate(R.layout.fragment_receipt_modifier, null);
                    // Modifier type 1 gets "+" and every other type "-" before its quantity,
                    // giving text such as "+2".
                    String qtySign = om.getType() == 1 ? "+" : "-";
                    // Modifiers of a voided item show a dash instead of a price, matching the
                    // item's own dash.
                    String modifierPrice =
                            oi.getStatus() == 1 ? "-" : NumberFormatUtil
                                    .formatNumberWithLabel(currencyPosition, decimalPlaces,
                                            om.getModifierPrice(), currencySign);
                    TextView valModifierNameTv = (TextView) modifierView
                            .findViewById(R.id.valName);
                    TextView valModifierNumTv = (TextView) modifierView.findViewById(R.id.valNum);
                    TextView valModifierPriceTv = (TextView) modifierView
                            .findViewById(R.id.valPrice);
                    valModifierNameTv.setText(om.getModifierName());
                    valModifierNumTv.setText(qtySign + om.getQty());
                    valModifierPriceTv.setText(modifierPrice);
                    layoutModifier.addView(modifierView);
                }
            }
            itemsLayout.addView(view);
        }
    }

    /**
     * Confirm delete.
     */
    final void confirmDelete() {
        // Package-private. onClick calls it directly when deletion needs no manager approval. The
        // title carries the order number, and confirming hands control to DeleteOrderListener.
        ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.setTitle(String.format(context.getString(R.string.confirmDeleteOrder),
                order.getOrderNum()));
        dialog.setConfirmListener(new DeleteOrderListener(this));
        dialog.show();
    }

    @Override
    public final void onClick(View v) {
        if (v == refundButton) {
            // The void-reason dialog is reused for refunds under a refund title; the text the user
            // enters goes to RefundReasonListener.
            VoidOrderDialog dialog = new VoidOrderDialog(posActivity, "", null);
            dialog.setTitle(R.string.confirmRefund);
            dialog.setListener(new RefundReasonListener(this));
            dialog.show();
        } else if (v == printReceiptButton) {
            // Printing needs at least one item; an order with none shows a toast instead of
            // starting the print task.
            if (orderItems.size() > 0) {
                // Executed on the thread-pool executor so it does not queue behind other
                // AsyncTasks on the serial default.
                new ProgressDialogTask<>(
                        new OrderPrintTask(context, order, orderItems, 0, true), context).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            } else {
                Toast.makeText(context, R.string.msgPrintNoRecord, Toast.LENGTH_LONG).show();
            }
        } else if (v == emailButton) {
            // The email subject is the company name, " - ", then the receipt label.
            String title = company.getName() + " - " + context.getResources()
                    .getString(R.string.lbReceipt);
            new PrinterManager(context).emailReceipt(receiptPrinter, order, orderItems, title, true);
        } else if (v == deleteButton) {
            // Without the manager flag, deletion goes straight to confirmation; with it, the
            // manager dialog runs first, and its DismissCallback holds this dialog.
            if (!deletePermission.isManagerPermission()) {
                confirmDelete();
            } else {
                ManagerConfirmDialog managerDialog = new ManagerConfirmDialog(
                        context);
                managerDialog.setListener(new DismissCallback(this));
                managerDialog.show();
            }
        }
    }
}
