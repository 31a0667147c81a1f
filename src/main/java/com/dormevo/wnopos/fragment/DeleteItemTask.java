/*
 * Deletes the edited item in two steps: doWork calls the data helper and keeps its result map,
 * then onWorkFinished reads its "serviceStatus" string and reacts in the UI. Status 25 shows a
 * delete-failure dialog and 1 returns to the item list. 10 or 11 open the login screen with a
 * re-login toast, 9 shows a server-exception toast and any other value a generic server-error
 * toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class DeleteItemTask implements TaskCallback {
    final ItemEditFragment fragment;
    private Map<String, Object> result;

    DeleteItemTask(ItemEditFragment fragment1) {
        this.fragment = fragment1;
    }

    /**
     * The byte argument is ignored; it only forwards to the one-argument constructor.
     */
    DeleteItemTask(ItemEditFragment fragment1, byte unused) {
        this(fragment1);
    }

    @Override
    public final void doWork() {
        this.result = fragment.dataHelper.deleteItem(this.fragment.item);
    }

    @Override
    public final void onWorkFinished() {
        // result is set only by doWork, so this must run after it.
        String str = (String) this.result.get("serviceStatus");
        if ("25".equals(str)) {
            MessageDialog d = new MessageDialog(this.fragment.activity);
            d.setMessage(this.fragment.getString(R.string.dlgTitleItemDeleteFail));
            d.show();
        } else if ("1".equals(str)) {
            this.fragment.activity.returnToList();
        } else if ("10".equals(str) || "11".equals(str)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(str)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
