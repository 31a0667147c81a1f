/*
 * Background callback that sends the new modifier group order, as a map from id to sequence, to
 * the facade. Success does nothing visible, because the list on screen was already reordered
 * before this task started. Statuses "10" and "11" reopen login, "9" shows a server exception
 * message, and any other status that is not "1" shows the generic server error.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class ModifierGroupSortCallback implements TaskCallback {
	final ModifierGroupFragment owner;
	
	private Map<String, Object> map;
	private Map<String, Integer> sequenceMap;
	
	public ModifierGroupSortCallback(ModifierGroupFragment owner, Map<String, Integer> sMap) {
		this.owner = owner;
		this.sequenceMap = sMap;
	}
	
	@Override
	public void doWork() {
		// sequenceMap is the map given to the constructor, keyed by group id string.
		map = owner.service.updateSortOrder(sequenceMap);
	}

	@Override
	public void onWorkFinished() {
		String status = (String) map.get("serviceStatus");

		// The session check comes first; "1" is only tested last, to skip the generic error.
		if ("10".equals(status) || "11".equals(status)) {
			// if session id is expired, log in again;
			IntentHelper.openLogin(owner.activity);
			Toast.makeText(owner.activity, R.string.msgLoginAgain,
					Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(owner.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else if (!"1".equals(status)) {
			Toast.makeText(owner.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();
		}

	}
}
