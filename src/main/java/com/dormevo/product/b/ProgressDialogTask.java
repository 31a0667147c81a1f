package com.dormevo.product.b;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dormevo.product.c.ProgressDialog;

/**
 * show progress dialog async task.
 */
public final class ProgressDialogTask<Params> extends AsyncTask implements DialogInterface
        .OnCancelListener {

    /**
     * Static, so doWork calls of every ProgressDialogTask run one at a time. SimpleTask uses its
     * own separate lock.
     */
    private static Object LOCK = new Object();

    private final Activity activity;

    private ProgressDialog dialog;

    private TaskCallback callback;

    private boolean cancelable;

    /**
     * Constructor.
     * @param callback the TaskCallback
     * @param activity the Activity
     */
    public ProgressDialogTask(TaskCallback callback, Context activity) {
        this.callback = callback;
        // Throws ClassCastException unless the context is an Activity.
        this.activity = (Activity) activity;
        this.cancelable = true;
    }

    /**
     * Constructor for a dialog that cannot be cancelled.
     * @param callback the TaskCallback
     * @param activity the Activity
     * @param cancelable unused marker
     */
    public ProgressDialogTask(TaskCallback callback, Context activity, byte cancelable) {
        this.callback = callback;
        this.activity = (Activity) activity;
        this.cancelable = false;
    }

    @Override
    protected void onPreExecute() {
        // Shown on the UI thread before doInBackground starts, with this task as the cancel
        // listener.
        dialog = ProgressDialog.show(activity, cancelable, this);
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doWork();
    }

    /**
     * Runs instead of onPostExecute after cancel, so onWorkFinished is not called and the dialog
     * is closed here.
     */
    @Override
    protected void onCancelled() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (!isCancelled()) {
            // The dialog is left alone when the activity is finishing, but onWorkFinished still
            // runs.
            if (activity != null && !activity.isFinishing()) {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            }
            callback.onWorkFinished();
        }
    }



    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels with interrupt, so the outcome is delivered to onCancelled.
        ProgressDialogTask.this.cancel(true);
    }

    // runs the callback's work while holding the shared lock
    private Void doWork() {
        synchronized (LOCK) {
            callback.doWork();
        }
        return null;
    }

}
