package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ReportListActivity;
import com.dormevo.wnopos.adapter.CashInOutAdapter;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.facade.CashCloseOutFacade;
import com.dormevo.wnopos.facade.PayInOutHelper;

import java.util.Map;

/**
 * The cash in/out report: the pay ins and outs of the open cash shift (the cashier), of the period
 * picked on the criteria screen ("date time" from and to), or all of them without a period.
 */
public final class ReportFragment extends Fragment {
	/**
	 * Set in onAttach. The cast fails if the host is not a ReportListActivity.
	 */
	ReportListActivity activity;
	PayInOutHelper serviceHelper;
	CashCloseOut cashier;
	String[] period;
	private View rootView;
	private ListView listView;

	@Override
	public void onAttach(Activity activity) {
		this.activity = ((ReportListActivity) activity);
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.cash_inout_list, container, false);
		this.listView = (ListView) this.rootView.findViewById(R.id.listView);
		return this.rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.serviceHelper = new PayInOutHelper(this.activity);
		if (getArguments() != null) {
			this.period = getArguments().getStringArray("period");
		}
		final CashCloseOutFacade cashData = new CashCloseOutFacade(this.activity);
		// The open shift is fetched first; its cash in/outs are loaded once it is known.
		run(new TaskCallback() {
			private Map<String, Object> result;

			@Override
			public void doWork() {
				result = cashData.fetch();
			}

			@Override
			public void onWorkFinished() {
				if ("1".equals(result.get("serviceStatus"))) {
					cashier = (CashCloseOut) result.get("serviceData");
					run(period == null ? new CashInOutLoadCallback(ReportFragment.this)
							: new CashInOutQueryCallback(ReportFragment.this));
				} else {
					Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void run(TaskCallback callback) {
		new ProgressDialogTask(callback, this.activity, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

	/**
	 * Shows the cash in/outs the activity holds, or the empty view if there are none.
	 */
	void refreshView() {
		this.rootView.findViewById(R.id.emptyView).setVisibility(
				this.activity.getReportData().isEmpty() ? View.VISIBLE : View.GONE);
		this.listView.setAdapter(new CashInOutAdapter(this.activity, this.activity.getReportData()));
	}
}
