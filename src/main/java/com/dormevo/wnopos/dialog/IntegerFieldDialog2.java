/*
 * Asks for a number in a text field with add and subtract buttons. On confirm it passes the
 * entered text, unparsed, to confirmListener. The constructor binds the views and registers this
 * dialog as the click listener for the four buttons. onClick then steps the value, checks that it
 * is not empty, or dismisses the dialog.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.EditTextCounter;

public class IntegerFieldDialog2 extends BaseDialog implements View.OnClickListener {
	
	private ImageView addButton, subtractButton;
	private Button confirmButton, cancelButton;
	private Button extraButton;
	private EditText valueField;
	
	private CharSequence emptyError;
	
	public IntegerFieldDialog2(Context context) {
		super(context, R.layout.dialog_integer_field);
		
		addButton = (ImageView)findViewById(R.id.addNumber);
		subtractButton = (ImageView)findViewById(R.id.subtractNumber);
        confirmButton = (Button)findViewById(R.id.btnConfirm);
        cancelButton = (Button)findViewById(R.id.btnCancel);

        valueField = (EditText)findViewById(R.id.fieldValue);
        valueField.setHint(R.string.hintNumBill);
        
        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        // The field starts empty, so the hint shows and confirm fails until a value is entered.
        valueField.setText(null);
        valueField.setOnFocusChangeListener(
				new SoftInputFocusListener(this));
        
		emptyError = resources.getString(R.string.errorEmpty);
	}

	public void onClick(View v) {
		if (v == addButton) {
			EditTextCounter.increment(valueField, 2);
		} else if (v == subtractButton) {
			EditTextCounter.decrement(valueField, 2);
		} else if (v == confirmButton) {
			String value = valueField.getText().toString();
			// Only emptiness is checked; the text is passed on as typed, so the listener must
			// parse it.
			if (TextUtils.isEmpty(value)) {
				valueField.setError(emptyError);
            } else {
            	// With no confirm listener, the dialog stays open.
            	if (confirmListener != null) {
        			confirmListener.onResult(value);
        			this.dismiss();
        		}
            }
		} else if (v == cancelButton) {
			this.dismiss();
		} else if (v == extraButton) {
			if (dismissListener != null) {
				dismissListener.onDismiss();
				this.dismiss();
			}
		}
	}
}
