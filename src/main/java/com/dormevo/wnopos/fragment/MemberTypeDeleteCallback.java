/*
 * Deletes one member type in the background and updates the screen with the response. The
 * constructor captures the type to delete; doWork calls the service with its id and keeps the
 * response map for onWorkFinished. Status "1" hands the returned list of types to the activity and
 * clears the form. "10" or "11" opens login with a toast, and "9" or any other status shows an
 * error toast.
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

final class MemberTypeDeleteCallback implements TaskCallback {
    final MemberTypeEditFragment fragment;
    private Map<String, Object> response;
    private MemberType type;

    public MemberTypeDeleteCallback(MemberTypeEditFragment memberTypeEditFragment, MemberType memberType) {
        this.fragment = memberTypeEditFragment;
        this.type = memberType;
    }

    @Override
    public final void doWork() {
        this.response = this.fragment.memberTypeService.deleteMemberType(this.type.getId());
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.response.get("serviceStatus");
        if (status.equals("1")) {
            List<MemberType> memberTypes = (List) this.response.get("serviceData");
            this.fragment.activity.updateMemberTypes((List) memberTypes);
            // Resetting afterwards leaves the form on a new, empty member type with the delete
            // button hidden.
            this.fragment.resetForm();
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
