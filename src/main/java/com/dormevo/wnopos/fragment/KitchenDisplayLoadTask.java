/*
 * Loads the kitchen display options in the background and copies them onto the six rows of
 * KitchenDisplayFragment. doWork stores the service result map, and onWorkFinished must run
 * afterwards because it reads that map. On status "1" the list is stored on the fragment, and each
 * of the first six entries sets the title and summary of its matching row. Statuses "10"/"11" open
 * login, "9" shows a server-exception toast, and others show a generic error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class KitchenDisplayLoadTask implements TaskCallback {
    final KitchenDisplayFragment fragment;
    /**
     * Null until doWork runs. It holds the status under "serviceStatus" and the list under
     * "serviceData".
     */
    private Map<String, Object> result;

    private KitchenDisplayLoadTask(KitchenDisplayFragment paramKitchenDisplayFragment) {
        fragment = paramKitchenDisplayFragment;
    }

    /**
     * The byte argument is ignored and only delegates to the private constructor.
     */
    KitchenDisplayLoadTask(KitchenDisplayFragment paramKitchenDisplayFragment, byte unused) {
        this(paramKitchenDisplayFragment);
    }

    @Override
    public final void doWork() {
        // Needs kitchenDisplayService, which the fragment assigns in onActivityCreated, before the
        // fragment's onResume starts this task.
        result = fragment.kitchenDisplayService.listKitchenDisplayOptions();
    }

    @Override
    public final void onWorkFinished() {
        String str = (String) result.get("serviceStatus");
        if ("1".equals(str)) {
            // The list must be stored on the fragment before any click, because onPreferenceClick
            // reads it by index.
            fragment.kitchenDisplays = ((List) result.get("serviceData"));
            // Indexes 0 to 5 are read with no size check, so a list with fewer than six entries
            // makes get throw IndexOutOfBoundsException.
            KitchenDisplay kitchenDisplay1 = fragment.kitchenDisplays.get(0);
            fragment.kitchenPref1.setTitle(kitchenDisplay1.getName());
            fragment.kitchenPref1.setSummary(kitchenDisplay1.getAddress());
            KitchenDisplay kitchenDisplay2 = fragment.kitchenDisplays.get(1);
            fragment.kitchenPref2.setTitle(kitchenDisplay2.getName());
            fragment.kitchenPref2.setSummary(kitchenDisplay2.getAddress());
            KitchenDisplay kitchenDisplay3 = fragment.kitchenDisplays.get(2);
            fragment.kitchenPref3.setTitle(kitchenDisplay3.getName());
            fragment.kitchenPref3.setSummary(kitchenDisplay3.getAddress());
            KitchenDisplay kitchenDisplay4 = fragment.kitchenDisplays.get(3);
            fragment.kitchenPref4.setTitle(kitchenDisplay4.getName());
            fragment.kitchenPref4.setSummary(kitchenDisplay4.getAddress());
            KitchenDisplay kitchenDisplay5 = fragment.kitchenDisplays.get(4);
            fragment.kitchenPref5.setTitle(kitchenDisplay5.getName());
            fragment.kitchenPref5.setSummary(kitchenDisplay5.getAddress());
            KitchenDisplay kitchenDisplay6 = fragment.kitchenDisplays.get(5);
            fragment.kitchenPref6.setTitle(kitchenDisplay6.getName());
            fragment.kitchenPref6.setSummary(kitchenDisplay6.getAddress());
            return;
        }
        // Login is opened before the toast appears, and the early return keeps the error toasts
        // from being shown as well.
        if (("10".equals(str)) || ("11".equals(str))) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
            return;
        }
        // Only status "9" gets the server-exception message. Any status other than "1", "9", "10"
        // or "11" falls through to the generic error.
        if ("9".equals(str)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
    }
}
