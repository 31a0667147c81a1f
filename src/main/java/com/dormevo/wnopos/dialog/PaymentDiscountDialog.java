/*
 * Lets the user choose a discount from a grid, or type an amount or a percentage of a given
 * subtotal, with a reason, and hands the result to an OnDiscountConfirmListener. The constructor
 * puts a blank Discount at index 0 of the caller's list, which DiscountAdapter shows as no
 * discount. DiscountAmountWatcher and DiscountPercentWatcher keep the two fields in step through
 * this dialog's amount, percent, percentText and amountSyncing fields, and a grid click sets both
 * fields at once. Confirm checks the percentage, the amount against the subtotal, and the reason
 * before reporting.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

/**
 * This dialog is used to deal with discount, it let you choice from the list
 * and then set discount amount/percentage and reason.
 */
public final class PaymentDiscountDialog extends BaseDialog
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The subtotal amount.
     */
    double subTotal;
    /**
     * Discount amount.
     */
    double amount;
    /**
     * Discount percentage.
     */
    double percent;
    /**
     * Last percentage text seen or written; the watchers compare the field against it to tell user
     * typing from their own writes.
     */
    String percentText;
    /**
     * Discount reason.
     */
    private String reason;
    private TextView subtotalText;
    private TextView signText;
    EditText amountEdit, percentEdit;
    private EditText reasonEdit;
    private Button btnConfirm, btnCancel;
    Context context;

    /**
     * Shared with DiscountAdapter and read by grid position, so index 0 is the inserted blank
     * entry.
     */
    List<Discount> discounts;

    private GridView discountGrid;

    private Company company;
    /** set to be true when the discount amount field is updated from the discount percentage field.*/
    boolean amountSyncing;

    /**
     * May stay null, in which case confirm only closes the dialog.
     */
    private OnDiscountConfirmListener listener;
    private String currencySign;
    int decimalPlace;

    /**
     * constructor.
     * 
     * @param context
     *            context
     * @param discounts
     *            the discount list
     * @param amount
     *            the discount amount
     * @param reason
     *            the discount reason
     * @param subTotal
     *            the subtotal amount
     */
    public PaymentDiscountDialog(Context context, List<Discount> discounts, double amount,
            String reason, double subTotal) {
        super(context, R.layout.dialog_payment_discount);
        setTitle(R.string.titleDiscount);
        this.company = ((POSApp) context.getApplicationContext()).getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        this.context = context;
        this.discounts = discounts;
        this.amount = amount;
        this.reason = reason;
        this.subTotal = subTotal;
        // This adds to the caller's own list and shifts each of the caller's entries up by one
        // index.
        discounts.add(0, new Discount());

        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        discountGrid = (GridView) findViewById(R.id.gridview_discount);
        discountGrid.setOnItemClickListener(this);
        DiscountAdapter adapter = new DiscountAdapter(this);
        discountGrid.setAdapter(adapter);
        subtotalText = (TextView) findViewById(R.id.tvSubtotal);
        signText = (TextView) findViewById(R.id.tvSign);
        amountEdit = (EditText) findViewById(R.id.edtDiscountAmount);
        percentEdit = (EditText) findViewById(R.id.edtDiscountPer);
        reasonEdit = (EditText) findViewById(R.id.edtDiscountReason);

        signText.setText(currencySign);
        subtotalText.setText(NumberFormatUtil.formatCurrency(decimalPlace, subTotal, currencySign));
        // Starting texts are written before any watcher is attached, so they set up the fields
        // without cross-updates.
        amountEdit.setText(NumberUtil.formatNumber(this.amount, decimalPlace));
        // The percentage is derived from the starting amount at six places.
        percent = AmountCalculator.calculatePercentFromAmount(
                this.amount, subTotal, 6);
        percentText = NumberUtil.formatPercent(percent);
        percentEdit.setText(percentText);
        reasonEdit.setText(this.reason);
        // limit input 13 digits.
        percentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter(2) });
        amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace) });
        // editText listener
        amountEdit.addTextChangedListener(new DiscountAmountWatcher(this));
        percentEdit.addTextChangedListener(new DiscountPercentWatcher(this));
        // show the soft keyboard when the amount field gains focus.
        amountEdit.setOnFocusChangeListener(new DiscountAmountFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        boolean closed = false;
        switch (v.getId()) {
        case R.id.btnConfirm:
            percentEdit.clearFocus();
            amountEdit.clearFocus();

            // Checks run in order and stop at the first failure: a percentage above 100, then an
            // amount above the subtotal (subtotal 50 with amount 60 fails here), then a missing
            // reason. A percentage of exactly 100 or an amount equal to the subtotal passes.
            if (percent > 100.0) {
                percentEdit.setError(resources
                        .getString(R.string.msgPercentageFailed));
            } else if (amount > subTotal) {
                amountEdit.setError(resources.getString(R.string.msgAmountFailed));
            } else {
                reason = reasonEdit.getText().toString();
                // A reason is required only for a non-zero discount, so an empty reason with
                // amount 0 still closes the dialog.
                if (TextUtils.isEmpty(reason) && amount != 0) {
                    reasonEdit.setError(resources.getString(R.string.errorEmpty));
                } else {
                    closed = true;
                }
            }
            if (closed) {
                if (listener != null) {
                    // amount and percent are the values last set by the watchers or the grid, not
                    // reparsed from the text.
                    listener.onDiscountConfirmed(amount, percent, reason);
                }
                dismiss();
            }
            break;
        case R.id.btnCancel:
            dismiss();
            break;
        default:
            break;

        }
    }

    /**
     * Sets the listener to be called when the discount is confirmed.
     * 
     * @param listener
     *            OnDiscountConfirmListener
     */
    public void setOnDiscountListener(OnDiscountConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Fills both fields from a grid entry. A percentage entry yields an amount of the subtotal at
     * company places, and a fixed entry yields a six-place percentage. percentText is stored
     * before the percent field is written, so DiscountPercentWatcher skips that write; the amount
     * write then reaches DiscountAmountWatcher unless amountSyncing is set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Discount d = discounts.get(position);
        // set reason for discount.
        reasonEdit.setText(d.getReason());
        // get discount among:
        String amountText;
        if (d.isPercentage()) {
            // Discount by percentage
            this.amount = AmountCalculator.calculateAmountFromPercent(
                    subTotal, d.getAmount(), decimalPlace);
            percent = d.getAmount();
            percentText = NumberUtil.formatPercent(percent);
        } else {
            // Discount by amount.
            this.amount = d.getAmount();
            percent = AmountCalculator.calculatePercentFromAmount(
                    this.amount, subTotal, 6);
            percentText = NumberUtil.formatPercent(percent);
        }
        percentEdit.setText(percentText);
        // show the discount among in the EditText.
        amountText = NumberUtil.formatNumber(this.amount, decimalPlace);
        // Falls back to 0.0 if formatting yields empty text.
        if (TextUtils.isEmpty(amountText)) {
            amountText = "0.0";
        }
        amountEdit.setText(amountText);
    }

}
