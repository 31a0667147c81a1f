/*
 * Background callback that loads every modifier group through the fragment's facade and shows it.
 * On status "1" it puts the returned list into the fragment and rebuilds the list; "10" or "11"
 * sends the user back to login, "9" shows a server exception message, and any other status,
 * including a missing one, shows the generic server error.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ModifierGroupLoadCallback implements TaskCallback {
	private Map<String, Object> map;
	final ModifierGroupFragment owner;
	
	ModifierGroupLoadCallback(ModifierGroupFragment f) {
		owner = f;
	}
	
	@Override
	public void doWork() {
		// The result map is kept in a field for onWorkFinished to read once the work step has
		// finished.
		map = owner.service.loadModifierGroups();
	}

	@Override
	public void onWorkFinished() {
		String status = (String) map.get("serviceStatus");
		if ("1".equals(status)) {
			// set data
			@SuppressWarnings("unchecked")
			List<ModifierGroup> list = (List<ModifierGroup>) map
					.get("serviceData");
			// The field is set directly instead of through setModifierGroups; refreshList on the
			// next line does the same rebuild.
			owner.modifierGroups = list;
			owner.refreshList();
		} else if ("10".equals(status) || "11".equals(status)) {
			// if session id is expired, log in again;
			IntentHelper.openLogin(owner.activity);
			Toast.makeText(owner.activity, R.string.msgLoginAgain,
					Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(owner.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();
		}
	}
}
