/*
 * Lets the user set an order's tip through three linked fields (percentage, tip amount and total
 * pay) or through four preset buttons. The constructor works out the base the tip applies to, and
 * the watchers and focus listeners share this dialog's fields. Typing a percentage rewrites the
 * amount. Typing an amount rewrites the percentage and, once the pay field has lost focus, the pay
 * total. Typing pay rewrites the amount as pay minus the base. Confirm stores the tip on the
 * order, keeps the preset's name only while the amount still matches that preset, and reports the
 * percentage to confirmListener.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DecimalInputFilter;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.math.BigDecimal;

/**
 * This class is a dialog to be shown when select tip.
 */
public final class GratuityDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Order instance.
     */
    private Order order;
    /**
     * Order subtotal amount.
     */
    double subTotal;
    /**
     * Gratuity amount.
     */
    double gratuity;
    /**
     * Gratuity Percentage.
     */
    double gratuityPercent;
    /**
     * Display gratuityPercent in percentageEdit.
     */
    String gratuityPercentText;

    /**
     * The name of gratuity.
     */
    private String gratuityName;
    /**
     * Amount text of the preset that set gratuityName.
     */
    private String gratuityNameAmount;
    /**
     * Source of the three preset tip percentages, read once in the constructor.
     */
    private AppPreferences settings;
    private Company company;
    /**
     * Tip percentage of the first preset button.
     */
    private int tenPercent;
    /**
     * Tip percentage of the second preset button.
     */
    private int fifteenPercent;
    /**
     * Tip percentage of the third preset button.
     */
    private int twentyPercent;

    private TextView totalText, signText;
    private Button btnConfirm, btnCancel, btnNoTip, btnTenTip, btnFifteenTip, btnTwentyTip;
    EditText amountEdit, percentEdit, payEdit;
    private Context context;

    /**
     * Set by GratuityPercentWatcher before it writes the amount field, so GratuityAmountWatcher
     * leaves the percentage alone. It is cleared again when the amount field gains focus.
     */
    boolean percentSyncing;
    /**
     * False until the pay field first loses focus, and false again while it has focus. While true,
     * amount edits rewrite pay and GratuityPayWatcher ignores pay changes; while false, pay edits
     * rewrite the amount.
     */
    boolean payUnfocused;

    private String currencySign;
    /**
     * Company decimal places, used to filter and format the amount and pay fields; the percentage
     * field is filtered with 2.
     */
    int decimalPlace;

    /**
     * Constructor.
     * 
     * @param context
     *            context
     * @param order
     *            order
     * @param hasTax
     *            the tax included
     */
    public GratuityDialog(Context context, Order order, boolean hasTax) {
        super(context, R.layout.dialog_gratuity);
        this.setTitle(R.string.dlgTitleGratuity);
        company = ((POSApp) context.getApplicationContext()).getCompany();
        settings = new AppPreferences(context);
        tenPercent = settings.getGratuityPercentage1();
        fifteenPercent = settings.getGratuityPercentage2();
        twentyPercent = settings.getGratuityPercentage3();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        this.order = order;
        this.context = context;
        subTotal = order.getSubTotal();

        // Base for the tip. With subtotal 100, taxes 5, 3 and 0 and discount 10, it is 98 with tax
        // and 90 without.
        if (hasTax) {
            subTotal = subTotal + order.getTax1Amt() + order.getTax2Amt() + order.getTax3Amt()
                    - order.getDiscountAmt();
        } else {
            subTotal = subTotal - order.getDiscountAmt();
        }
        totalText = (TextView) findViewById(R.id.tvTotal);
        percentEdit = (EditText) this.findViewById(R.id.edtGratuityPer);
        amountEdit = (EditText) this.findViewById(R.id.edtGratuityAmount);
        payEdit = (EditText) this.findViewById(R.id.etPay);
        signText = (TextView) findViewById(R.id.tvSign);
        signText.setText(currencySign);
        btnNoTip = (Button) findViewById(R.id.btnNoTip);
        btnNoTip = (Button) findViewById(R.id.btnNoTip);
        btnNoTip.setOnClickListener(this);
        btnTenTip = (Button) findViewById(R.id.btnTenTip);
        btnTenTip.setText(String.valueOf(tenPercent) + "%");
        btnTenTip.setOnClickListener(this);
        btnFifteenTip = (Button) findViewById(R.id.btnFifteenTip);
        btnFifteenTip.setText(String.valueOf(fifteenPercent) + "%");
        btnFifteenTip.setOnClickListener(this);
        btnTwentyTip = (Button) findViewById(R.id.btnTweentyTip);
        btnTwentyTip.setText(String.valueOf(twentyPercent) + "%");
        btnTwentyTip.setOnClickListener(this);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Each of the three fields accepts at most 13 characters.
        percentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter(2) });
        amountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace) });
        payEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
                new DecimalInputFilter(decimalPlace) });
        // show the soft keyboard when the amount field gains focus.
        amountEdit.setOnFocusChangeListener(new GratuityAmountFocusListener(this));
        // editText listener
        amountEdit.addTextChangedListener(new GratuityAmountWatcher(this));
        percentEdit.addTextChangedListener(new GratuityPercentWatcher(this));

        payEdit.setOnFocusChangeListener(new GratuityPayFocusListener(this));
        payEdit.addTextChangedListener(new GratuityPayWatcher(this));

        // Starting values are written after all watchers are attached, so they pass through them.
        // The percentage text equals gratuityPercentText and is skipped. The amount write
        // recomputes the percentage. With payUnfocused still false, the pay write recomputes the
        // amount.
        gratuity = this.order.getGratuity();
        gratuityPercent = AmountCalculator.calculatePercentFromAmount(gratuity, subTotal, 6);
        gratuityPercentText = NumberUtil.formatPercent(gratuityPercent);
        percentEdit.setText(gratuityPercentText);
        amountEdit.setText(NumberUtil.formatNumber(gratuity, decimalPlace));
        totalText.setText(NumberFormatUtil.formatCurrency(decimalPlace, subTotal, currencySign));
        // Summed as decimals, so 100 + 15 gives "115.0". With payUnfocused still false,
        // GratuityPayWatcher reacts and rewrites the amount as pay minus the base.
        payEdit.setText(BigDecimal.valueOf(subTotal)
                .add(BigDecimal.valueOf(this.order.getGratuity())).toPlainString());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btnConfirm:
            percentEdit.clearFocus();
            amountEdit.clearFocus();

            // The tip is reparsed from the amount text, with empty text meaning 0. gratuityPercent
            // keeps the value last set by a watcher or a preset.
            String tempAmount = amountEdit.getText().toString();
            if (!TextUtils.isEmpty(tempAmount)) {
                gratuity = NumberUtil.parseNumber(tempAmount);
            } else {
                gratuity = 0;
            }
            order.setGratuity(gratuity);
            // gratuityName is set only by the preset buttons, so it is null unless one was
            // pressed, and it is kept only while the amount still matches that preset.
            boolean presetAmount = gratuityNameAmount != null && gratuityNameAmount
                    .equals(NumberUtil.formatNumberFixed(gratuity, decimalPlace));
            order.setGratuityName(presetAmount ? gratuityName : null);
            if(confirmListener !=null){
                // The listener receives the percentage, not the amount.
                confirmListener.onResult(gratuityPercent);
            }
            dismiss();
            break;
        case R.id.btnCancel:
            dismiss();
            break;
        case R.id.btnNoTip:
            applyTipPercent(0);
            break;
        case R.id.btnTenTip:
            applyTipPercent(tenPercent);
            break;
        case R.id.btnFifteenTip:
            applyTipPercent(fifteenPercent);
            break;
        case R.id.btnTweentyTip:
            applyTipPercent(twentyPercent);
            break;
        default:
            break;

        }
    }

    /**
     * Sets both fields from a preset percentage. The percentage is recomputed from the rounded
     * amount so the two fields agree. gratuityPercentText is stored before the percent field is
     * written, so GratuityPercentWatcher skips that write; the amount write then passes through
     * GratuityAmountWatcher unless percentSyncing is set.
     */
    private void applyTipPercent(double percent) {
        gratuity = AmountCalculator.calculateAmountFromPercent(subTotal, percent, decimalPlace);
        gratuityPercent = AmountCalculator.calculatePercentFromAmount(gratuity, subTotal, 6);
        gratuityPercentText = NumberUtil.formatPercent(gratuityPercent);
        percentEdit.setText(gratuityPercentText);
        amountEdit.setText(NumberUtil.formatNumberFixed(gratuity, decimalPlace));
        // The preset name and the amount text it produced are remembered, so confirm can keep the
        // name only while the amount is unchanged. The No Tip button records a name for 0 as well.
        gratuityName = NumberUtil.formatNumberFixed(percent, decimalPlace) + "%"
                + resources.getString(R.string.dlgTitleGratuity);
        gratuityNameAmount = NumberUtil.formatNumberFixed(gratuity, decimalPlace);
    }
}
