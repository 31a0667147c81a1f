/*
 * Loads the order's split items for the fragment's terminal and rebuilds the split list from them.
 * doWork stores the reply map and onWorkFinished reads it. On status "1" the item list is
 * replaced, a new SplitItemAdapter is attached and every group is expanded. An empty list swaps
 * the list for the empty view. Other statuses go to login or error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class SplitLoadTask implements TaskCallback {

	private Map<String, Object> result;
	final SplitFragment fragment;

	SplitLoadTask(SplitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void doWork() {
		result = fragment.orderService.loadSplitItems(fragment.order.getId(), fragment.terminalId);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			fragment.orderItems = (List<OrderItem>) result.get("serviceData");
			fragment.adapter = new SplitItemAdapter(fragment);
			fragment.listView.setAdapter(fragment.adapter);
			//expand all groups
            int size = fragment.orderItems.size();
			// Groups are expanded one by one so every modifier row is visible without a tap.
			for (int i = 0; i < size; i++) {
				fragment.listView.expandGroup(i);
			}
			if (fragment.orderItems.size() > 0) {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);
				fragment.adapter.notifyDataSetChanged();
			} else {
				fragment.listView.setVisibility(View.GONE);
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
			// The pay button shows only when mode is 2 and at least one item exists. Every other
			// case hides it, including a reload that comes back empty.
			if(fragment.mode==2 && fragment.orderItems.size() > 0){
                fragment.payButton.setVisibility(View.VISIBLE);
			}else{
                fragment.payButton.setVisibility(View.GONE);
			}
		} else if ("10".equals(status) || "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
