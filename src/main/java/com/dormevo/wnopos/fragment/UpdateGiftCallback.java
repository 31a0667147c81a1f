/*
 * Saves changes to an existing member gift, the path MemberGiftEditFragment takes when the gift's
 * id is above zero. doWork stores the map from saveMemberGift and onWorkFinished depends on it:
 * status "1" passes the returned gift list to the activity and resets the form to a blank new
 * gift, so the edited gift leaves the screen; "10" or "11" reopens login with a toast; other
 * values show error toasts.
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
 * A {@link TaskCallback} to update gift.
 */
final class UpdateGiftCallback implements TaskCallback {
	private MemberGift gift;
	private MemberGiftEditFragment fragment;
	private Map<String, Object> result;

	public UpdateGiftCallback(MemberGiftEditFragment fragment,
			MemberGift gift) {
		this.fragment = fragment;
		this.gift = gift;
	}

	@Override
	public void doWork() {
		result = fragment.memberGiftService.saveMemberGift(gift);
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
