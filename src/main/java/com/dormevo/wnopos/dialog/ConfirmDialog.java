/*
 * Single-field text prompt. When the entry is not empty, it passes the text to the inherited
 * confirm listener and closes; an empty entry shows an error and keeps the dialog open.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

/**
 * The Dialog of confirm.
 */
public final class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private Context context;
    private EditText valueInput;

    public ConfirmDialog(Context context) {
        // The dialog_bar_tab_customer layout must contain the confirm, cancel and value views
        // looked up below.
        super(context, R.layout.dialog_bar_tab_customer);
        this.context = context;
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        valueInput = (EditText) findViewById(R.id.fieldValue);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            // With no confirm listener set, confirm neither validates nor closes; only cancel
            // dismisses.
            if (confirmListener != null) {
                if (!"".equals(valueInput.getText().toString())) {
                    confirmListener.onResult(valueInput.getText().toString());
                    this.dismiss();
                } else {
                    valueInput
                            .setError(context.getString(R.string.errorEmpty));
                }
            }
        } else if (view == cancelButton) {
            dismiss();
        }
    }
}
