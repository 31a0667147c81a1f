/*
 * Edits a whole-number value as text. Plus and minus buttons step the field through
 * EditTextCounter, and gaining focus forces the soft keyboard through IntegerFieldFocusListener.
 * Confirm either marks an empty field or passes the raw text to confirmListener and dismisses.
 * Cancel only dismisses.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.EditTextCounter;

/**
 * A component displays dialog with a edit field and two buttons. Use for integer editing.
 *
 */
public final class IntegerFieldDialog extends BaseDialog implements View.OnClickListener {
  private EditText valueField;
  private Button confirmButton, cancelButton;
  private ImageView addButton, subtractButton;
  /**
   * Stays true, so Confirm always rejects an empty field in this dialog.
   */
  private boolean allowEmpty = true;
  private CharSequence emptyError;

  /**
   * constructor.
   *
   * @param context context
   * @param value   field value.
   */
  public IntegerFieldDialog(Context context, String value) {
    super(context, R.layout.dialog_integer_field);

    confirmButton = (Button) findViewById(R.id.btnConfirm);
    cancelButton = (Button) findViewById(R.id.btnCancel);
    valueField = (EditText) findViewById(R.id.fieldValue);
    addButton = (ImageView) findViewById(R.id.addNumber);
    subtractButton = (ImageView) findViewById(R.id.subtractNumber);

    addButton.setOnClickListener(this);
    subtractButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);

    valueField.setText(value);
    // A separate listener object holds this dialog so it can reach the dialog's window when focus
    // changes.
    valueField.setOnFocusChangeListener(new IntegerFieldFocusListener(this));

    emptyError = resources.getString(R.string.errorEmpty);
  }

  /**
   * Replaces the hint with the person-count text; call it after construction.
   */
  public final void setPersonNumberHint() {
    valueField.setHint(R.string.hintPersonNum);
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnConfirm:
        if (allowEmpty && "".equals(valueField.getText().toString())) {
          valueField.setError(emptyError);
        } else {
          // Without a listener, Confirm does nothing and the dialog stays open.
          if (confirmListener != null) {
            confirmListener.onResult(valueField.getText().toString());
            dismiss();
          }
        }
        break;

      case R.id.btnCancel:
        dismiss();
        break;

      case R.id.btnDelete:
        if (dismissListener != null) {
          dismissListener.execute();
          dismiss();
        }
        break;

      case R.id.addNumber:
        // Steps the field through EditTextCounter with a fixed argument of 2, the slot that
        // ItemQuantityDialog fills with the company's decimal place count for prices.
        EditTextCounter.increment(valueField, 2);
        break;

      case R.id.subtractNumber:
        EditTextCounter.decrement(valueField, 2);
        break;
      default:
        break;
    }
  }
}
