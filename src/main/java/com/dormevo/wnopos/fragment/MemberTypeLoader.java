/*
 * Fetches the member types and fills the customer type spinner with a leading "not member" entry
 * followed by each type. It selects the entry matching the customer's current type and records
 * that name in pendingValue and the reward log. It then installs MemberTypeSelectListener to track
 * later choices. With no types, or for a customer whose id is 0, the type views are hidden. Status
 * "10" or "11" sends the user to login, while "9" and other failures only show a message.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.SpinnerStringAdapter;
import com.dormevo.wnopos.bean.MemberRewardLog;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class MemberTypeLoader implements TaskCallback {

    private Map<String, Object> response;
    /**
     * Entry i here is spinner position i + 1, since position 0 is the non-member entry.
     */
    List<MemberType> memberTypes;
    final CustomerEditFragment owner;

    private MemberTypeLoader(CustomerEditFragment context) {
        this.owner = context;
    }

    MemberTypeLoader(CustomerEditFragment context, byte unused) {
        this(context);
    }

    @Override
    public final void doWork() {
        response = owner.memberTypeFacade.listMemberTypes();

    }

    @Override
    public final void onWorkFinished() {

        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            // if the service end normal
            // get the result.
            memberTypes = (List<MemberType>) response.get("serviceData");
            // One extra slot holds the non-member entry with id 0.
            String[] items = new String[memberTypes.size() + 1];
            int[] memberTyoeId = new int[memberTypes.size() + 1];
            items[0] = owner.getString(R.string.notMember);
            memberTyoeId[0] = 0;
            // A new reward log is made on each successful load and kept on the owner for the
            // reward callbacks.
            owner.rewardLog = new MemberRewardLog();
            if (memberTypes.size() > 0) {
                int position = 1;
                for (int i = 0; i < memberTypes.size(); i++) {
                    items[position] = memberTypes.get(i).getName();
                    memberTyoeId[position] = memberTypes.get(i).getId();
                    position++;
                }
                owner.customerTypeSpinner.setAdapter(new SpinnerStringAdapter(owner.activity, items));
                int i = 0;
                // Finds the position whose id equals the customer's type; for example, ids [0, 3,
                // 7] with type 7 select position 2. With no match, the selection and pendingValue
                // are left unchanged.
                for (long j : memberTyoeId) {
                    if (j == owner.customer.getMemberTypeId()) {
                        owner.customerTypeSpinner.setSelection(i);
                        owner.rewardLog.setCustomerName(items[i]);
                        owner.pendingValue = items[i];
                        break;
                    }
                    i++;
                }
                owner.customerTypeSpinner.setOnItemSelectedListener(new MemberTypeSelectListener(this, memberTyoeId, items));
            } else {
                // Without types, the spinner and its label are hidden and the log gets the
                // non-member name.
                owner.customerTypeSpinner.setVisibility(View.GONE);
                owner.customerTypeView.setVisibility(View.GONE);
                owner.rewardLog.setCustomerName(items[0]);
            }

            // Hide the member type views when the customer has no id
            if (owner.customer.getId() == 0) {
                owner.customerTypeSpinner.setVisibility(View.GONE);
                owner.customerTypeView.setVisibility(View.GONE);
            }

        } else if ("10".equals(status) ||
                "11".equals(status)) {
            // Ask the user to log in again.
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity,
                    R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {

            Toast.makeText(owner.activity,
                    R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.activity,
                    R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
