/*
 * Dialog that edits an order-number pattern made of a prefix, an initial value and a suffix, and
 * shows the current number in a label. Confirm reports the three strings to the
 * OnOrderNumConfirmListener only after the initial value and the combined length pass their
 * checks.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

public final class OrderNumDialog extends BaseDialog implements View.OnClickListener {
	private Button confirmButton, cancelButton;
	private Button deleteButton;
	private OnOrderNumConfirmListener listener;
	private EditText prefixField;
	private EditText initialField;
	private EditText suffixField;
	private TextView currentLabel;

	public OrderNumDialog(Context context, String prefix, String initial, String suffix, String current) {
		super(context, R.layout.dialog_order_num);
		this.confirmButton = this.findViewById(R.id.btnConfirm);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton = this.findViewById(R.id.btnCancel);
		this.cancelButton.setOnClickListener(this);
		this.prefixField = this.findViewById(R.id.prefixValue);
		this.prefixField.setText(prefix);
		// Each of the three fields gets its own focus listener, which sets the dialog window's
		// soft input mode when that field gains focus.
		this.prefixField.setOnFocusChangeListener(new PrefixFocusListener(this));
		this.initialField = this.findViewById(R.id.initialValue);
		this.initialField.setText(initial);
		this.currentLabel = this.findViewById(R.id.tvCurrent);
		this.currentLabel.setText(current);
		this.initialField.setOnFocusChangeListener(new InitialFocusListener(this));
		this.suffixField = this.findViewById(R.id.suffixValue);
		this.suffixField.setText(suffix);
		this.suffixField.setOnFocusChangeListener(new SuffixFocusListener(this));
	}

	public final void onClick(View view) {
		if(view == this.confirmButton) {
			String prefix = this.prefixField.getText().toString();
			String initial = this.initialField.getText().toString();
			String suffix = this.suffixField.getText().toString();
			// An empty initial value is flagged even when no listener is set; the prefix and
			// suffix may be empty.
			if(TextUtils.isEmpty(initial)) {
				this.initialField.setError(this.resources.getString(R.string.errorEmpty));
			}
			else if(this.listener != null) {
				// the full order number must fit in a 13-character barcode
				if((prefix + initial + suffix).length() <= 13) {
					this.listener.onOrderNumConfirmed(prefix, initial, suffix);
					this.dismiss();
				}
				else {
					this.initialField.setError(this.resources.getString(R.string.barcodeWarn));
				}
			}
		}
		else if(view == this.cancelButton) {
			this.dismiss();
		}
		else if(view == this.deleteButton && this.listener != null) {
			this.dismiss();
		}

	}

	public final void setOnOrderNumListener(OnOrderNumConfirmListener listener) {
		this.listener = listener;
	}
}
