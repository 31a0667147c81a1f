/*
 * On confirmation, runs an ItemDeleteTask for the fragment's item inside a ProgressDialogTask on
 * AsyncTask's thread pool executor, so the delete runs off the UI thread and in parallel with
 * other pooled tasks.
 */
package com.dormevo.retailpos.item;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ItemLoadStarter implements ConfirmCallback {

  final ItemEditFragment fragment;

  ItemLoadStarter(ItemEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfirm() {
    new ProgressDialogTask(new ItemDeleteTask(fragment), fragment.activity)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }

}
