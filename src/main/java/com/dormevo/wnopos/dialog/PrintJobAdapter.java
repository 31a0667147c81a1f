/*
 * Binds the list dialog's printJobs to rows of list_print_job_item. It reads dialog.printJobs on
 * every call, so it always shows whatever list the dialog holds at that moment. Inflated rows are
 * reused through a PrintJobViewHolder stored as the view's tag.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PrintJob;

final class PrintJobAdapter extends BaseAdapter {
	final PrintJobListDialog dialog;
	private LayoutInflater inflater;

	public PrintJobAdapter(PrintJobListDialog dialog, Context context) {
		super();
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dialog.printJobs.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.printJobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because rows have no stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrintJobViewHolder holder;
		// A new row is inflated and its six TextViews are looked up once; recycled rows get them
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_print_job_item, null);
			holder = new PrintJobViewHolder(this, (byte) 0);
			holder.tableView = ((TextView) convertView.findViewById(R.id.table));
			holder.orderNumberView = ((TextView) convertView
					.findViewById(R.id.orderNumber));
			holder.timeView = ((TextView) convertView.findViewById(R.id.time));
			holder.countView = ((TextView) convertView.findViewById(R.id.count));
			holder.typeView = ((TextView) convertView.findViewById(R.id.type));
			holder.statusView = ((TextView) convertView
					.findViewById(R.id.status));
			convertView.setTag(holder);
		} else {
			holder = (PrintJobViewHolder) convertView.getTag();
		}
		PrintJob job = (PrintJob) dialog.printJobs.get(position);
		holder.tableView.setText(job.getTableName());
		holder.orderNumberView.setText(job.getOrderNumber());

		String s = job.getTime();
		holder.timeView.setText(s);
		// Concatenation turns the int try count into text; passing the int itself to setText would
		// be read as a resource id.
		holder.countView.setText("" + job.getTryCount());
		// showCount is assigned only in the dialog constructor, so a recycled row never needs time
		// and count made visible again.
		if (!dialog.showCount) {
			holder.timeView.setVisibility(View.GONE);
			holder.countView.setVisibility(View.GONE);
		}
		// Type 2 shows as kitchen and type 3 as receipt. Type 1 and any other value show an empty
		// label here, while the detail dialog labels type 1.
		if (job.getType() == 2) {
			holder.typeView.setText(dialog.dialogContext
					.getString(R.string.lbKitchen));
		} else if (job.getType() == 3) {
			holder.typeView.setText(dialog.dialogContext
					.getString(R.string.lbReceipt));
		} else {
			holder.typeView.setText("");
		}

		// Status 0 is waiting, 1 is printing and 2 is failed. Any other status leaves the row's
		// status text untouched.
		if (job.getStatus() == 0) {
			holder.statusView.setText(dialog.dialogContext
					.getString(R.string.lbPrintWait));
		} else if (job.getStatus() == 1) {
			holder.statusView.setText(dialog.dialogContext
					.getString(R.string.lbPrinting));
		} else if (job.getStatus() == 2) {
			holder.statusView.setText(dialog.dialogContext
					.getString(R.string.lbPrintFail));
		}
		return convertView;
	}
}
