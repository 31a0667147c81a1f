/*
 * Saves the edited item in two steps: doWork passes it to the data helper's saveItem and keeps the
 * result map, then onWorkFinished branches on its "serviceStatus" string. On "1" the editor
 * returns to the list with a saved toast. 10 or 11 open login with a re-login toast, 9 shows a
 * server-exception toast and any other value a generic server-error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class SaveItemTask implements TaskCallback {
	final ItemEditFragment fragment;
	private Map<String, Object> result;

	private SaveItemTask(ItemEditFragment fragment1) {
		this.fragment = fragment1;
	}

	SaveItemTask(ItemEditFragment fragment1, byte unused) {
		this(fragment1);
	}

	@Override
	public final void doWork() {
		result = fragment.dataHelper.saveItem(this.fragment.item);
	}

	@Override
	public final void onWorkFinished() {
		// result is set only by doWork, so this must run after it; a non-string status throws at
		// the cast.
		Object status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			this.fragment.activity.returnToList();
			Toast.makeText(this.fragment.activity,
					this.fragment.getString(R.string.setSave), Toast.LENGTH_SHORT).show();
			return;
		}

		if (("10".equals(status)) || ("11".equals(status))) {
			IntentHelper.openLogin(this.fragment.activity);
			Toast.makeText(this.fragment.activity,
					R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
			return;
		}

		if ("9".equals(status)) {
			Toast.makeText(this.fragment.activity,
					R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
			return;
		}

		Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG)
				.show();
	}
}
