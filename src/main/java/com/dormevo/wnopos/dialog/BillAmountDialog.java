/*
 * Dialog for changing one bill's amount. It shows the current amount formatted to the given number
 * of decimal digits and limits what can be typed. On confirm it checks that the entry is nonzero
 * and no larger than the remaining balance plus the amount being edited, then hands it to the
 * inherited confirm listener. Delete runs the inherited dismiss listener instead, and
 * hideDeleteButton removes that option.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.DecimalInputFilter;

/**
 * The Dialog of edit bill.
 */
public final class BillAmountDialog extends BaseDialog implements View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private Button deleteButton;
    private EditText amountInput;
    /**
     * Amount before editing; the confirm check allows entries up to remaining plus this value.
     */
    private double amount;
    private double remaining;

    public BillAmountDialog(Context context, double amount, double remaining, int digit) {
        super(context, R.layout.dialog_edit_bill);

        this.amount = amount;
        this.remaining = remaining;

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        amountInput = (EditText) findViewById(R.id.fieldValue);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        deleteButton = (Button) findViewById(R.id.btnDelete);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        amountInput.setText(NumberUtil.formatDecimal(amount, digit));
        // Caps the text at 13 characters and passes each edit through a DecimalInputFilter built
        // from digit.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(13);
        filters[1] = new DecimalInputFilter(digit);
        amountInput.setFilters(filters);
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            double amount = NumberUtil.toDouble(amountInput.getText().toString());
            // Zero is rejected as empty. For example, with remaining 30 and amount 20, an entry of
            // 50 passes the next check and 50.01 fails it.
            if (amount == 0.0) {
                amountInput.setError(resources.getString(R.string.errorEmpty));
            } else if (amount > remaining + this.amount) {
                String errorStr = String.format(resources.getString(R.string.msgBillOverRemaining),
                        NumberUtil.formatAmount(remaining + this.amount));
                amountInput.setError(errorStr);
            } else if (confirmListener != null) {
                amount = NumberUtil.toDouble(amountInput.getText().toString());
                confirmListener.onResult(amount);
                dismiss();
            }
        } else if (view == cancelButton) {
            dismiss();
        } else if (view == deleteButton) {
            // Delete likewise closes the dialog only when a dismiss listener is set.
            if (dismissListener != null) {
                dismissListener.execute();
                dismiss();
            }
        }
    }

    public final void hideDeleteButton() {
        deleteButton.setVisibility(View.GONE);
    }

}
