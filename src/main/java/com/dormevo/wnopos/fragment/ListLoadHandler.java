/*
 * Loads the member gift list for MemberGiftListFragment. doWork calls listMemberGifts and keeps
 * the returned map. On status "1", onWorkFinished stores serviceData in the fragment, passes it to
 * the activity's updateGiftList and then rebinds the adapter. "10" or "11" open login, and "9" or
 * any other status shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ListLoadHandler implements TaskCallback {

	private Map<String, Object> serviceResult;
	final MemberGiftListFragment host;
	 
	ListLoadHandler(MemberGiftListFragment mgfrag) {
		host = mgfrag;
	}

	@Override
	public final void doWork() {
		serviceResult = host.memberGiftService.listMemberGifts();
	}

	@Override
	public final void onWorkFinished() {
		String category = (String) serviceResult.get("serviceStatus");
        // Because "1".equals is used, a missing status compares unequal in every branch and ends
        // at the generic server error toast.
        if ("1".equals(category)) {
            host.gifts = (List) serviceResult.get("serviceData");
            host.activity.updateGiftList(host.gifts);
            host.bindAdapter();
        } else if ("10".equals(category) || 
				"11".equals(category)) {
        	IntentHelper.openLogin(host.activity);
        	Toast.makeText(host.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(category)) {
        	Toast.makeText(host.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
        	Toast.makeText(host.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
	}
}
