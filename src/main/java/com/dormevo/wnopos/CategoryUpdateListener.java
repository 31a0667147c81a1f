/*
 * Takes the category delivered to onResult and runs CategorySaveTask for it inside a
 * ProgressDialogTask on AsyncTask's thread pool, so the category list is rebuilt when the save
 * reports status 1.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Category;

final class CategoryUpdateListener implements ResultListener {
	final MgrCategoryActivity activity;

	CategoryUpdateListener(MgrCategoryActivity mgrCategoryActivity) {
		activity = mgrCategoryActivity;
	}

	@Override
	public final void onResult(Object obj) {
		Category category = (Category) obj;
		new ProgressDialogTask(new CategorySaveTask(activity,
				category), activity, (byte) 0).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
