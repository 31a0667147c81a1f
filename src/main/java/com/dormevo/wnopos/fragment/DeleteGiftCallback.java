/*
 * Deletes a member gift by the id fixed at construction, on behalf of MemberGiftEditFragment.
 * doWork stores the facade's response map, and onWorkFinished, which needs doWork to have run,
 * branches on its serviceStatus: "1" gives the activity the returned gift list and clears the form
 * to a new gift, hiding the delete button; "10" or "11" reopens login with a toast; "9" and other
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
 * A {@link TaskCallback} to delete gift.
 */
final class DeleteGiftCallback implements TaskCallback {
	private MemberGiftEditFragment fragment;
	private Map<String, Object> result;
	private int giftId;

	public DeleteGiftCallback(MemberGiftEditFragment fragment, int giftId) {
		this.fragment = fragment;
		this.giftId = giftId;
	}

	@Override
	public void doWork() {
		result = fragment.memberGiftService.deleteMemberGift(giftId);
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
