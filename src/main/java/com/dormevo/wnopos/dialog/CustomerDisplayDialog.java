/*
 * Writes straight into the AppPreferences object that the caller passes in, so the object handed
 * to the confirm listener already holds the new values. Save checks the text in two steps,
 * emptiness and then the IP pattern, and shows only the first error. Any failed check keeps the
 * dialog open with the typed text unchanged.
 */
package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.ValidationPatterns;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * Edits the customer display's IP address. Save stores it as customerDisplayIp, turns the display
 * on (enableCustomerDisplay, read by the CFD senders), passes the preferences to the confirm
 * listener and closes; an empty or malformed address is marked.
 */
public final class CustomerDisplayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The caller's own instance, written only by Save.
     */
    private AppPreferences settings;

    private EditText ipEdit;

    private Button saveButton;

    private Button cancelButton;

    public CustomerDisplayDialog(Activity activity, String ip, AppPreferences settings) {
        super(activity, R.layout.dialog_customer_display);
        this.settings = settings;
        ipEdit = (EditText) findViewById(R.id.ipValue);
        // The starting text comes from the caller, not from settings.
        ipEdit.setText(ip);
        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            String ip = ipEdit.getText().toString();
            if (TextUtils.isEmpty(ip)) {
                ipEdit.setError(resources.getString(R.string.errorEmpty));
            } else if (!ValidationPatterns.IP_ADDRESS.matcher(ip).matches()) {
                ipEdit.setError(resources.getString(R.string.errorIpFormat));
            } else {
                // Both values are put into settings before the listener runs, so the listener sees
                // the saved address and the enabled flag.
                settings.putString("customerDisplayIp", ip);
                settings.setPrefEnabled("enableCustomerDisplay", true);
                if (confirmListener != null) {
                    confirmListener.onResult(settings);
                }
                // A valid save closes the dialog even when no confirm listener is set.
                dismiss();
            }
        } else if (view == cancelButton) {
            dismiss();
        }
    }
}
