/*
 * Shows one print job's table, order number, time, printer, try count, type and status. For a
 * failed job, status 2, it also offers reprint and delete. Reprint calls confirmListener with null
 * and delete calls dismissListener; PrintJobListDialog fills these with ReprintListener and
 * DeleteJobListener.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PrintJob;

public final class PrintJobDetailDialog extends BaseDialog implements
		View.OnClickListener {

	private TextView tableView;
	private TextView timeView;
	private TextView orderNumberView;
	private TextView countView;
	private TextView statusView;
	private TextView typeView;
	private TextView printerView;
	private Button printButton;
	private Button deleteButton;
	private PrintJob printJob;

	public PrintJobDetailDialog(Context context, PrintJob printJob) {
		super(context, R.layout.dialog_print_job_detail);
		this.printJob = printJob;
		this.context = context;
		printButton = ((Button) findViewById(R.id.btnPrintReceipt));
		deleteButton = ((Button) findViewById(R.id.btnDelete));

		tableView = ((TextView) findViewById(R.id.table));
		orderNumberView = ((TextView) findViewById(R.id.orderNumber));
		timeView = ((TextView) findViewById(R.id.time));
		typeView = ((TextView) findViewById(R.id.type));
		printerView = ((TextView) findViewById(R.id.printer));
		statusView = ((TextView) findViewById(R.id.status));
		countView = ((TextView) findViewById(R.id.count));

		printButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Both buttons are hidden unless the job has failed, so reprint and delete can start only
		// for status 2.
		if (printJob.getStatus() != 2) {
			printButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}

		tableView.setText(this.printJob.getTableName());
		orderNumberView.setText(this.printJob.getOrderNumber());

		// Shows only the text after the last space of the time string. With no space lastIndexOf
		// gives -1, so the whole string is shown; "A B" shows "B".
		timeView.setText(this.printJob.getTime().substring(
				this.printJob.getTime().lastIndexOf(" ") + 1));
		printerView.setText(this.printJob.getPrinterName());
		// Concatenation gives setText text rather than an int that would be read as a resource id.
		countView.setText("" + this.printJob.getTryCount());

		// Type 1 is order, 2 is kitchen and 3 is receipt; other values keep the layout's own text.
		if (this.printJob.getType() == 1) {
			typeView.setText(context.getString(R.string.lbPrintOrder));
		} else if (this.printJob.getType() == 2) {
			typeView.setText(context.getString(R.string.lbKitchen));
		} else if (this.printJob.getType() == 3) {
			typeView.setText(context.getString(R.string.lbReceipt));
		}

		// Same status mapping as the list rows: 0 waiting, 1 printing, 2 failed.
		if (this.printJob.getStatus() == 0) {
			statusView.setText(context.getString(R.string.lbPrintWait));
		} else if (this.printJob.getStatus() == 1) {
			statusView.setText(context.getString(R.string.lbPrinting));
		} else if (this.printJob.getStatus() == 2) {
			statusView.setText(context.getString(R.string.lbPrintFail));
		}

	}

	@Override
	public void onClick(View v) {
		if (v == printButton) {
			// With no listener set, the click does nothing and the dialog stays open;
			// ReprintListener ignores the result argument, so null is passed.
			if (confirmListener != null) {
				confirmListener.onResult(null);
				dismiss();
			}
		} else if (v == deleteButton) {
			if (dismissListener != null) {
				dismissListener.onDismiss();
				dismiss();
			}
		}
	}
}
