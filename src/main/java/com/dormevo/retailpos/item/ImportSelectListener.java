/*
 * Receives the index picked in the import file dialog and resolves it against the same file names
 * that dialog showed. It then runs ItemImportTask on the resulting path inside a
 * ProgressDialogTask.
 */
package com.dormevo.retailpos.item;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.util.StoragePaths;

final class ImportSelectListener implements ResultListener {
    final MgrItemFragment fragment;

    final String[] fileNames;

    ImportSelectListener(MgrItemFragment fragment, String[] fileNames) {
        this.fragment = fragment;
        this.fileNames = fileNames;
    }

    @Override
    public void onResult(Object result) {
        // The result is the chosen Integer index: picking 2 from {a, b, c} imports
        // exportImportDir/c.
        String filePath = StoragePaths.exportImportDir + "/" + fileNames[(Integer) result];
        new ProgressDialogTask(new ItemImportTask(fragment, filePath), fragment.activity)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
