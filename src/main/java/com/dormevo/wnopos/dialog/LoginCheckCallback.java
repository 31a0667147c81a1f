/*
 * Runs the order deletion for a ReceiptDetailDialog as a task. doWork asks the dialog's service to
 * delete its order and keeps the returned map, and onWorkFinished acts on the map's
 * "serviceStatus" entry. Status "1" reports success to the confirm listener with null and closes
 * the dialog. "10" or "11" opens the login screen and asks the user to log in again. "9" and every
 * other value show an error toast and leave the dialog open.
 */
package com.dormevo.wnopos.dialog;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class LoginCheckCallback implements TaskCallback {
    /**
     * Instance of the enclosing class.
     */
    final ReceiptDetailDialog enclosingInstance;

    LoginCheckCallback(ReceiptDetailDialog enclosingInstance) {
        this.enclosingInstance = enclosingInstance;
    }

    private Map<String, Object> result;

    @Override
    public void doWork() {
        result = enclosingInstance.service.deleteOrder(enclosingInstance.order.getId());
    }

    @Override
    public void onWorkFinished() {

        // onWorkFinished relies on doWork having filled result first. A missing status is null and
        // falls through to the generic error, while a non-String value fails the cast.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            if (enclosingInstance.confirmListener != null) {
                enclosingInstance.confirmListener.onResult(null);
            }
            enclosingInstance.dismiss();
        } else if ("10".equals(status) || "11".equals(status)) {
            // open login activity

            IntentHelper.openLogin(enclosingInstance.context);
            Toast.makeText(enclosingInstance.context, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(enclosingInstance.context, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(enclosingInstance.context, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
