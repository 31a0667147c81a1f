package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * When the delete is confirmed, deletes the category of the edit dialog with CategoryDeleteTask
 * behind a progress dialog.
 */
final class CategoryDeleteConfirmListener implements ConfirmCallback {
	final CategoryDeleteListener listener;

	CategoryDeleteConfirmListener(CategoryDeleteListener categoryDeleteListener) {
		listener = categoryDeleteListener;
	}

	@Override
	public final void onConfirm() {
		new ProgressDialogTask(new CategoryDeleteTask(listener.activity,
				listener.category.getId()), listener.activity, (byte) 0).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
