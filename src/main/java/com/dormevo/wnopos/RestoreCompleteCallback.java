package com.dormevo.wnopos;

import com.dormevo.product.c.OkListener;
import com.dormevo.wnopos.util.IntentHelper;

/**
 * Callback after a restore completed.
 * 
 *
 */
final class RestoreCompleteCallback implements OkListener {

	final DatabaseRestoreTask task;
	
	
	/**
	 * Constructor.
	 * @param task parent task.
	 */
	RestoreCompleteCallback(DatabaseRestoreTask task) {
		this.task = task;
	}
	
	
	
	@Override
	public final void onOk() {
		// The refresh runs before the restart, and both use the activity held by the finished
		// restore task.
		task.activity.onDatabaseRestored();
		IntentHelper.restartApp(task.activity);
	}

}
