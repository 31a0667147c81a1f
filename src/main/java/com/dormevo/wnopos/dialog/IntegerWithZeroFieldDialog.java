/*
 * Like IntegerFieldDialog, edits a whole number with stepping buttons and a keyboard-forcing focus
 * listener. Here the caller chooses whether an empty field is refused, and values above 100 are
 * refused with the percentage error. Confirm passes the raw text to confirmListener and dismisses;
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
 */
public final class IntegerWithZeroFieldDialog extends BaseDialog implements View.OnClickListener {
  private EditText valueField;
  private Button confirmButton, cancelButton;
  private ImageView addButton, subtractButton;
  /**
   * When true, an empty field is refused on Confirm. When false, the empty text goes on to the
   * listener.
   */
  private boolean allowEmpty;
  private CharSequence emptyError;

  /**
   * constructor.
   *
   * @param context    context
   * @param value      field value.
   */
  public IntegerWithZeroFieldDialog(Context context, String value, boolean allowEmpty) {
    super(context, R.layout.dialog_integer_with_zero_field);

    this.allowEmpty = allowEmpty;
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
    valueField.setOnFocusChangeListener(new IntegerWithZeroFocusListener(this));

    emptyError = resources.getString(R.string.errorEmpty);
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnConfirm:
        if (allowEmpty && "".equals(valueField.getText().toString())) {
          valueField.setError(emptyError);
        } else {
          String text = valueField.getText().toString();
          // The cap is tested only for non-empty text: "100" passes, while "150" gets the error
          // and the early return keeps the dialog open. Integer.valueOf throws
          // NumberFormatException on text that is not a plain integer, such as "1.5".
          if (!"".equals(text) && Integer.valueOf(text) > 100) {
            valueField.setError(context.getString(R.string.msgPercentageFailed));
            return;
          }
          // With no listener, the dialog stays open.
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
        // Uses the same fixed step argument of 2 as IntegerFieldDialog.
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
