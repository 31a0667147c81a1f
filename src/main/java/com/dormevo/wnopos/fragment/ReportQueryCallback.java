/*
 * Loads the chosen reports for the criteria fragment's range in the background. On success it
 * saves the checkbox choices and passes the reports to the activity to display. doWork reads
 * selected, the title map and the range at the moment it runs, and builds each end as date, a
 * space, then time. Statuses are handled as in the receipt callbacks: "10" or "11" reopens login,
 * and "9" or anything else shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ReportListActivity;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.facade.ReportFilterFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ReportQueryCallback implements TaskCallback {
	final ReportCriteriaFragment fragment;
	private Map<String, Object> result;
	
	private ReportQueryCallback(ReportCriteriaFragment fragment) {
		this.fragment = fragment;
	}

	ReportQueryCallback(ReportCriteriaFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public void doWork() {
		ReportFilterFacade facade = fragment.dataService;
		ReportListActivity activity = fragment.activity;
		boolean[] selected = fragment.selected;
		Map<Integer, String[]> map = fragment.reportTitleMap;
		String startTime = fragment.startDate + " "
				+ fragment.startTime;
		String endTime = fragment.endDate + " " + fragment.endTime;
		this.result = facade.loadFilteredReport(
				selected, map, startTime, endTime);
	}

	@Override
	public void onWorkFinished() {
	      String status = (String)result.get("serviceStatus");
	      if ("1".equals(status))
	      {
	        // Choices are saved only on success. After a failed search the saved set stays as
	        // before, while selected keeps the user's edits. Index i of selected matches
	        // reportNames[i].
	        for (int i = 0; i < fragment.selected.length; i+=1)
	        {
	          AppPreferences preferences = fragment.preferences;
	          String[] reportNames = fragment.reportNames;
	          boolean checked = fragment.selected[i];
	          preferences.setPrefEnabled(reportNames[i], checked);
	        }
	        fragment.reports = ((List<Report>)result.get("serviceData"));
	        fragment.activity.showReport(fragment, fragment.reports, fragment.startDate + " " + fragment.startTime, fragment.endDate + " " + fragment.endTime);	
	      }
		else if ("10".equals(status) || "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain,
					Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();
		}
	}
}
