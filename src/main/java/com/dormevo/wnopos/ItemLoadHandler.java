/*
 * Counts message 0 posts from the activity's load tasks in loadCount and calls onDataLoaded when
 * the count equals six.
 */
package com.dormevo.wnopos;

import android.os.Handler;
import android.os.Message;

final class ItemLoadHandler extends Handler {

	final MgrItemActivity activity;

	ItemLoadHandler(MgrItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Other message codes leave the count unchanged but still reach the check below.
		if (message.what == 0) {
			this.activity.loadCount++;
		}

		// all six load tasks have finished
		if (this.activity.loadCount == 6) {
			this.activity.onDataLoaded();
		}

		(new StringBuilder("count = ")).append(this.activity.loadCount);
	}
}
