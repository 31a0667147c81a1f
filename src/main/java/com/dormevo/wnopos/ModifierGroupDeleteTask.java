/*
 * Deletes one modifier group through the activity's facade and reacts to the status string in the
 * returned map. doWork stores the map and onWorkFinished reads it, so doWork must run first.
 * Status 1 reloads the activity, 10 or 11 opens login with a log-in-again message, and 9 or
 * anything else shows one of two server error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Deletes one modifier group through the facade; on success the list is loaded again.
 */
final class ModifierGroupDeleteTask implements TaskCallback {
    final MgrModifierActivity activity;
    private long groupId;
    private Map<String, Object> result;

    ModifierGroupDeleteTask(MgrModifierActivity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void doWork() {
        result = activity.getModifierGroupFacade().deleteModifierGroup(groupId);
    }

    @Override
    public void onWorkFinished() {
        // A map without serviceStatus gives null here, which matches no branch and ends in the
        // errorServer toast.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            activity.refresh();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
