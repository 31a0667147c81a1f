/*
 * Hosts report searching: the criteria fragment first, then a result fragment once a search
 * finishes. If the layout has a visible detail pane, results replace that pane. Otherwise they are
 * stacked over the hidden criteria with a back-stack entry, which the home button pops. The
 * activity also serves as a shared store for its fragments: the latest results, the cash in/out
 * rows, the report preference keys, and the label arrays keyed by number, all built in onCreate.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.facade.ReportFilterFacade;
import com.dormevo.wnopos.fragment.EmptyViewFragment;
import com.dormevo.wnopos.fragment.ReportCriteriaFragment;
import com.dormevo.wnopos.fragment.ReportFragment;
import com.dormevo.wnopos.fragment.ReportListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportListActivity extends POSActivity {

	/**
	 * Replaced by showReport on each search; it starts as an empty list, so getReports returns a
	 * list even before the first search.
	 */
	private List<Report> reports = new ArrayList<Report>();
	/**
	 * The rows of the cash in/out report, set by its callbacks before ReportFragment refreshes.
	 */
	private List<CashInOut> reportData = new ArrayList<CashInOut>();
	/**
	 * Filled once in onCreate; fragments read these label arrays by number through
	 * getReportTitles.
	 */
	private Map<Integer, String[]> reportTitles = new HashMap<Integer, String[]>();

	/**
	 * True only for a layout whose detailFragment view exists and is visible; it decides where
	 * result fragments go.
	 */
	public boolean hasDetailPane;
	public boolean autoSearch;
	private FragmentManager fragmentManager;

	private ReportFilterFacade reportService;

	private String[] prefKeys;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_right);
		setTitle(R.string.reportTitle);

		reportService = new ReportFilterFacade(this);
		fragmentManager = getSupportFragmentManager();

		// This total label is reused as the eighth label of the array stored under key 10.
		String pipeService = getString(R.string.rpTotal);

		// Fifteen preference keys, exposed to the fragments through getPrefKeys.
		prefKeys = new String[] { "pref_report_sales", "pref_report_payment", "pref_report_discount",
				"pref_report_cashout", "pref_report_staff_sales", "pref_report_delivery_sales",
				"pref_report_profit", "pref_report_Statistics", "pref_report_sale_type",
				"pref_report_item_amt", "pref_report_item_qty", "pref_report_item",

				"pref_report_cancel_item", "pref_report_modifier", "pref_report_inventory_item" };
		reportTitles.put(30, resources.getStringArray(R.array.reportTitle));

		// The three tax labels are copied from company at creation, so a later change to the tax
		// names only shows after the activity is recreated.
		reportTitles.put(10, new String[] { getString(R.string.rpSales), getString(R.string.titleDiscount),
				getString(R.string.rpNetSales), company.getTax1Name(), company.getTax2Name(), company.getTax3Name(),
				getString(R.string.lbRounding), pipeService, getString(R.string.lbSubcharge), getString(R.string.lbGratuity),
				getString(R.string.rpVoidSales), getString(R.string.lbRefund) });

		reportTitles.put(16, new String[] { getString(R.string.rpTotalBills), getString(R.string.rpAvgAmountPerBill),
				getString(R.string.rpTotalGuests), getString(R.string.rpAvgAmountPerGuest) });

		reportTitles.put(12, resources.getStringArray(R.array.reportCashoutItemName));
		reportTitles.put(13, new String[] { getString(R.string.lbCashToRemit) });
		reportTitles.put(15, resources.getStringArray(R.array.saleType));
		reportTitles.put(14, resources.getStringArray(R.array.reportProfit));
		reportTitles.put(31, new String[] { getString(R.string.rpTotal) });

		View detailFrag = findViewById(R.id.detailFragment);
		hasDetailPane = detailFrag != null && detailFrag.getVisibility() == View.VISIBLE;
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The criteria fragment always fills the content pane; the result fragments are placed
		// beside it or over it.
		ft.replace(R.id.contentFragment, new ReportCriteriaFragment());
		ft.commit();
	}

	public final void showReport(Fragment criteria, List<Report> result, String fromDate, String toDate) {

		// Stored before the result fragment is created, so ReportListFragment can read it through
		// getReports.
		reports = result;
		Fragment f;
		FragmentTransaction ft = fragmentManager.beginTransaction();

		if (!result.isEmpty()) {

			f = new ReportListFragment();

			Bundle arguments = new Bundle();
			arguments.putString("fromDate", fromDate);
			arguments.putString("toDate", toDate);
			f.setArguments(arguments);
		} else {
			// An empty result shows EmptyViewFragment, which gets no date arguments.
			f = new EmptyViewFragment();
		}

		if (hasDetailPane) {
			ft.replace(R.id.detailFragment, f);
		} else {
			// Hiding keeps the criteria fragment and its entered values alive, so popping the back
			// stack brings it back as it was.
			ft.hide(criteria);
			ft.add(R.id.contentFragment, f);
			ft.addToBackStack(null);
		}

		// commitAllowingStateLoss lets a result that arrives after the activity saved its state
		// still be shown without throwing, though the change is lost if that state is restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Shows the cash in/out report of the period ("date time" from and to) the same way as
	 * showReport shows the others.
	 */
	public final void showCashInOutReport(Fragment criteria, String fromDate, String toDate) {
		Fragment f = new ReportFragment();
		Bundle arguments = new Bundle();
		// The period is passed as a two-element array of from and to; the rows themselves are not
		// passed here but are held in reportData.
		arguments.putStringArray("period", new String[] { fromDate, toDate });
		f.setArguments(arguments);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (hasDetailPane) {
			ft.replace(R.id.detailFragment, f);
		} else {
			ft.hide(criteria);
			ft.add(R.id.contentFragment, f);
			ft.addToBackStack(null);
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// In two-pane mode nothing is pushed on the back stack, so home falls through to the
		// superclass.
		if (item.getItemId() == android.R.id.home && fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public final ReportFilterFacade getReportService() {
		return reportService;
	}

	public final List<Report> getReports() {
		return reports;
	}

	public final void setReportData(List<CashInOut> reportData) {
		this.reportData = reportData;
	}

	public final List<CashInOut> getReportData() {
		return reportData;
	}

	public final String[] getPrefKeys() {
		return prefKeys;
	}

	public final Map<Integer, String[]> getReportTitles() {
		return reportTitles;
	}

}
