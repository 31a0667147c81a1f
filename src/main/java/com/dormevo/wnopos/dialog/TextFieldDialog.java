/*
 * Dialog for editing a single text value: confirm hands the field's text to the confirm listener
 * and closes, and cancel closes.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

public final class TextFieldDialog extends BaseDialog implements
        View.OnClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private Button deleteButton;
    private EditText fieldValue;
    /**
     * While this is false, confirm accepts an empty value and passes it on.
     */
    private boolean required = false;
    private CharSequence emptyError;

    public TextFieldDialog(Context context, String value) {
        super(context, R.layout.dialog_text_field);

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fieldValue = (EditText) findViewById(R.id.fieldValue);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        fieldValue.setText(value);

        // Shows the soft keyboard when the field gains focus.
        fieldValue.setOnFocusChangeListener(new TextFieldFocusListener(this));
        emptyError = resources.getString(R.string.errorEmpty);
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmButton) {
            // With no confirm listener set, confirm neither reports the value nor closes.
            if (required && "".equals(fieldValue.getText().toString())) {
                fieldValue.setError(emptyError);
            } else if (confirmListener != null) {
                confirmListener
                        .onResult(fieldValue.getText().toString());
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        } else if (v == deleteButton) {
            // Closes only when a dismiss listener is set.
            if (dismissListener != null) {
                dismissListener.onDelete();
                dismiss();
            }
        }
    }
}
