/*
 * Receives a Field saved in the edit dialog and records in the fragment's lookupMode whether to
 * add, update or delete it. It then starts FieldSaveTaskCallback inside a ProgressDialogTask.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.dialog.FieldSaveListener;

final class CategoryLocationSaveListener implements FieldSaveListener {

    final CategoryLocationFragment owner;

    CategoryLocationSaveListener(CategoryLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFieldSaved(Field field) {
        // 1: new field, 2: existing field, 3: field with an empty name
        owner.lookupMode = 2;
        // An empty name overrides the id check: a Field with id 0 and name "" first gets mode 1
        // and then mode 3, which deletes by id 0.
        if (field.getId() == 0L) {
            owner.lookupMode = 1;
        }
        if (TextUtils.isEmpty(field.getName())) {
            owner.lookupMode = 3;
        }
        ProgressDialogTask saveTask =
                new ProgressDialogTask(new FieldSaveTaskCallback(
                owner, field), owner.activity, (byte) 0);
        // The callback reads owner.lookupMode when doWork runs; the mode is not stored in the task
        // itself.
        saveTask.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
