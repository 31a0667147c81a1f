package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.product.util.NumberUtil;

/**
 * The person count typed in the dialog: set it on the order and store it for a saved order.
 */
final class PersonNumListener implements ResultListener {
    final TakeOrderActivity activity;

    PersonNumListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        int personNum = NumberUtil.toInt((String) obj);
        activity.order.setPersonNum(personNum);
        if (activity.order.getId() > 0) {
            new ProgressDialogTask(new UpdateOrderStatusTask(activity, activity.order.getId(), personNum),
                    activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
    }
}
