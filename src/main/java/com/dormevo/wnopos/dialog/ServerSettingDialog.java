/*
 * Edits a device name and an IP, with buttons to upload, save or cancel. Upload calls the
 * ServerSettingListener and leaves the dialog open; save checks both fields before closing; cancel
 * closes.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

public final class ServerSettingDialog extends BaseDialog implements View.OnClickListener {

	private Button btnUpload;
	private Button btnSave;
	private Button btnCancel;

	private EditText deviceValue;
	private EditText ipValue;
	private ServerSettingListener listener;
	private CharSequence errorText;

	public ServerSettingDialog(Context context, String deviceName) {
		super(context, R.layout.dialog_server_setting_edit_field);

		btnUpload = (Button) findViewById(R.id.btnUpLoadDataBase);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		deviceValue = (EditText) findViewById(R.id.deviceValue);
		ipValue = (EditText) findViewById(R.id.ipValue);

		btnUpload.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		deviceValue.setText("");
		// The constructor's deviceName argument prefills the IP field, while the device field
		// starts empty.
		ipValue.setText(deviceName);

		errorText = resources.getString(R.string.errorEmpty);
	}

	@Override
	public void onClick(View v) {
		if (v == btnUpload) {
			if (listener != null) {
				listener.onConfirm();
			}
		} else if (v == btnSave) {
			// Fields are checked in order, and only the first empty one gets the error. With both
			// fields filled, the dialog closes only when a listener is set.
			if (TextUtils.isEmpty(deviceValue.getText().toString())) {
				deviceValue.setError(errorText);
			} else if (TextUtils.isEmpty(ipValue.getText().toString())) {
				ipValue.setError(errorText);
			} else {
				if (listener != null) {
					dismiss();
				}

			}
		} else if (v == btnCancel) {
			dismiss();
		}
	}

	public void setListener(ServerSettingListener listener) {
		this.listener = listener;
	}

}
