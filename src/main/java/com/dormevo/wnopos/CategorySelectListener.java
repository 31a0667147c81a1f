/*
 * Takes the category delivered to onResult and runs CategorySaveTask2 for it inside a
 * ProgressDialogTask on AsyncTask's thread pool. The cast throws ClassCastException if the result
 * is not a Category.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Category;

final class CategorySelectListener implements ResultListener {
	final MgrCategoryActivity activity;

	CategorySelectListener(MgrCategoryActivity mgrCategoryActivity) {
		activity = mgrCategoryActivity;
	}

	@Override
	public final void onResult(Object obj) {
		Category category = (Category) obj;
		new ProgressDialogTask(new CategorySaveTask2(activity,
				category), activity, (byte) 0).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
