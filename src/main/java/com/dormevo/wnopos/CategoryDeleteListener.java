/*
 * When a dismiss event arrives for a category, opens a confirmation dialog titled with that
 * category's name. The confirm step goes to CategoryDeleteConfirmListener, which is given this
 * listener and so can reach both the activity and the category.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.DismissListener;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.dialog.ConfirmDialog2;

final class CategoryDeleteListener implements DismissListener {
	final MgrCategoryActivity activity;
	final Category category;

	CategoryDeleteListener(MgrCategoryActivity mgrCategoryActivity,
			Category ctg) {
		activity = mgrCategoryActivity;
		category = ctg;
	}

	@Override
	public final void onDismiss() {
		ConfirmDialog2 confirmdialog2 = new ConfirmDialog2(activity);
		// cmfDltCtg is a format pattern, and the category name fills its placeholder.
		confirmdialog2.setTitle(String.format(activity.getString(R.string.cmfDltCtg), category.getName()));
		confirmdialog2.setConfirmListener(new CategoryDeleteConfirmListener(this));
		confirmdialog2.show();
	}
}
