/*
 * Renders a read-only receipt for the order held by the hosting PaymentActivity, as a header, a
 * summary of totals, item rows and payment rows. The lifecycle sets it up in stages: onAttach
 * keeps the activity, onCreate takes an inflater from it, and onCreateView inflates the layout and
 * caches its views. onActivityCreated then copies company and preference settings into fields and
 * calls bindOrderSummary, bindItems and bindPayments in that order. bindOrderSummary fills the
 * order and customer fields that onActivityResult reads later. bindItems and bindPayments clear
 * their container each time, so they can be called again.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.PaymentActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

/**
 * Every bind method depends on fields set earlier in the lifecycle. Calling one before
 * onActivityCreated leaves the settings fields at their defaults, and calling one before
 * onCreateView meets null view references.
 */
public final class PaymentReceiptFragment extends Fragment {

    /**
     * Set in onAttach by casting the host, so this fragment can only be attached to a
     * PaymentActivity. The cast throws ClassCastException for any other host.
     */
    private PaymentActivity activity;
    /**
     * Taken from the activity in onCreate and used by bindItems and bindPayments to inflate rows.
     * The inflater parameter of onCreateView is a different variable that hides this field there.
     */
    private LayoutInflater inflater;
    private AppPreferences settings;

    private View rootView;
    private TextView tableView;

    private TextView otherTableView;
    private TextView splitView;
    private TextView serverView;
    private TextView orderNumView;
    private TextView customerView;
    private TextView taxNumView;
    private TextView noteView;
    private TextView orderTimeView;
    private TextView subTotalView;
    private TextView tax1AmountView;
    private TextView tax1NameView;
    private TextView tax2AmountView;
    private TextView tax2NameView;
    private TextView tax3AmountView;
    private TextView tax3NameView;
    private TextView serviceFeeView;
    private TextView gratuityView;
    private TextView roundingView;
    private TextView discountView;
    private TextView discountReasonView;
    private TextView serviceFeeNameView;
    private TextView gratuityNameView;
    private TextView totalView;
    private TextView tax1ExcludeNameView;
    private TextView tax1ExcludeAmountView;
    private TextView tax2ExcludeNameView;
    private TextView tax2ExcludeAmountView;
    private TextView tax3ExcludeNameView;
    private TextView tax3ExcludeAmountView;

    private LinearLayout customerLayout;
    private LinearLayout tableLayout;
    private LinearLayout itemsLayout;
    private LinearLayout paymentsLayout;

