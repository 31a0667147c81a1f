/*
 * When OK is pressed on the empty-category dialog, opens the category manager and finishes the
 * hosting activity, so going back does not land on an item screen that has no categories.
 */
package com.dormevo.retailpos.item;

import android.content.Intent;

import com.dormevo.product.c.OkListener;
import com.dormevo.wnopos.MgrCategoryActivity;

final class GoCategoryListener implements OkListener {
    final MgrItemFragment fragment;

    GoCategoryListener(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk() {
        Intent intent = new Intent();
        intent.setClass(fragment.activity, MgrCategoryActivity.class);
        fragment.startActivity(intent);
        fragment.activity.finish();
    }

}
