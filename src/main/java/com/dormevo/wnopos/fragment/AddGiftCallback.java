/*
 * Adds a member gift for MemberGiftEditFragment: doWork passes the gift to the fragment's
 * MemberGiftFacade and keeps the returned map, and onWorkFinished reads that map, so it must run
 * after doWork. A serviceStatus of "1" hands the map's serviceData list to the activity and resets
 * the form to a blank gift; "10" or "11" reopens login with a toast, and "9" or any other value
 * only shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * A {@link TaskCallback} to add gift.
 */
final class AddGiftCallback implements TaskCallback {
	private MemberGift gift;
	private MemberGiftEditFragment fragment;
	private Map<String, Object> result;

	public AddGiftCallback(MemberGiftEditFragment fragment,
			MemberGift gift) {
		this.fragment = fragment;
		this.gift = gift;
	}

	@Override
	public void doWork() {
		result = fragment.memberGiftService.addMemberGift(gift);
	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			while (true) {
				List<MemberGift> planList = (List<MemberGift>) result
						.get("serviceData");
				fragment.activity.refreshGifts(planList);
				fragment.createNewGift();
				break;
			}
		} else if ("10".equals(serviceStatus)
				|| "11".equals(serviceStatus)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain,
					Toast.LENGTH_LONG).show();
		} else if ("9".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();
		}
	}
}