    /**
     * This field and the four after it are read once from preferences and the company in
     * onActivityCreated. They are not refreshed when bind methods are called again later.
     */
    private boolean showVoidedItems;
    private String currencySign;
    private int decimalPlace;
    private int currencyPosition;
    private boolean priceIncludeTax;
    private String taxNumber;
    /**
     * Filled by bindOrderSummary and read again in onActivityResult, so that handler relies on the
     * summary having been bound first.
     */
    private Order order;
    /**
     * Updated both in bindOrderSummary and after a customer selection returns in onActivityResult.
     */
    private Customer customer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is already set here because onAttach runs before onCreate in the fragment
        // lifecycle.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_payment_receipt, container, false);
        // Each lookup must happen here, before onActivityCreated, because the bind methods write
        // into these cached references.
        tableLayout = (LinearLayout) rootView.findViewById(R.id.layoutTable);
        tableView = (TextView) rootView.findViewById(R.id.tvTable);
        serverView = (TextView) rootView.findViewById(R.id.tvServer);
        orderNumView = (TextView) rootView.findViewById(R.id.tvOrderNum);
        orderTimeView = (TextView) rootView.findViewById(R.id.tvOrderTime);
        noteView = (TextView) rootView.findViewById(R.id.tvNote);
        customerView = (TextView) rootView.findViewById(R.id.tvCustomer);
        customerLayout = (LinearLayout) rootView.findViewById(R.id.layoutCustomer);
        taxNumView = (TextView) rootView.findViewById(R.id.tvTaxNum);
        otherTableView = (TextView) rootView.findViewById(R.id.tvOtherTable);
        subTotalView = (TextView) rootView.findViewById(R.id.tvSubTotal);
        tax1NameView = (TextView) rootView.findViewById(R.id.tvTax1Name);
        tax2NameView = (TextView) rootView.findViewById(R.id.tvTax2Name);
        tax3NameView = (TextView) rootView.findViewById(R.id.tvTax3Name);
        tax1AmountView = (TextView) rootView.findViewById(R.id.tvTax1Amount);
        tax2AmountView = (TextView) rootView.findViewById(R.id.tvTax2Amount);
        tax3AmountView = (TextView) rootView.findViewById(R.id.tvTax3Amount);
        serviceFeeView = (TextView) rootView.findViewById(R.id.tvServiceFee);
        gratuityView = (TextView) rootView.findViewById(R.id.tvGratuity);
        roundingView = (TextView) rootView.findViewById(R.id.tvRounding);
        discountView = (TextView) rootView.findViewById(R.id.tvDiscount);
        discountReasonView = (TextView) rootView.findViewById(R.id.tvDiscountReason);
        serviceFeeNameView = (TextView) rootView.findViewById(R.id.tvServiceFeeName);
        gratuityNameView = (TextView) rootView.findViewById(R.id.tvGratuityName);
        totalView = (TextView) rootView.findViewById(R.id.tvTotal);
        tax1ExcludeNameView = (TextView) rootView.findViewById(R.id.tvTax1ExcludeName);
        tax1ExcludeAmountView = (TextView) rootView.findViewById(R.id.tvTax1ExcludeAmount);
        tax2ExcludeNameView = (TextView) rootView.findViewById(R.id.tvTax2ExcludeName);
        tax2ExcludeAmountView = (TextView) rootView.findViewById(R.id.tvTax2ExcludeAmount);
        tax3ExcludeNameView = (TextView) rootView.findViewById(R.id.tvTax3ExcludeName);
        tax3ExcludeAmountView = (TextView) rootView.findViewById(R.id.tvTax3ExcludeAmount);
        splitView = (TextView) rootView.findViewById(R.id.tvSplit);
        itemsLayout = (LinearLayout) rootView.findViewById(R.id.layoutItems);
        paymentsLayout = (LinearLayout) rootView.findViewById(R.id.layoutPayments);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings must be loaded before the bind calls below, since they decide currency
        // formatting, how taxes are shown and whether voided items are listed.
        settings = activity.getAppPreferences();
        showVoidedItems = settings.isShowVoidOrderItem();
        Company company = activity.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        priceIncludeTax = company.isItemPriceIncludeTax();
        taxNumber = company.getTaxNumber();
        // Items are bound before payments, but the three calls fill separate containers and do not
        // depend on each other's output.
        bindOrderSummary();
        bindItems();
        bindPayments();
    }

    /**
     * bind order summary.
     */
    public void bindOrderSummary() {
        // The order is read from the activity again on every call, so a re-bind shows whatever
        // order the activity holds at that moment.
        order = activity.getOrder();
        customer = order.getCustomer();
        // Copies the customer's id and name onto the order, so the customer section below can read
        // the name through order.getCustomerName(). When there is no customer, the order keeps
        // whatever name it already had.
        if (customer != null) {
            order.setCustomerId(customer.getId());
            order.setCustomerName(customer.getName());
        }

        // A positive table id is a dine-in table, and the row then reads as "table name, person
        // count, label". Zero, -1, -2 and -3 each hide the table row and show a single label
        // instead. Any other negative id matches no branch and leaves both views as inflated.
        if (order.getTableId() > 0) {
            tableView.setText(order.getTableName() + ", " + order.getPersonNum() + " "
                    + getString(R.string.lbPersonNum));
            // Only the alternate label is hidden in this branch; tableLayout keeps the visibility
            // set in the layout file.
            otherTableView.setVisibility(View.GONE);
        } else if (order.getTableId() == 0) {
            tableLayout.setVisibility(View.GONE);
            otherTableView.setVisibility(View.VISIBLE);
            otherTableView.setText(getString(R.string.lbTakeout));
        } else if (order.getTableId() == -1) {
            tableLayout.setVisibility(View.GONE);
            otherTableView.setVisibility(View.VISIBLE);
            otherTableView.setText(getString(R.string.lbDelivery));
        } else if (order.getTableId() == -2) {
            tableLayout.setVisibility(View.GONE);
            otherTableView.setVisibility(View.VISIBLE);
            otherTableView.setText(getString(R.string.lbPickup));
        } else if (order.getTableId() == -3) {
            tableLayout.setVisibility(View.GONE);
            otherTableView.setVisibility(View.VISIBLE);
            otherTableView.setText(getString(R.string.lbBarTab));
        }

        // The order number is turned into text by string concatenation.
        serverView.setText(order.getCashierName());
        orderNumView.setText(order.getOrderNum() + "");

        // The end time is formatted with the date and time formats stored in preferences.
        orderTimeView.setText(DateUtil.formatDateTime(order.getEndTime(), settings.getDateFormat(),
                settings.getTimeFormat()));

        // taxNumber
        if (!TextUtils.isEmpty(taxNumber)) {
            // The tax number row is shown only when the company has a non-empty tax number.
            rootView.findViewById(R.id.layoutTaxNum).setVisibility(View.VISIBLE);
            taxNumView.setText(taxNumber);
        } else {
            rootView.findViewById(R.id.layoutTaxNum).setVisibility(View.GONE);
        }

        // customer
        if (!TextUtils.isEmpty(order.getCustomerName())) {
            // The name shown here may come from the customer copied above or from a name already
            // on the order.
            customerLayout.setVisibility(View.VISIBLE);
            customerView.setText(order.getCustomerName());
        } else {
            customerLayout.setVisibility(View.GONE);
        }

        // note
        if (!TextUtils.isEmpty(order.getReceiptNote())) {
            rootView.findViewById(R.id.layoutNote).setVisibility(View.VISIBLE);
            noteView.setText(order.getReceiptNote());
        } else {
            rootView.findViewById(R.id.layoutNote).setVisibility(View.GONE);
        }
        // The total is order.getAmount() as stored on the order; nothing on this screen recomputes
        // it.
        totalView.setText(NumberFormatUtil
                .formatCurrency(currencyPosition, decimalPlace, order.getAmount(), currencySign));

        // if order is split, then show the split type
        if (order.getSplitType() == 1) {
            // Split type 1 is labelled as split by amount and 2 as split by item. Any other value
            // hides the split label.
            splitView.setVisibility(View.VISIBLE);
            splitView.setText(getString(R.string.lbSplitAmount));
        } else if (order.getSplitType() == 2) {
            splitView.setVisibility(View.VISIBLE);
            splitView.setText(getString(R.string.lbSplitItem));
        } else {
            splitView.setVisibility(View.GONE);
        }

        // we should show the subtotal if there is any discount or service fee, or taxes
        // not included in the price
        if(order.getDiscountAmt() > 0 || order.getServiceAmt() >0 || (
                !priceIncludeTax && (order.getTax1Amt() > 0
                        || order.getTax2Amt() > 0 || order.getTax3Amt() > 0))) {
            // Example: with prices that include tax, tax1 at 5 and no discount or service fee, the
            // condition is false and the subtotal row is hidden. The included tax then appears
            // only in the included-tax rows further down.
            rootView.findViewById(R.id.layoutSubTotal).setVisibility(View.VISIBLE);
            subTotalView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getSubTotal(), currencySign));
        } else{
            rootView.findViewById(R.id.layoutSubTotal).setVisibility(View.GONE);
        }

        // discount
        if (order.getDiscountAmt() > 0) {
            // The discount is negated before formatting, so a stored discount of 2.50 is shown as
            // a negative amount.
            rootView.findViewById(R.id.layoutDiscount).setVisibility(View.VISIBLE);
            discountView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, -order.getDiscountAmt(), currencySign));
            // When the order has no reason text, the generic discount label from resources is used
            // instead.
            if (!TextUtils.isEmpty(order.getDiscountReason())) {
                discountReasonView.setText(order.getDiscountReason() + ":");
            } else {
                discountReasonView.setText(activity.getString(R.string.lbDiscountM));
            }
        } else {
            rootView.findViewById(R.id.layoutDiscount).setVisibility(View.GONE);
        }


        // tax1, hidden if price includes tax
        if (!priceIncludeTax && order.getTax1Amt() > 0) {
            // The same rule applies to all three tax rows: a tax is listed as an added line only
            // when prices exclude tax and its amount is positive. When prices include tax, it
            // moves to the included-tax rows below.
            rootView.findViewById(R.id.layoutTax1).setVisibility(View.VISIBLE);
            tax1NameView.setText(order.getTax1Name() + ":");
            tax1AmountView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getTax1Amt(), currencySign));
        } else {
            rootView.findViewById(R.id.layoutTax1).setVisibility(View.GONE);
        }

        // tax2
        if (!priceIncludeTax && order.getTax2Amt() > 0) {
            rootView.findViewById(R.id.layoutTax2).setVisibility(View.VISIBLE);
            tax2NameView.setText(order.getTax2Name() + ":");
            tax2AmountView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getTax2Amt(), currencySign));
        } else {
            rootView.findViewById(R.id.layoutTax2).setVisibility(View.GONE);
        }

        // tax3
        if (!priceIncludeTax && order.getTax3Amt() > 0) {
            rootView.findViewById(R.id.layoutTax3).setVisibility(View.VISIBLE);
            tax3NameView.setText(order.getTax3Name() + ":");
            tax3AmountView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getTax3Amt(), currencySign));
        } else {
            rootView.findViewById(R.id.layoutTax3).setVisibility(View.GONE);
        }

        // serviceFee
        if (order.getServiceAmt() > 0) {
            // A custom service fee name replaces the default label when present, and a colon is
            // appended to it.
            rootView.findViewById(R.id.layoutServiceFee).setVisibility(View.VISIBLE);
            serviceFeeView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getServiceAmt(), currencySign));

            if (!TextUtils.isEmpty(order.getServiceFeeName())) {
                serviceFeeNameView.setText(order.getServiceFeeName() + ":");
            } else {
                serviceFeeNameView.setText(activity.getString(R.string.lbServiceFeeM));
            }
        } else {
            rootView.findViewById(R.id.layoutServiceFee).setVisibility(View.GONE);
        }

        //gratuity And Rounding
        if (order.getGratuity() > 0) {

            // The gratuity row is shown only for a positive gratuity, with the default label used
            // when the order has no gratuity name.
            rootView.findViewById(R.id.layoutGratuityRounding).setVisibility(View.VISIBLE);
            gratuityView.setText(NumberFormatUtil.formatCurrency(currencyPosition, decimalPlace,
                    order.getGratuity(), currencySign));

            if (!TextUtils.isEmpty(order.getGratuityName())) {
                gratuityNameView.setText(order.getGratuityName() + ":");
            } else {
                gratuityNameView.setText(activity.getString(R.string.lbGratuityM));
            }
        } else {
            rootView.findViewById(R.id.layoutGratuityRounding).setVisibility(View.GONE);
        }

        // Rounding can be positive or negative, so the test is for any non-zero value rather than
        // for a value above zero.
        if (order.getRounding() != 0) {
            rootView.findViewById(R.id.layoutRounding).setVisibility(View.VISIBLE);
            roundingView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getRounding(), currencySign));
        } else {
            rootView.findViewById(R.id.layoutRounding).setVisibility(View.GONE);
        }


        // We show the included taxes if price include tax.
        if (priceIncludeTax && order.getTax1Amt() > 0) {
            // Each included-tax row is the opposite of the added-tax row above it. For a given
            // tax, at most one of the two rows is visible.
            rootView.findViewById(R.id.layoutTax1Exclude).setVisibility(View.VISIBLE);
            // The msgReceiptTaxInclude string is used as a format pattern, and the tax name is
            // passed as its single argument.
            String taxLabel =
                    String.format(getString(R.string.msgReceiptTaxInclude), order.getTax1Name());
            tax1ExcludeNameView.setText(taxLabel + ":");
            tax1ExcludeAmountView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getTax1Amt(), currencySign));
        } else {
            rootView.findViewById(R.id.layoutTax1Exclude).setVisibility(View.GONE);
        }

        if (priceIncludeTax && order.getTax2Amt() > 0) {
            rootView.findViewById(R.id.layoutTax2Exclude).setVisibility(View.VISIBLE);
            String taxLabel =
                    String.format(getString(R.string.msgReceiptTaxInclude), order.getTax2Name());
            tax2ExcludeNameView.setText(taxLabel + ":");
            tax2ExcludeAmountView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getTax2Amt(), currencySign));
        } else {
            rootView.findViewById(R.id.layoutTax2Exclude).setVisibility(View.GONE);
        }

        if (priceIncludeTax && order.getTax3Amt() > 0) {
            rootView.findViewById(R.id.layoutTax3Exclude).setVisibility(View.VISIBLE);
            String taxLabel =
                    String.format(getString(R.string.msgReceiptTaxInclude), order.getTax3Name());
            tax3ExcludeNameView.setText(taxLabel + ":");
            tax3ExcludeAmountView.setText(NumberFormatUtil
                    .formatCurrency(currencyPosition, decimalPlace, order.getTax3Amt(), currencySign));
        } else {
            rootView.findViewById(R.id.layoutTax3Exclude).setVisibility(View.GONE);
        }

    }
   

     /**
     * bind payments.
     */
    public void bindPayments() {
        // parent layout for payments
        paymentsLayout.removeAllViews();
        // Both sizes are read from the same dimension resource, so names and amounts end up the
        // same size.
        float mTitleSize;
        float mValueSize;
        // Dimensions come back in pixels, which is why the text sizes below are set with
        // COMPLEX_UNIT_PX.
        Resources resources = activity.getResources();
        mTitleSize = resources.getDimension(R.dimen.payment_title_text_size);
        mValueSize = resources.getDimension(R.dimen.payment_title_text_size);
        // create a layout for each payments: name and amount
        for (OrderPayment orderPayment : activity.getOrder().getOrderPayments()) {
            // The payments come straight from activity.getOrder() rather than from the order
            // field, so this method also works before bindOrderSummary has run. Rows are inflated
            // with no parent and get their layout parameters when they are added to
            // paymentsLayout.
            View view = inflater.inflate(R.layout.fragment_receipt_payment, null);
            TextView nameView = (TextView) view.findViewById(R.id.valName);
            TextView valView = (TextView) view.findViewById(R.id.valAmount);
            TextView nameChangeView = (TextView) view.findViewById(R.id.valChangeName);
            TextView valChangeView = (TextView) view.findViewById(R.id.valChangeAmount);
            // The change section lives inside each payment row and is toggled for each payment on
            // its own.
            LinearLayout nChangeLayout = (LinearLayout) view.findViewById(R.id.layoutChange);
            // set the text size
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
            valView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValueSize);
            // set the text value
            nameView.setText(orderPayment.getPaymentMethodName() + ":");
            valView.setText(NumberFormatUtil.formatCurrency(currencyPosition, decimalPlace,
                    orderPayment.getPaid(), currencySign));
            // The change line is shown only for a positive change amount; a zero or negative
            // amount hides it.
            if (orderPayment.getChangeAmt() > 0) {
                nChangeLayout.setVisibility(View.VISIBLE);
                nameChangeView.setText(getString(R.string.lbChange));
                valChangeView.setText(NumberFormatUtil.formatCurrency(currencyPosition, decimalPlace,
                        orderPayment.getChangeAmt(), currencySign));
            } else {
                nChangeLayout.setVisibility(View.GONE);
            }

            // Rows are added in the order the payment list returns them.
            paymentsLayout.addView(view);
        }
    }

    /**
     * bind items and modifier.
     */
    public void bindItems() {
        // Clearing the container first stops a second call from adding a duplicate set of rows.
        itemsLayout.removeAllViews();
        // get order items
        List<OrderItem> orderItems = activity.getOrderItems();
        // Each item becomes one inflated row, and its modifier rows are nested inside that row's
        // modifier layout.
        for (OrderItem orderItem : orderItems) {
            // status 1 marks a voided item
            if (orderItem.getStatus() == 1 && !showVoidedItems) {
                continue;
            }
            // This point is reached only for items that are not voided, or for voided items when
            // the preference says to show them.
            View item = inflater.inflate(R.layout.fragment_receipt_item, null);
            TextView nRow = (TextView) item.findViewById(R.id.valName);
            TextView qRow = (TextView) item.findViewById(R.id.valNum);
            TextView pRow = (TextView) item.findViewById(R.id.valPrice);
            TextView tRow = (TextView) item.findViewById(R.id.valRemark);
            LinearLayout modifierLayout = (LinearLayout) item.findViewById(R.id.layoutModifier);

            String name, price;
            // A voided item keeps its name, then a new line with a tab, the void label and the
            // cancel reason if there is one. Its price shows as "-" instead of an amount.
            if (orderItem.getStatus() == 1) {
                if (TextUtils.isEmpty(orderItem.getCancelReason())) {
                    name = orderItem.getItemName() + "\n\t" + getString(R.string.lbVoid);
                } else {
                    name = orderItem.getItemName() + "\n\t" + getString(R.string.lbVoid) + ":" + orderItem.getCancelReason();
                }
                // A voided item contributes no amount to the printed list.
                price = "-";
            } else {
                name = orderItem.getItemName();
                // The line price is quantity times unit price, formatted as currency. Example: qty
                // 2 at 3.50 gives 7.00 with the company's sign, position and decimal places. Any
                // discount is not subtracted here; it is shown separately as a remark.
                String qty = NumberFormatUtil.formatCurrency(currencyPosition, decimalPlace,
                        orderItem.getQty() * orderItem.getItemPrice(), currencySign);
                price = qty;
            }


            nRow.setText(name);
            // The quantity goes through NumberUtil.formatNumber with 2 as the second argument
            // before it is set as text.
            qRow.setText(NumberUtil.formatNumber(orderItem.getQty(), 2) + "");
            pRow.setText(price);
            // discount
            if(orderItem.getDiscountAmt() != 0 && orderItem.getStatus() != 1){
                // The remark appears only for items that are not voided and have a non-zero
                // discount. It reads as the discount name followed by the formatted discount
                // amount in brackets.
                tRow.setText(orderItem.getDiscountName() + " (" + NumberFormatUtil
                        .formatCurrency(currencyPosition, decimalPlace, orderItem.getDiscountAmt(), currencySign) + ")");
                tRow.setVisibility(View.VISIBLE);
            }else {
                tRow.setVisibility(View.GONE);
            }

            // modifiers
            List<OrderModifier> modifierList = orderItem.getOrderModifiers();
            // A null or empty modifier list leaves the item's modifier layout empty.
            if (modifierList != null && !modifierList.isEmpty()) {

                for (OrderModifier orderModifier : modifierList) {

                    // Modifier rows are inflated with no parent, in the same way as item rows.
                    View v = inflater.inflate(R.layout.fragment_receipt_modifier, null);
                    TextView mNRow = (TextView) v.findViewById(R.id.valName);
                    TextView mQRow = (TextView) v.findViewById(R.id.valNum);
                    TextView mPRow = (TextView) v.findViewById(R.id.valPrice);

                    String mName, mQty, mPrice;
                    mName = orderModifier.getModifierName();
                    // Modifier type 1 is shown with "+" and any other type with "-". Example: a
                    // type 1 modifier with qty 2 reads "+2", and the same modifier with type 0
                    // reads "-2". The raw quantity is appended without number formatting.
                    String qty = "+";
                    if (orderModifier.getType() != 1) {
                        qty = "-";
                    }
                    mQty = qty + orderModifier.getQty();
                    // The voided status of the parent item is checked, not the modifier's own
                    // status, so every modifier on a voided item shows "-".
                    if (orderItem.getStatus() == 1) {
                        mPrice = "-";
                    } else {
                        String modPrice = NumberFormatUtil.formatCurrency(currencyPosition, decimalPlace,
                                orderModifier.getQty() * orderModifier.getModifierPrice(), currencySign);
                        mPrice = modPrice;
                    }
                    mNRow.setText(mName);
                    mQRow.setText(mQty);
                    mPRow.setText(mPrice);
                    // Modifier rows are added before the item row is attached, so the item appears
                    // already complete.
                    modifierLayout.addView(v);
                }
            }
            // Skipped voided items never reach this line, so the item rows follow the list order
            // minus any hidden voids.
            itemsLayout.addView(item);
        }
    }

    /**
     * Only a RESULT_OK result with request code 6 is handled; every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // customer selection
                case 6:
                    // The customer is read from the order field set by bindOrderSummary, so that
                    // binding must have run first. Only the customer row is refreshed here; the
                    // order's stored customer id and name are not updated.
                    customer = order.getCustomer();
                    if (customer != null) {
                        customerLayout.setVisibility(View.VISIBLE);
                        customerView.setText(customer.getName());
                    } else {
                        customerLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * This uses the Activity overload of onAttach, and the host is cast to PaymentActivity here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later use of activity in this fragment goes through this reference.
        this.activity = (PaymentActivity) activity;
    }

}
