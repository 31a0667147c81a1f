/*
 * Lists delivery orders in a grid, lets the user mark some, and sends the marked ones out through
 * the departure button. Orders load in the background on each resume. The search view narrows and
 * sorts them into filteredOrders and rebuilds the adapter. The selected array is the adapter's
 * checked array. A departure gathers the marked positions into selectedOrders, then runs a status
 * task for role 4 or a delivery-man selection callback for any other role. The menu opens the
 * table list, in-delivery and delivered screens.
 */
package com.dormevo.wnopos;

import android.content.Intent;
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

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.DeliveryOrderAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.facade.DeliveryService;
import com.dormevo.wnopos.facade.UserService;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeliveryOrderActivity extends POSActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {


	private Button departureButton;
	GridView orderGrid;

	List<Order> orders;
	List<Order> selectedOrders;
	// the filterd order list
	List<Order> filteredOrders;

	DeliveryService orderHelper;

	/**
	 * Per-position marks that line up with the adapter shown. filterOrders assigns it the
	 * adapter's own checked array, so both names refer to one array object.
	 */
	boolean[] selected;

	DeliveryOrderAdapter orderAdapter;
	private User currentUser;
	UserService dataHelper;

	/**
	 * Shows the orders whose order number contains the query, sorted.
	 */
	static void filterOrders(DeliveryOrderActivity activity, String query) {
		// filteredOrders is cleared and refilled in place, so each new adapter gets the same list
		// object. Example: the query " 12 " trims to 12 and keeps order numbers such as A120 and
		// 312, while an empty or blank query keeps every order.
		activity.filteredOrders.clear();
		String text = query.trim();
		if (TextUtils.isEmpty(text)) {
			activity.filteredOrders.addAll(activity.orders);
		} else if (text.length() > 0) {
			for (Order order : activity.orders) {
				if (order.getOrderNum().contains(text)) {
					activity.filteredOrders.add(order);
				}
			}
		}
		// Sorting happens after filtering with OrderNumComparator, so the grid order follows that
		// comparator, not load order.
		Collections.sort(activity.filteredOrders, new OrderNumComparator(activity, (byte) 0));
		activity.orderAdapter = new DeliveryOrderAdapter(activity, activity.filteredOrders);
		activity.orderGrid.setAdapter(activity.orderAdapter);
		// The marks are read from the adapter shown, as the load task does.
		activity.selected = activity.orderAdapter.checked;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.delivery);
		setContentView(R.layout.delivery_order);
		currentUser = ((POSApp) getApplication())
				.getCurrentUser();

		// Any role other than 4 gets the up arrow, and its home item opens the table list.
		if (currentUser.getRole() != 4) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		orderHelper = new DeliveryService(this);
		dataHelper = new UserService(this);
		orders = new ArrayList<Order>();
		selectedOrders = new ArrayList<Order>();
		filteredOrders = new ArrayList<Order>();


		departureButton = (Button) findViewById(R.id.btnDeparture);
		orderGrid = (GridView) findViewById(R.id.deliveryGridView);

		departureButton.setOnClickListener(this);
		orderGrid.setOnItemClickListener(this);
	}


	@Override
	protected void onResume() {
		// Reloads on every resume, so the grid is refreshed whenever the activity returns to the
		// foreground.
		loadOrders();
		super.onResume();
	}

	/**
	 * Loads the orders in the background.
	 */
	final void loadOrders() {
		ProgressDialogTask task = new ProgressDialogTask(
				new DeliveryOrderLoadCallback(this, (byte) 0), this, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.delivery, menu);
		final MenuItem item = menu.findItem(R.id.action_search);
		SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(item);
		mSearchView.setQueryHint(getString(R.string.hintFindbyOrderNum));
		mSearchView.setOnQueryTextListener(new DeliveryOrderSearchListener(this));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				IntentHelper.openTableList(this);
				break;
			case R.id.menu_delivering:
				Intent intent = new Intent(this, DeliveryingOrderActivity.class);
				startActivity(intent);
				break;
			case R.id.menu_deliveried:
				intent = new Intent(this, DeliveredOrderActivity.class);
				startActivity(intent);
				break;
			default:
				result = super.onOptionsItemSelected(item);

		}

		return result;
	}


	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnDeparture:
				boolean canDelivery = false;
				// Departure proceeds only when at least one order is flagged in selected; the
				// flagged orders are the ones sent.
				selectedOrders.clear();
				// Index i is used as a position in the adapter shown, so selected must match the
				// adapter's items in length and order.
				for (int i = 0, len = selected.length; i < len; i++) {
					if (selected[i]) {
						canDelivery = true;
						selectedOrders.add((Order) orderAdapter.getItem(i));
					}
				}
				if (canDelivery) {
					// Role 4 sends the orders at once under the current user's account; any other
					// role first runs DeliveryManSelectCallback.
					if (currentUser.getRole() == 4) {
						ProgressDialogTask task = new ProgressDialogTask(
								new DeliveryOrderStatusTask(this, currentUser.getAccount()), this, (byte) 0);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
					} else {
						ProgressDialogTask task = new ProgressDialogTask(
								new DeliveryManSelectCallback(
										this), this, (byte) 0);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Reads the current mark and passes it with the position to setChecked. The grid is then
		// redrawn so the mark shown follows the adapter's checked array.
		boolean c = orderAdapter.checked[arg2];
		orderAdapter.setChecked(arg2, c);
		orderAdapter.notifyDataSetChanged();
	}

}
