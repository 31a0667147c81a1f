/*
 * Dialog that collects a stored value, an amount, a payment type and a note. On save it passes all
 * four as raw strings to a DepositListener; the type passed to the constructor is only displayed.
 * Save and cancel both close the dialog, and without a listener save just closes.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;

/**
 * The Dialog of editing customer information.
 */
public final class RechargeDialog extends BaseDialog implements View.OnClickListener {

    private Button saveButton;
    private Button cancelButton;
    private TextView typeView;
    private EditText storeInput;
    private EditText amountInput;
    private Spinner paymentSpinner;
    private EditText noteInput;

    private String storeValue;
    private String amountValue;
    private String noteValue;

    /**
     * Package-visible so PaymentTypeSelectListener can update the chosen type and index.
     */
    String[] paymentTypes;
    /**
     * Set only by PaymentTypeSelectListener, so it stays null until that listener first reports a
     * selection.
     */
    String paymentType;
    int selectedIndex = 0;

    public RechargeDialog(Context context, String type) {
        super(context, R.layout.dialog_customer_edit);

        typeView = (TextView) findViewById(R.id.storeType);
        typeView.setText(type);
        storeInput = (EditText) findViewById(R.id.storeValue);
        amountInput = (EditText) findViewById(R.id.amountValue);
        paymentSpinner = (Spinner) findViewById(R.id.payMethodValue);
        noteInput = (EditText) findViewById(R.id.note);

        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The spinner rows come from the same array the selection listener indexes, so each
        // position maps to its entry.
        paymentTypes = resources.getStringArray(R.array.paymentType);
        SpinnerStringAdapter paymentTypeAdapter = new SpinnerStringAdapter(context, paymentTypes);
        paymentSpinner.setAdapter(paymentTypeAdapter);
        paymentSpinner.setSelection(0);
        paymentSpinner.setOnItemSelectedListener(new PaymentTypeSelectListener(this));

    }

    private DepositListener depositListener;

    @Override
    public final void onClick(View view) {
        if (view == saveButton) {
            // Values are passed on unvalidated, so empty fields arrive as empty strings, in
            // onDeposit's order: stored value, amount, payment type, note.
            this.storeValue = storeInput.getText().toString();
            this.amountValue = amountInput.getText().toString();
            this.noteValue = noteInput.getText().toString();
            if (depositListener != null) {
                depositListener.onDeposit(storeValue, amountValue, paymentType, noteValue);
            }
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    public final void setListener(DepositListener listener) {
        this.depositListener = listener;
    }
}
