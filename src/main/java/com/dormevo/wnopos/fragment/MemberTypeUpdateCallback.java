/*
 * Saves changes to an existing member type in the background and refreshes the screen from the
 * response. On success it passes the returned list to the activity and resets the form. "10" or
 * "11" opens login, and any other status shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class MemberTypeUpdateCallback implements TaskCallback {
    final MemberTypeEditFragment fragment;
    private Map<String, Object> response;
    private MemberType type;

    public MemberTypeUpdateCallback(MemberTypeEditFragment memberTypeEditFragment, MemberType memberType1) {
        this.fragment = memberTypeEditFragment;
        this.type = memberType1;
    }

    @Override
    public final void doWork() {
        this.response = this.fragment.memberTypeService.updateMemberType(this.fragment.memberType);
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.response.get("serviceStatus");
        // Resetting the form after the list update starts a fresh, empty type, so the next save
        // adds a type rather than updating one.
        if ("1".equals(status)) {
            List<MemberType> memberTypeList = (List) this.response.get("serviceData");
            this.fragment.activity.updateMemberTypes((List) memberTypeList);
            this.fragment.resetForm();
            return;
        }
        if ("10".equals(status) || "11".equals(status)) {
            // Statuses "10" and "11" both send the user back to login, with a toast explaining
            // why.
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
