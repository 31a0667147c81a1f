/*
 * Takes the edited PaymentMethod from a result callback and runs a PaymentMethodUpdateTask for it,
 * wrapped in a ProgressDialogTask.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.PaymentMethod;

final class PaymentMethodItemListener
  implements ResultListener
{

  public void onResult(Object obj)
  {
    PaymentMethod paymentmethod = (PaymentMethod)obj;
    ProgressDialogTask progressdialogtask = new ProgressDialogTask(new PaymentMethodUpdateTask(activity, paymentmethod), activity, (byte) 0);
    // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks rather than queue on the
    // serial executor.
    progressdialogtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
  }

  PaymentMethodItemListener(PaymentMethodActivity activity)
  {
    this.activity = activity;
  }

  final PaymentMethodActivity activity;
}
