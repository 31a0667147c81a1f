/*
 * Calls itemService.fetchKitchenNotes and, on status "1", stores serviceData as activity.taxRules.
 * It then posts message 0 to loadHandler, so the activity's load count rises by one. Only the
 * success branch posts, so a failure here adds nothing to the count that ItemLoadHandler compares
 * with six.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ItemAuxLoadTaskH implements TaskCallback {

    final MgrItemActivity activity;
    private Map<String, Object> result;

    public ItemAuxLoadTaskH(MgrItemActivity activity) {
        this.activity = activity;

    }

    @Override
    public void doWork() {
        result = activity.itemService.fetchKitchenNotes();
    }

    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The raw List cast checks only that serviceData is a List, not the type of its
            // elements.
            activity.taxRules = (List) result.get("serviceData");
            activity.loadHandler.sendEmptyMessage(0);
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }

    }
}
