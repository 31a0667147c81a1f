/*
 * Checks the dialog's stored password through UserService and acts on the reply map. Status "1"
 * carries a Boolean verdict, and the other statuses show a toast or send the user back to login.
 * doWork must run before onWorkFinished, which reads the response it saves.
 */
package com.dormevo.wnopos.dialog;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.facade.UserService;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

// verifies the manager password
final class ManagerPasswordCallback
        implements TaskCallback {

    private Map<String, Object> response;
    final ManagerConfirmDialog dialog;

    ManagerPasswordCallback(ManagerConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void doWork() {
        response = new UserService(dialog.context).checkManagerPassword(dialog.password);
    }

    @Override
    public final void onWorkFinished() {
        final String serviceStatus = (String) response.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // serviceData is unboxed directly, so a status of "1" without a Boolean in serviceData
            // throws.
            boolean isVerified = (Boolean) response.get("serviceData");
            if (isVerified) {
                if (dialog.listener != null) {
                    dialog.listener.onManagerConfirmed();
                }
                dialog.dismiss();
            } else {
                // A rejected password keeps the dialog open with an error on the field, so the
                // user can retry.
                dialog.passwordEdit.setError(
                        dialog.resources.getString(R.string.loginPasswordError));
                dialog.passwordEdit.requestFocus();
            }

        } else if ("9".equals(serviceStatus)) {
            Toast
                    .makeText(dialog.context, R.string.errorServerExcetpion,
                            Toast.LENGTH_LONG).show();
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // Statuses "10" and "11" share this path: the login screen opens, then the toast
            // shows.
            IntentHelper.openLogin(dialog.context);
            Toast.makeText(dialog.context, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(dialog.context, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
