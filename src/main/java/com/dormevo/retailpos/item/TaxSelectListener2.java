/*
 * Turns the three tax checkboxes into tax numbers and saves them for the fragment through
 * SettingSaveTask inside a ProgressDialogTask.
 */
package com.dormevo.retailpos.item;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;

final class TaxSelectListener2 implements ResultListener {
    final int taxOption;
    final MgrItemFragment fragment;

    TaxSelectListener2(MgrItemFragment fragment) {
        this.fragment = fragment;
        // Always 1 for this listener and passed unchanged to SettingSaveTask.
        taxOption = 1;
    }

    @Override
    public void onResult(Object result) {

        boolean[] taxResult = (boolean[]) result;

        // Each checked box gives its own tax number and an unchecked box gives 0, so [true, false,
        // true] becomes 1, 0, 3.
        int tax1 = taxResult[0] ? 1 : 0;
        int tax2 = taxResult[1] ? 2 : 0;
        int tax3 = taxResult[2] ? 3 : 0;

        new ProgressDialogTask(new SettingSaveTask(fragment, tax1, tax2, tax3, taxOption),
                fragment.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
