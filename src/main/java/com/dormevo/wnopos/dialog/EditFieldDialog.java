/*
 * Edits one string. The constructor fills the field with the given value. Save passes the field
 * text to confirmListener and dismisses, or marks the field with the empty-field error when it is
 * blank. Cancel only dismisses.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

/**
 * A component displays dialog with a edit field and two buttons. Use for input text editing.
 *
 */
public final class EditFieldDialog extends BaseDialog implements View.OnClickListener {
  private EditText valueField;
  private Button saveButton, deleteButton, cancelButton;
  private CharSequence emptyError;

  /**
   * @param context context
   * @param value   field value.
   */
  public EditFieldDialog(Context context, String value) {
    super(context, R.layout.dialog_edit_field);

    // Stores the context in the field inherited from BaseDialog.
    this.context = context;

    saveButton = (Button) findViewById(R.id.btnSave);
    cancelButton = (Button) findViewById(R.id.btnCancel);
    valueField = (EditText) findViewById(R.id.fieldValue);

    saveButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    valueField.setText(value);
    emptyError = resources.getString(R.string.errorEmpty);
  }

  @Override
  public final void onClick(View v) {
    if (v == saveButton) {
      // Only the exact empty string is rejected; text made of spaces is passed on.
      if ("".equals(valueField.getText().toString())) {
        valueField.setError(emptyError);

      } else {
        // With no confirmListener, Save neither reports nor dismisses, so the dialog stays open.
        if (confirmListener != null) {
          confirmListener.onResult(valueField.getText().toString());
          dismiss();
        }
      }

    } else if (v == cancelButton) {
      dismiss();

    } else if (v == deleteButton) {
      if (dismissListener != null) {
        dismissListener.execute();
        dismiss();
      }
    }
  }
}
