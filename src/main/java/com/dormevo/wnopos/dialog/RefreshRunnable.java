/*
 * Reloads the job list on each timer tick through loadPrintJobs(null) and installs a fresh
 * PrintJobAdapter. It then restores the saved scroll offset and cancels the timer when no job is
 * left pending.
 */
package com.dormevo.wnopos.dialog;

final class RefreshRunnable implements Runnable {
	final RefreshTask task;

	RefreshRunnable(RefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.printJobs = task.dialog.printJobService.loadPrintJobs(null);
		task.dialog.adapter = new PrintJobAdapter(task.dialog,
				task.dialog.dialogContext);
		task.dialog.listView.setAdapter(task.dialog.adapter);
		task.dialog.listView.setSelectionFromTop(task.dialog.scrollPosition,
				task.dialog.scrollTop);
		// Checked after the reload, so the decision uses the statuses just read.
		PrintJobListDialog.cancelTimerIfDone(task.dialog);
	}
}
