/*
 * Fetches all member types in the background and shows them in the list fragment. doWork stores
 * the service response, and onWorkFinished reads it. Status "1" stores the returned list on the
 * fragment and the activity, builds the name adapter and refreshes the list view. "10" or "11"
 * opens the login screen with a toast, and "9" or any other value shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MemberTypeListCallback implements TaskCallback {
    final MemberTypeListFragment fragment;
    private Map<String, Object> response;

    MemberTypeListCallback(MemberTypeListFragment memberTypeListFragment) {
        // Starts as an empty map, which doWork replaces.
        this.response = new HashMap();
        this.fragment = memberTypeListFragment;
    }

    @Override
    public final void doWork() {
        this.response = this.fragment.service.listMemberTypes();
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.response.get("serviceStatus");
        if (status.equals("1")) {
            this.fragment.types = (List) this.response.get("serviceData");
            this.fragment.activity.setMemberTypes(this.fragment.types);
            this.fragment.buildAdapter(this.fragment.types);
            this.fragment.refreshList();
            return;
        }
        if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
            return;
        }
        if ("9".equals(status)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
