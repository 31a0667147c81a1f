/*
 * Dialog for entering or editing an expense category name. Save passes the non-empty text to the
 * confirm listener and closes, cancel closes, and an optional delete button calls the dismiss
 * listener's onDelete.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

public final class ExpenseCategoryDialog extends BaseDialog implements
        View.OnClickListener {

    private Button saveButton, cancelButton;
    private Button deleteButton;
    private CharSequence emptyError;

    private EditText itemNameField;

    public ExpenseCategoryDialog(Context context, String itemName) {
        super(context, R.layout.dialog_expense_category);

        this.context = context;

        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        itemNameField = (EditText) findViewById(R.id.expenseItemName);
        emptyError = context.getString(R.string.errorEmpty);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        itemNameField.setText(itemName);
    }

    /**
     * Until this is called, deleteButton stays null, so the delete branch in onClick cannot match
     * a clicked view.
     */
    public void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {

        if (v == saveButton) {
            // read the entered name.
            String itemName = itemNameField.getText().toString();
            // An empty name only marks the field with the error and keeps the dialog open; with no
            // confirm listener set, save does nothing at all.
            if (TextUtils.isEmpty(itemName)) {
                itemNameField.setError(emptyError);
            } else if (confirmListener != null) {
                confirmListener.onResult(itemName);
                this.dismiss();
            }

        } else if (v == deleteButton) {
            // Unlike save and cancel, delete does not dismiss the dialog here.
            if (dismissListener != null) {
                dismissListener.onDelete();
                
            }
        } else if (v == cancelButton) {
            this.dismiss();
        }

    }

}
