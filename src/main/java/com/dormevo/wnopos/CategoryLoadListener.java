/*
 * On confirm, runs a CategoryClearTask for the activity inside a ProgressDialogTask on AsyncTask's
 * shared thread pool, so it can run alongside other tasks submitted there.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class CategoryLoadListener implements ConfirmCallback {
	final MgrCategoryActivity activity;

	CategoryLoadListener(MgrCategoryActivity mgrCategoryActivity) {
		activity = mgrCategoryActivity;
	}

	@Override
	public final void onConfirm() {
		new ProgressDialogTask(new CategoryClearTask(activity), activity, (byte) 0).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
