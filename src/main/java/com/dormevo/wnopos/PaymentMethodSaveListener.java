/*
 * Takes a new PaymentMethod from a result callback and starts a PaymentMethodSaveTask for it,
 * wrapped in a ProgressDialogTask.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.PaymentMethod;

final class PaymentMethodSaveListener
  implements ResultListener
{

  public void onResult(Object obj)
  {
    PaymentMethod paymentmethod = (PaymentMethod)obj;
    ProgressDialogTask progressdialogtask = new ProgressDialogTask(new PaymentMethodSaveTask(activity, paymentmethod), activity, (byte) 0);
    // THREAD_POOL_EXECUTOR lets the save run alongside other AsyncTasks instead of waiting on the
    // serial executor.
    progressdialogtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }

  PaymentMethodSaveListener(PaymentMethodActivity activity)
  {
    this.activity = activity;
  }

  final PaymentMethodActivity activity;
}
