/*
 * Edits a discount's reason, amount and mode (percentage or fixed currency amount) and hands the
 * updated Discount to the confirm listener on Save. The constructor fills the inputs from the
 * given discount, or from a new percentage discount. The toggle then switches only the sign and
 * hint, and Save validates the typed values before writing them back onto that same object. Delete
 * is reachable only after showDeleteButton, and it runs the dismiss listener.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.DiscountActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.util.NumberFormatUtil;

/**
 * Discount edit dialog.
 */
public final class DiscountDialog extends BaseDialog implements View.OnClickListener {

    private Button saveButton;
    private Button cancelButton;
    private TextView signView;
    private ToggleButton percentageToggle;
    private EditText reasonInput;
    private EditText amountInput;
    private Button deleteButton;
    private Discount discount;
    private DiscountActivity activity;
    /**
     * Number of decimals used to show a fixed amount, taken from the company settings.
     */
    private int decimalPlace;

    public DiscountDialog(DiscountActivity activity, Discount discount) {
        super(activity, R.layout.dialog_edit_discount);
        this.activity = activity;
        this.decimalPlace = activity.getCompany().getDecimalPlace();

        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        signView = (TextView) findViewById(R.id.tvSign);
        percentageToggle = (ToggleButton) findViewById(R.id.tbDiscount);
        reasonInput = (EditText) findViewById(R.id.reasonValue);
        amountInput = (EditText) findViewById(R.id.signValue);

        percentageToggle.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Without a discount a new one is made and starts in percentage mode.
        if (discount == null) {
            this.discount = new Discount();
            this.discount.setPercentage(true);
        } else {
            this.discount = discount;
        }

        reasonInput.setText(this.discount.getReason());

        if (this.discount.isPercentage()) {
            signView.setText(R.string.lbPerSign);
        } else {
            signView.setText(activity.getCurrencySign());
        }
        percentageToggle.setChecked(this.discount.isPercentage());
        // A percentage is shown with two decimals, and a fixed amount with the company's decimal
        // places.
        if (this.discount.isPercentage()) {
            amountInput.setHint(R.string.psHintDisPer);
            amountInput.setText(NumberUtil.formatDecimal(this.discount.getAmount(), 2));
        } else {
            amountInput.setHint(R.string.psHintDisAmt);
            amountInput.setText(NumberFormatUtil.format(this.discount.getAmount(), decimalPlace));
        }

    }


    /**
     * Until this is called deleteButton is null, so no click matches it in onClick.
     */
    public final void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        boolean isValidate = false;
        // The toggle only switches the sign and hint; the mode is written to the discount on Save.
        // The amount text is kept exactly as typed, neither reformatted nor converted.
        if (view == percentageToggle) {

            boolean isChecked = percentageToggle.isChecked();

            if (isChecked) {
                signView.setText(R.string.lbPerSign);
                amountInput.setHint(R.string.psHintDisPer);
            } else {
                signView.setText(activity.getCurrencySign());
                amountInput.setHint(R.string.psHintDisAmt);
            }
        } else if (view == saveButton) {

            // The amount is read before the reason check, but an empty reason is reported first
            // and the amount is left unchecked.
            double amount = NumberFormatUtil.parse(amountInput.getText().toString());
            if ("".equals(reasonInput.getText().toString())) {
                reasonInput.setError(resources.getString(R.string.errorEmpty));
            } else {
                if (percentageToggle.isChecked()) {
                    // In percentage mode 0 and anything above 100 are rejected: 150 or 0 marks the
                    // field, while 15 passes.
                    if (amount > 100 || amount == 0) {
                        amountInput.setError(resources.getString(R.string.msgPercentageFailed));
                    } else {
                        isValidate = true;
                    }
                } else {
                    // In fixed mode only 0 is rejected.
                    if (!percentageToggle.isChecked() && amount == 0) {
                        amountInput.setError(resources.getString(R.string.errorAmount));
                    } else {
                        isValidate = true;
                    }
                }
                // With no confirm listener a valid entry neither saves nor closes. The mode is
                // taken from the toggle here, so switching before Save turns the discount into the
                // other kind.
                if (isValidate && confirmListener != null) {
                    discount.setPercentage(percentageToggle.isChecked());
                    discount.setReason(reasonInput.getText().toString());
                    discount.setAmount(NumberFormatUtil.parse(amountInput.getText().toString()));
                    confirmListener.onResult(discount);
                    this.dismiss();
                }
            }
        } else if (view == cancelButton) {
            this.dismiss();
        } else if (view == deleteButton) {
            // Delete closes the dialog only when a dismiss listener is set, and runs that listener
            // first.
            if (dismissListener != null) {
                dismissListener.execute();
                this.dismiss();
            }
        }
    }
}
