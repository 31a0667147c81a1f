/*
 * A Timer runs RefreshTask, which posts RefreshRunnable to this dialog's Handler thread. There it
 * reloads printJobs, rebuilds the adapter and restores the saved scroll offset. Reprint cancels
 * the timer and runs PrintTask on a thread pool, and PrintTask schedules a new timer when it
 * finishes. The static helpers take the dialog as an argument so those helper classes can share
 * them.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.b.SimpleTask;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PrintJob;
import com.dormevo.wnopos.facade.PrintJobFacade;
import com.dormevo.wnopos.receipt.PrinterManager;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Lists print jobs and reloads them every 5 s until every remaining job has failed or the dialog is
 * dismissed. Tapping a row
 * opens the detail dialog for reprint or delete.
 */
public final class PrintJobListDialog extends BaseDialog implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Replaced wholesale on each refresh; the adapter and listeners always read it through this
	 * field.
	 */
	List<PrintJob> printJobs;
	PrintJobFacade printJobService;

	ListView listView;
	/**
	 * scrollPosition and scrollTop are saved when scrolling stops and restored after each refresh,
	 * which rebuilds the adapter.
	 */
	int scrollPosition;
	int scrollTop;
	/**
	 * Cancelled on dismiss, when no job is left pending, and before a reprint. PrintTask then
	 * assigns a new Timer, because a cancelled Timer cannot be scheduled again.
	 */
	Timer refreshTimer;
	PrintJobAdapter adapter;
	Context dialogContext;

	List<POSPrinterSetting> printerSettings;

	boolean showCount;
	POSPrinterSetting defaultPrinter;
	PrinterManager printerService;

	/**
	 * Linear search through printerSettings by id; returns null when no setting matches.
	 */
	static POSPrinterSetting findPrinter(PrintJobListDialog dialog, int printerId) {
		Iterator<POSPrinterSetting> iterator = dialog.printerSettings
				.iterator();
		while (iterator.hasNext()) {
			POSPrinterSetting setting = iterator.next();
			if (setting.getId() == printerId) {
				return setting;
			}
		}
		return null;
	}

	static void print(PrintJobListDialog dialog, POSPrinterSetting setting,
			PrintJob job) {
		// THREAD_POOL_EXECUTOR runs the print in parallel instead of on AsyncTask's default serial
		// executor; PrintTask supplies the work and the completion step.
		new SimpleTask(new PrintTask(dialog, setting, job)).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

	// stops refreshing once every remaining job has failed
	static void cancelTimerIfDone(PrintJobListDialog dialog) {
		// Counts jobs not in status 2. Example: statuses 2, 2, 1 leave 1, so refreshing continues.
		// Zero, which includes an empty list, cancels the timer.
		int count = dialog.printJobs.size();
		for (int i = 0; i < dialog.printJobs.size(); i++) {
			if (dialog.printJobs.get(i).getStatus() == 2) {
				count--;
			}
		}
		if (count == 0) {
			if (dialog.refreshTimer != null) {
				dialog.refreshTimer.cancel();
			}
		}
	}

	public PrintJobListDialog(Context context, PrintJobFacade printJobService,
			boolean showCount) {
		super(context, R.layout.dialog_print_job);
		this.dialogContext = context;
		this.showCount = showCount;
		this.printJobService = printJobService;

		listView = ((ListView) findViewById(R.id.listView));
		printerSettings = (((POSApp) context.getApplicationContext()).getPrinterSettingList());
		// order and receipt jobs go to receipt printer 1 (id 11)
		defaultPrinter = ((POSApp) context.getApplicationContext())
				.getPrinterSetting(11);
		printerService = new PrinterManager(dialogContext);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		if (!showCount) {
			findViewById(R.id.count).setVisibility(View.GONE);
		}
		// The first refresh runs at once, with delay 0, then every 5000 ms. printJobs and adapter
		// are only assigned by a refresh or reprint, and RefreshTask is built here so its Handler
		// binds to this thread's looper.
		refreshTimer = new Timer();
		refreshTimer.schedule(new RefreshTask(this, (byte) 0), 0L, 5000L);
	}

	@Override
	public void dismiss() {
		// Stops the timer so no further refresh is posted after the dialog closes.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.dismiss();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 0 is SCROLL_STATE_IDLE; the index and pixel offset of the first visible row are kept for
		// the next refresh.
		if (scrollState == 0) {
			scrollPosition = listView.getFirstVisiblePosition();
			View v = listView.getChildAt(0);
			scrollTop = v != null ? v.getTop() : 0;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each click builds a new detail dialog whose listeners hold this dialog and the clicked
		// job.
		PrintJob printJob = printJobs.get(position);
		PrintJobDetailDialog dialog = new PrintJobDetailDialog(dialogContext,
				printJob);
		dialog.confirmListener = new ReprintListener(this, printJob);
		dialog.dismissListener = new DeleteJobListener(this, printJob);
		dialog.show();
	}

}
