/*
 * When the category list is empty and the user confirms, opens the category manager screen and
 * then finishes the current item manager activity.
 */
package com.dormevo.wnopos.fragment;

import android.content.Intent;

import com.dormevo.product.c.OkListener;
import com.dormevo.wnopos.MgrCategoryActivity;

final class CategoryEmptyListener implements OkListener {
	final ItemMgrFragment fragment;
	CategoryEmptyListener(ItemMgrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onOk() {
		Intent intent = new Intent();
		intent.setClass(this.fragment.activity,MgrCategoryActivity.class);
		fragment.startActivity(intent);
		fragment.activity.finish();
	}
}
