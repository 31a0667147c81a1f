package com.dormevo.wnopos.fragment;

import com.dormevo.product.b.TaskCallback;

/**
 * A task run behind a progress dialog in three steps: initialize() and save() in the background,
 * refreshView() on the UI thread once they are done.
 */
abstract class WorkingTask implements TaskCallback {

    protected abstract void initialize();

    protected abstract void save();

    protected abstract void refreshView();

    @Override
    public void doWork() {
        initialize();
        save();
    }

    @Override
    public void onWorkFinished() {
        refreshView();
    }
}
