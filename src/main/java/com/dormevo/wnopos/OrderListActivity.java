/*
 * Shows open orders in a grid, with tabs that filter them and a search box that matches order
 * numbers. onCreate adds tabs whose tags carry a filter value: 0 for all, 1 for dine in, 3 for
 * delivery, 4 for pickup and 5 for bar tab. Delivery and bar tab are added only when the
 * preferences enable them. It then loads orders with OrderListLoadTask behind a progress dialog.
 * The show and filter methods set filterMode and rebuild shownOrders or searchResults for a new
 * adapter. onItemClick uses filterMode to pick the list that the tapped position indexes, refuses
 * orders owned by another waiter, and opens take-order.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.OrderAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.facade.MenuFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderListActivity extends POSActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Read in onCreate to decide which optional tabs exist, and nowhere else.
     */
    private AppPreferences settings5;
    private final int MODE_SEARCH = 2;
    private final int MODE_DINE_IN = 1;
    private final int MODE_ALL = 0;

    TextView emptyView;

    List<Order> allOrders;
    List<Order> dineInOrders;
    List<Order> searchResults;
    /**
     * Backs the adapter for the table, delivery, pickup and bar-tab views. searchOrders filters
     * this list, so a search only covers the current tab.
     */
    List<Order> shownOrders;
    GridView gridView;
    OrderAdapter adapter;
    MenuFacade orderService;

    /**
     * Selects which list onItemClick indexes. As an int field it starts at 0, which is MODE_ALL.
     */
    int filterMode;

    /**
     * Shared by every table-id filter, not only delivery. In any of those views, taps read
     * shownOrders.
     */
    private final int MODE_TABLE =3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.titleOrderlist);
		settings5=new AppPreferences(app);
		setContentView(R.layout.activity_order_list);
		orderService = new MenuFacade(this);
		allOrders = new ArrayList<Order>();
		gridView = (GridView) findViewById(R.id.unpaidGridView);
		gridView.setOnItemClickListener(this);

        emptyView=(TextView)findViewById(R.id.empty);
        TabLayout layout = (TabLayout) findViewById(R.id.tableLayout);
        layout.addTab(layout.newTab().setText(getString(R.string.menuAll)).setTag(Integer.valueOf(MODE_ALL)));
        layout.addTab(layout.newTab().setText(getString(R.string.lbDineIn)).setTag(Integer.valueOf(MODE_DINE_IN)));

        if (settings5.isDelivery()){
            // The delivery tab is tagged MODE_TABLE (3). The pickup and bar-tab tabs use the
            // literal tags 4 and 5.
            layout.addTab(layout.newTab().setText(getString(R.string.lbDelivery)).setTag(Integer.valueOf(MODE_TABLE)));
        }
        layout.addTab(layout.newTab().setText(getString(R.string.lbPickup)).setTag(Integer.valueOf(4)));
        if(settings5.isBarTab()){
            layout.addTab(layout.newTab().setText(getString(R.string.lbBarTab)).setTag(Integer.valueOf(5)));
        }

        layout.addOnTabSelectedListener(new OrderTabSelectListener(this));

        // Loads the orders off the main thread behind a progress dialog.
        new ProgressDialogTask(new OrderListLoadTask(this),this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_bar_single, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(searchItem);
		searchView.setQueryHint(getString(R.string.hintFindbyOrderNum));
		searchView.setOnQueryTextListener(new OrderSearchListener(this));

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isReturn = false;
		// Up opens the table list instead of POSActivity's finish. Every other item returns false
		// without calling super.
		if (item.getItemId() == android.R.id.home) {
			IntentHelper.openTableList(this);
			isReturn = true;
		}
		return isReturn;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		Order order = null;
		// The position must index the list the adapter shows. Example: after filterByTableId(-2),
		// filterMode is MODE_TABLE, so position 0 is the first pickup order in shownOrders.
		if (filterMode == MODE_DINE_IN) {
			order = dineInOrders.get(arg2);
		} else if (filterMode == MODE_SEARCH) {
			order = searchResults.get(arg2);
		} else if (filterMode == MODE_TABLE) {
			order = shownOrders.get(arg2);
		} else {
			order = allOrders.get(arg2);
		}

		
		String waiter=order.getWaiterName();
		boolean isOwnTable=true;
		// Applies only when waiters own tables. A user whose role is not 1 may open only orders
		// whose waiter name equals that user's account.
		if(settings.isWaiterOwnTable()){
			if(user.getRole()!=1){
				if(!waiter.equals(user.getAccount())){
					isOwnTable=false;
				}
			}
		}
		if(!isOwnTable){			
			String msg=getString(R.string.msgNotOwnOrder);
			// Every '?' in the message is replaced by the waiter's name.
			String waiterM=msg.replace("?", waiter);
			Toast.makeText(this, waiterM, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// An order with a customer first loads that customer in a task. Any other order opens
		// take-order at once, and this screen closes.
		if (order.getCustomerId() > 0) {
			new ProgressDialogTask(new OrderCustomerLoadTask(this, order), this)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		} else {
			filterMode = MODE_ALL;
			IntentHelper.openTakeOrder(this, order,true);
			finish();
		}
	}

    /**
     * Copies allOrders into the existing shownOrders, so showTableOrders or filterByTableId must
     * have created that list first. After the copy the shown list matches allOrders position for
     * position, which MODE_ALL relies on.
     */
    final void showAllOrders() {
        filterMode = MODE_ALL;
        shownOrders.clear();
        shownOrders.addAll(allOrders);
        adapter = new OrderAdapter(this, shownOrders);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
    }

    final void searchOrders(String query) {
        filterMode = MODE_SEARCH;
        // searchResults is cleared and refilled, not replaced, so it must already exist before the
        // first search.
        searchResults.clear();
        String orderNum = query.trim();
        // The trimmed query is matched as a substring of the order number. Example: ' 12 ' trims
        // to '12', which matches 'A120' and '512'. A blank query copies the whole shown list.
        if (orderNum.length() > 0) {
            for (Order curr : shownOrders) {
                if (curr.getOrderNum().contains(orderNum)) {
                    searchResults.add(curr);
                }
            }
        } else {
            searchResults.addAll(shownOrders);
        }
        // Results are sorted by OrderNumberComparator whatever the query was.
        Collections.sort(searchResults, new OrderNumberComparator(this, (byte) 0));
        adapter = new OrderAdapter(this, searchResults);
        gridView.setAdapter(adapter);
        if (searchResults.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    // Orders placed at a real table
    final void showTableOrders() {
        // Builds a new list instead of clearing the old one, so an adapter still holding the
        // previous list keeps its data.
        filterMode = MODE_TABLE;
        shownOrders = new ArrayList<Order>();
        for (Order curr : allOrders) {
            // Only positive table ids pass, so the negative ids -1, -2 and -3 used by the other
            // filters are left out.
            if (curr.getTableId() > 0) {
                shownOrders.add(curr);
            }
        }
        adapter = new OrderAdapter(this, shownOrders);
        gridView.setAdapter(adapter);
    }

    final void showDeliveryOrders() {
        // Delivery orders carry table id -1, pickup orders -2 and bar-tab orders -3. Each is
        // matched exactly in filterByTableId.
        filterByTableId(-1);
    }

    final void showPickupOrders() {
        filterByTableId(-2);
    }

    final void showBarTabOrders() {
        filterByTableId(-3);
    }

    final void filterByTableId(int tableId){
        filterMode = MODE_TABLE;
        // Builds a new list on every call and sets MODE_TABLE, so taps index shownOrders. Adapters
        // still holding the previous list keep their data.
        shownOrders = new ArrayList<Order>();
        for (Order curr : allOrders) {
            if (curr.getTableId() == tableId) {
                shownOrders.add(curr);
            }
        }
        adapter = new OrderAdapter(this, shownOrders);
        gridView.setAdapter(adapter);
    }

}
