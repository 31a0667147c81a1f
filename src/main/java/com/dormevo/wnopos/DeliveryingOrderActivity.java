/*
 * Lists orders that are out for delivery and lets the user mark them. The user can then open a map
 * route to one marked order or mark the chosen ones as delivered. Orders load once in onCreate
 * through DeliveringOrderLoadTask. The search view rebuilds the adapter with the orders whose
 * number contains the query, without sorting. selected is the adapter's checked array, and both
 * buttons collect the marked positions into selectedOrders before acting. Marking as delivered
 * runs only when one of two purchase features is owned; otherwise the purchase screen opens.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.DeliveringOrderAdapter;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.facade.DeliveryService;

import java.util.ArrayList;
import java.util.List;

public class DeliveryingOrderActivity extends POSActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {


	private Button mapButton;
	private Button deliveredButton;
	GridView gridView;

	List<Order> orders;
	List<Order> selectedOrders;
	boolean[] selected;

	DeliveryService orderHelper;

	DeliveringOrderAdapter orderAdapter;

	/**
	 * Shows the orders whose order number contains the query.
	 */
	static void filterOrders(DeliveryingOrderActivity activity, String query) {
		// A new list is built for each query, so orders keeps the full loaded set and a blank
		// query restores it. Unlike the departure grid, no sorting is applied.
		List<Order> list = new ArrayList<Order>();
		String text = query.trim();
		if (TextUtils.isEmpty(text)) {
			list.addAll(activity.orders);
		} else if (text.length() > 0) {
			for (Order order : activity.orders) {
				if (order.getOrderNum().contains(text)) {
					list.add(order);
				}
			}
		}
		activity.orderAdapter = new DeliveringOrderAdapter(activity, list);
		activity.gridView.setAdapter(activity.orderAdapter);
		// The marks are read from the adapter shown, as the load task does.
		activity.selected = activity.orderAdapter.checked;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.delivering);
		setContentView(R.layout.deliverying_order);

		mapButton = (Button) findViewById(R.id.btnLookMap);
		deliveredButton = (Button) findViewById(R.id.btnDeliveried);
		gridView = (GridView) findViewById(R.id.deliveryGridView);

		gridView.setOnItemClickListener(this);
		deliveredButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);

		selectedOrders = new ArrayList<Order>();
		orderHelper = new DeliveryService(this);
		// Loaded here only, not on resume, so returning to this screen keeps the last list until
		// something calls loadOrders again.
		loadOrders();
	}


	/**
	 * 读取订单
	 */
	final void loadOrders() {
		ProgressDialogTask task = new ProgressDialogTask(
				new DeliveringOrderLoadTask(this), this, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.action_bar_single, menu);
		final MenuItem item = menu.findItem(R.id.action_search);
		SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(item);
		mSearchView.setQueryHint(getString(R.string.hintFindbyOrderNum));
		mSearchView.setOnQueryTextListener(new DeliveringOrderSearchListener(this));
		return super.onCreateOptionsMenu(menu);

	}


	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnLookMap:
				openMap();
				break;
			case R.id.btnDeliveried:
				selectedOrders.clear();
				// Each true index in selected is taken as a position in the list shown.
				for (int i = 0; i < selected.length; i++) {
					if (selected[i]) {
						selectedOrders.add((Order) orderAdapter.getItem(i));
					}
				}
				// Owning either purchase unlocks the action. Without either one, a toast is shown
				// and the purchase screen opens, and the marks stay as they are.
				if (selectedOrders.size() > 0) {
					if (PackageUtils.isPurchased(this,
									"com.dormevo.wnopos.feature.delivery")
							|| PackageUtils.isPurchased(this,
									"com.dormevo.wnopos.full")) {

						ProgressDialogTask task = new ProgressDialogTask(
								new DeliveringOrderActionTask(
										this), this, (byte) 0);
						task.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, null);

					} else {
						Toast.makeText(this, R.string.msgFeaturePurchase,
								Toast.LENGTH_LONG).show();
						Intent intent = new Intent(this,
								PurchaseActivity.class);
						startActivity(intent);
					}

				}
				break;
		}
	}

	private void openMap() {
		// Same collection as the delivered button, but the route needs exactly one marked order;
		// zero or several show the selectOrder toast.
		selectedOrders.clear();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				selectedOrders.add((Order) orderAdapter.getItem(i));
			}
		}
		if (selectedOrders.size() == 1) {

			String address;
			Customer customer = selectedOrders.get(0).getCustomer();
			// Address1 always starts the string, and address2, address3 and zip are appended with
			// single spaces only when non-empty. Example: 12, Main St, empty, 10001 gives 12 Main
			// St 10001.
			address = customer.getAddress1();
			if (!TextUtils.isEmpty(customer.getAddress2())) {
				address = address + " " + customer.getAddress2();
			}
			if (!TextUtils.isEmpty(customer.getAddress3())) {
				address = address + " " + customer.getAddress3();
			}
			if (!TextUtils.isEmpty(customer.getZipCode())) {
				address = address + " " + customer.getZipCode();
			}

			// The joined address is URL-encoded into the daddr parameter of a Google Maps URL.
			// ACTION_VIEW lets the system choose an app that handles it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://maps.google.com/maps?daddr="
					+ Uri.encode(address)));
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.selectOrder, Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Passes the position and its current mark to setChecked, then redraws so the grid
		// reflects the adapter's checked array.
		orderAdapter.setChecked(arg2, orderAdapter.checked[arg2]);
		orderAdapter.notifyDataSetChanged();
	}

}
