/*
 * Asks for a password and calls the listener's onConfirmed only when the entry equals the password
 * given at construction. Any other entry keeps the dialog open with an error.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.wnopos.R;

public final class ManagerConfirmDialog2 extends TitledDialog implements View.OnClickListener {

    private String expectedPassword;
    private String password;
    private String confirmedPassword;
    private Button cancelButton;
    private Button confirmButton;
    private ManagerConfirmListener2 listener;
    private EditText passwordField;

    public ManagerConfirmDialog2(Context context, String expectedPassword) {
        super(context, R.layout.dialog_manager_confirm);
        setTitle(R.string.titleUserConfirm);
        this.context = context;
        this.expectedPassword = expectedPassword;
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(this);
        passwordField = (EditText) findViewById(R.id.valPassword);
        // password has not been assigned yet, so the field is given null, which a TextView shows
        // as empty text.
        passwordField.setText(password);
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            boolean isValid = true;
            password = passwordField.getText().toString();
            // An empty entry shows the empty-field error and skips the comparison.
            if (password.equals("")) {
                isValid = false;
                passwordField.setError(resources.getString(R.string.errorEmpty));
                passwordField.requestFocus();
            }
            if (isValid) {
                // expectedPassword must be non-null. The match is exact and case-sensitive, so
                // "1234" does not match "1234 ".
                if (expectedPassword.equals(password)) {
                    // With no listener set, a correct password just closes the dialog.
                    if (listener != null) {
                        listener.onConfirmed();
                    }
                    dismiss();
                } else {
                    passwordField.setError(resources.getString(R.string.loginPasswordError));
                    passwordField.requestFocus();
                }
            }
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    public final void setListener(ManagerConfirmListener2 listener) {
        this.listener = listener;
    }

}
