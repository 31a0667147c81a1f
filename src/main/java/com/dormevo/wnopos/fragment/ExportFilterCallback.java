/*
 * Confirm handler of the import dialog: it records the chosen category and location on the list
 * fragment, then starts an InventoryImporter for the stored CSV path inside a ProgressDialogTask
 * on AsyncTask's thread-pool executor.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.dialog.ImportListener;

final class ExportFilterCallback implements ImportListener {
    final String path;
    final InventoryListFragment3 fragment;

    ExportFilterCallback(InventoryListFragment3 fragment, String path)
    {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onImport(Field category, Field location)
    {
        // Both fields are set before the task is built, so they are in place when the
        // InventoryImporter created with this fragment runs.
        this.fragment.selectedCategory = category;
        this.fragment.selectedLocation = location;
        TaskCallback callback = new InventoryImporter(this.fragment, this.path);
        ProgressDialogTask asyncTask = new ProgressDialogTask(callback, this.fragment.activity, (byte) 0);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
    }
}
