/*
 * Fetches cash close-outs between the fragment's start and end moments and shows them in the
 * fragment's list view. doWork builds each bound by joining a date and a time with one space, so
 * date "D" and time "T" give "D T". On status "1", onWorkFinished stores the list, shows the empty
 * view only when the list has no entries, and sets a new CashCloseOutAdapter. "10" or "11" opens
 * login with a message, and "9" and other statuses show different error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.CashCloseOutAdapter;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ItemListLoadTask implements TaskCallback {
	private Map result;
	
	final CashHistoryFragment fragment;

	private ItemListLoadTask(CashHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	ItemListLoadTask(CashHistoryFragment fragment, byte ignored) {
		this(fragment);
	}

	@Override
	public final void doWork() {
		StringBuilder stringbuilder = new StringBuilder();
		String s = fragment.startDate;
		String s1 = stringbuilder.append(s).append(" ").append(fragment.startTime).toString();
		StringBuilder stringbuilder1 = new StringBuilder();
		String s2 = fragment.endDate;
		String s3 = stringbuilder1.append(s2).append(" ").append(fragment.endTime).toString();
		Map map = fragment.activity.getCashDataHelper().fetchCashCloseOuts(s1, s3);
		result = map;
	}

	@Override
	public final void onWorkFinished() {
		String s = (String)result.get("serviceStatus");
		if("1".equals(s)) {
			List list = (List)result.get("serviceData");
			fragment.cashCloseOuts = list;
			TextView textview = (TextView)fragment.rootView.findViewById(R.id.emptyView);
			int i = fragment.cashCloseOuts.size();
			// Visibility is set in both branches, so an empty view left over from an earlier empty
			// result is hidden once entries arrive.
			if(i > 0)
				textview.setVisibility(View.GONE);
			else
				textview.setVisibility(View.VISIBLE);
			CashCloseOutAdapter cashcloseoutadapter = new CashCloseOutAdapter(fragment.activity, fragment.cashCloseOuts);
			// A new adapter is built on every load instead of updating the old one.
			fragment.listView.setAdapter(cashcloseoutadapter);
		} else
		if("10".equals(s) || "11".equals(s)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else
		if("9".equals(s)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
