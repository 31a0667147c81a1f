/*
 * Asks for the manager password before an action. Confirm rejects an empty field in place;
 * otherwise it stores the entry in password and starts a progress task. That task's
 * ManagerPasswordCallback checks the password and, on success, calls the listener and closes the
 * dialog. Cancel just closes it.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;

/**
 * Dialog asking for the manager password to confirm an action.
 *
 */
public final class ManagerConfirmDialog extends TitledDialog implements
	android.view.View.OnClickListener {

    private Button cancelButton;
    private Button confirmButton;
    EditText passwordEdit;

    /**
     * Read by ManagerPasswordCallback after a successful check; if it is never set, a successful
     * check only closes the dialog.
     */
    ManagerConfirmListener listener;
    Context context;

    String pendingValue;
    /**
     * Password entered by the user.
     */
    String password;

    public ManagerConfirmDialog(Context context) {
	super(context, R.layout.dialog_manager_confirm);
	setTitle(R.string.titleManagerConfirm);
	this.context = context;
	cancelButton = (Button) findViewById(R.id.btnCancel);
	cancelButton.setOnClickListener(this);
	confirmButton = (Button) findViewById(R.id.btnConfirm);
	confirmButton.setOnClickListener(this);
	passwordEdit = (EditText) findViewById(R.id.valPassword);
	passwordEdit.setText(password);
    }

    @Override
    public final void onClick(View v) {
	if (v == confirmButton) {
	    boolean cancel = false;
	    // Stored on the field before the task starts because the callback reads password, not the
	    // edit text.
	    password = passwordEdit.getText().toString();
	    if (password.equals("")) {
		// check if password is empty
		passwordEdit.setError(resources.getString(R.string.errorEmpty));
		passwordEdit.requestFocus();
		cancel = true;
	    }
	    if (!cancel) {
		new ProgressDialogTask(new ManagerPasswordCallback(this), context, (byte) 0).
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		// Returning leaves the dialog open while the check runs; the callback decides whether to
		// dismiss it.
		return;
	    }

	}
	if (v == cancelButton) {
	    dismiss();
	}

    }

    public final void setListener(ManagerConfirmListener listener) {
	this.listener = listener;
    }

}
