/*
 * Lets the user set an order's service fee by picking a preset from a grid, or by typing an amount
 * or a percentage of a base worked out in the constructor. The grid adapter and the amount and
 * percentage watchers work on this dialog's amount, percent, percentText, amountSyncing and fees
 * fields. A grid click fills both fields and remembers the fee's name. Confirm checks the
 * percentage and the amount against the base, stores the fee name on the order and reports the
 * amount to confirmListener.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

/**
 * 
 * This dialog is used for setting the service Fee.
 *
 */
public final class ServiceFeeDialog2 extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener{
    /** order instance. */
    private Order order;
    /** order subtotal. */
    double subTotal;
    private TextView totalText, signText;
    EditText amountEdit, percentEdit;
    private Button btnConfirm, btnCancel;
 
    /**
     * Set while the amount field is written from the percentage; ServiceFeeAmountFocusListener
     * clears it when the amount field gains focus.
     */
    boolean amountSyncing;
    private String currencySign;
    /** the amount of Fee. */
    double amount;
    /** the percentage of Fee. */
    double percent;
    /** display percent in edit text.*/
    String percentText;
    /** the name of Fee. */
    private String serviceFeeName;
    /** the button group to display serviceFees. */
    private GridView feeGrid;

    /**
     * Read by grid position with no placeholder entry, so grid position n is fees.get(n).
     */
    List<ServiceFee> fees;
 
    int decimalPlace;
 
    private Context context;
    LayoutInflater inflater;
    private Company company;

    /**
     * Constructor.
     * 
     * @param context
     *            context
     * @param order
     *            order
     * @param serviceFees
     *            serviceFee list.
     * @param hasTax
     *            true if set subtotal to include tax, else false.
     * @param separateService
     *            true if set the service fee base on subtotal not include discount.
     */
    public ServiceFeeDialog2(Context context, Order order,
            List<ServiceFee> serviceFees, boolean hasTax, boolean separateService) {
        super(context, R.layout.dialog_service_fee);
        setTitle(R.string.dlgTitleServiceFree);
        this.company = ((POSApp) context.getApplicationContext()).getCompany();
        currencySign = company.getCurrencySign();
        // Company decimal places, used for the amount filter and formatting.
        decimalPlace = company.getDecimalPlace();
        this.order = order;
        this.context = context;
        this.fees = serviceFees;
        inflater = LayoutInflater.from(context);

        // calculate the whole subtotal.
        subTotal = order.getSubTotal();
        // With tax, separateService is ignored. For subtotal 100, taxes summing to 8 and discount
        // 10, the base is 98 with tax, 90 without tax, and 100 without tax when separateService is
        // true.
        if (hasTax) {
            subTotal = subTotal + order.getTax1Amt() + order.getTax2Amt()
                    + order.getTax3Amt() - order.getDiscountAmt();
        } else {
            if (!separateService) {
                subTotal = subTotal - order.getDiscountAmt();
            }

        }
        totalText = (TextView) findViewById(R.id.tvTotal);
        percentEdit = (EditText) this.findViewById(R.id.edtServiceFeePer);
        amountEdit = (EditText) this.findViewById(R.id.edtServiceFeeAmount);
        signText = (TextView) findViewById(R.id.tvSign);
        signText.setText(currencySign);
        feeGrid = (GridView) findViewById(R.id.gridviewServiceFee);
        feeGrid.setOnItemClickListener(this);
        feeGrid.setAdapter(new ServiceFeeAdapter(this, (byte) 0));
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // set filter for EditText.
        percentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter(2) });
        amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace) });
        // show the soft keyboard when the amount field gains focus.
        amountEdit.setOnFocusChangeListener(new ServiceFeeAmountFocusListener(this));
        // for edit text listener
        amountEdit.addTextChangedListener(new AmountWatcher(this));
        percentEdit.addTextChangedListener(new PercentageWatcher(this));
        // The starting fee comes from the order and is written after the watchers are attached, so
        // those writes pass through them.
        amount = this.order.getServiceAmt();
        percent = AmountCalculator.calculatePercentFromAmount(
                amount, subTotal, 6);
        percentText = NumberUtil.formatPercent(percent);
        percentEdit.setText(percentText);
        amountEdit.setText(NumberUtil.formatNumber(amount, decimalPlace));
        totalText.setText(NumberFormatUtil.formatCurrency(decimalPlace, subTotal,
                currencySign));

    }

    @Override
    public void onClick(View v) {
        boolean closed = false;
        switch (v.getId()) {
        case R.id.btnConfirm:
            percentEdit.clearFocus();
            amountEdit.clearFocus();
            // Checks stop at the first failure: a percentage of 100 or more, then an amount above
            // the base. Unlike the discount dialog, exactly 100 percent is refused.
            if (percent >= 100) {
                percentEdit.setError(resources.getString(
                        R.string.msgPercentageFailed));
            } else if (amount > subTotal) {
                amountEdit.setError(resources.getString(
                        R.string.msgAmountFailed));
            } else {

                // The amount is reparsed from the field, with empty text meaning 0; percent is not
                // reparsed.
                String tempAmount = amountEdit.getText().toString();
                if (!TextUtils.isEmpty(tempAmount)) {
                    amount = NumberUtil.parseNumber(tempAmount);
                } else {
                    amount = 0;
                }
                // serviceFeeName is set only by grid clicks, so it is null unless one was made,
                // and it is kept even if the amount was later typed by hand.
                order.setServiceFeeName(serviceFeeName);
                closed = true;
            }
            if (closed) {
                if(confirmListener !=null){
                    // The listener receives the fee amount.
                    confirmListener.onResult(amount);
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
     * A percentage fee gives an amount of the base at company places and keeps its own percentage;
     * a fixed fee gives a six-place percentage of the base. Unlike the constructor, the percentage
     * text here comes from formatPercentage.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceFee serviceFee = fees.get(position);
        String amountText;
        if (serviceFee.isPercentage()) {
            // FEE is based on a percentage of the order subtotal.
            amount = AmountCalculator.calculateAmountFromPercent(
                    subTotal, serviceFee.getAmount(),
                    decimalPlace);
            percent = serviceFee.getAmount();
            percentText = NumberUtil.formatPercentage(percent);
        } else {
            // Fee is a fixed amount.
            amount = serviceFee.getAmount();
            percent = AmountCalculator.calculatePercentFromAmount(
                    amount, subTotal, 6);
            percentText = NumberUtil.formatPercentage(percent);
        }
        amountText = NumberUtil.formatNumber(amount, decimalPlace);
        // Falls back to 0.0 if formatting yields empty text.
        if (TextUtils.isEmpty(amountText)) {
            amountText = "0.0";
        }
        serviceFeeName = serviceFee.getName();
        percentEdit.setText(percentText);
        amountEdit.setText(amountText);
        
    }

}
