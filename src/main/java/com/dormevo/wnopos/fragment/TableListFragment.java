/*
 * Shows the tables of one table group in a grid and decides what a tap on a table opens.
 * TableLoadTask3 loads the tables once per resume, or every five seconds while resumed when the
 * server setting is on. The loaded list replaces both tables and the adapter's data. A tap on a
 * closed table may first run ReservationCheckTask3. handleTableOpen then opens an existing order,
 * offers a choice among several, or starts a new order with a person count taken from settings or
 * from a dialog.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.dormevo.product.b.SimpleTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TableListActivity;
import com.dormevo.wnopos.adapter.TableAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.dialog.PersonNumberDialog;
import com.dormevo.wnopos.dialog.SplitOrderDialog;
import com.dormevo.wnopos.facade.PosDataService;
import com.dormevo.wnopos.facade.ReservationFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class TableListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private GridView gridView;
    long startTime;
	AppPreferences settings;

	private View rootView;
	PosDataService tableService;
	ReservationFacade reservationService;
    TableGroup tableGroup;

	TableAdapter tableAdapter;

	TableListActivity activity;
	private Timer refreshTimer;

	List<Table> tables = new ArrayList<Table>();
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is already set here because onAttach runs before onCreate.
		settings = new AppPreferences(activity);
        
		// get init data from bundle
		Bundle bundle = getArguments();
		if (bundle != null) {
			tableGroup = bundle.getParcelable("bundleTableGroup");
		}
        startTime= System.currentTimeMillis();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list_table, container, false);

		gridView = (GridView) rootView.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		tableAdapter = new TableAdapter(activity, tables);
		gridView.setAdapter(tableAdapter);

		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if(settings.isEnableServer()){
			// Each resume needs a new Timer, because onPause cancels the previous one and a
			// cancelled Timer cannot be scheduled again. The first run is immediate, then one
			// every 5000 ms.
			refreshTimer = new Timer();
			refreshTimer.schedule(new RefreshTimerTask(this), 0, 5000);
		}else{
			SimpleTask task = new SimpleTask(new TableLoadTask3(this));
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
		}
	}
	@Override
	public final void onPause() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }		
		super.onPause();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		settings = new AppPreferences(activity);
		// tableService and reservationService are assigned only here, so the load and reservation
		// tasks depend on this step having run.
		tableService = activity.getDataService();
		reservationService = activity.getReservationFacade();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (TableListActivity) activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Table t = tables.get(position);
		// Only closed tables are checked against reservations, and only when the reservation
		// setting is on; open tables go straight to handleTableOpen.
		if (settings.isReservation() && !t.isOpen()) {
			ReservationCheckTask3 reservationCheckTask3 = new ReservationCheckTask3(this, t, position);
			SimpleTask task = new SimpleTask(reservationCheckTask3);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
		} else {
			handleTableOpen(t, position);
		}

	}


	/**
	 * Ownership is judged by the waiter of the first order only. Example: with waiter-own-table
	 * on, a non-manager whose account differs from that waiter gets a toast and nothing opens.
	 * Otherwise one order opens directly with true, and two or more open SplitOrderDialog, whose
	 * choice goes to OrderSelectCallback.
	 */
	final void handleTableOpen(Table table, int position) {
		if (table.isOpen()) {
			List<Order> orderList = tables.get(position).getListOrder();
			Order order = orderList.get(0);
			String waiterName = order.getWaiterName();
			if (settings.isWaiterOwnTable() && !activity.isManagerRole()
					&& !activity.getUserAccount().equals(waiterName)) {
				Toast.makeText(activity, getString(R.string.msgNotOwnOrder), Toast.LENGTH_LONG).show();
			} else {
				if (orderList.size() == 1) {
					order.setReceiptPrinterId(tableGroup.getReceiptPrinterId());
					IntentHelper.openTakeOrder(activity, order, true);
				} else {
					SplitOrderDialog dialog = new SplitOrderDialog(activity, orderList);
					dialog.setTitle(activity.getString(R.string.titleSelectOrder));
					dialog.setConfirmListener(new OrderSelectCallback(this));
					dialog.show();
				}
			}
		} else {
			// A default person count above 0 skips the dialog; 0 or less asks through
			// PersonNumberDialog and TableSelectCallback.
			if(settings.getTableDefaultPersonNum()>0){
				openNewOrder(table, settings.getTableDefaultPersonNum());
			}else{
				PersonNumberDialog dialog = new PersonNumberDialog(activity);
				dialog.setTitle(R.string.titlePersonNum);
				dialog.setConfirmListener(new TableSelectCallback(this, table));
				dialog.show();
			}			
		}
		
	}
	/**
	 * Builds an unsaved order stamped with the table, the group's receipt printer, the current
	 * time, the person count and the logged-in user's account. It opens the order with false,
	 * where existing orders pass true.
	 */
	final void openNewOrder(Table table, int personNum) {
		Order order = new Order();
		order.setTableId(table.getId());
		order.setReceiptPrinterId(tableGroup.getReceiptPrinterId());
		order.setOrderTime(DateUtil.getCurrentDateTime());
		order.setPersonNum(personNum);
		order.setTableName(table.getName());
		order.setWaiterName(this.activity.getCurrentUser().getAccount());
		IntentHelper.openTakeOrder(this.activity, order, false);
	}


	/**
	 * Switching groups reloads at once instead of waiting for the next resume or timer tick.
	 */
	public final void setTableGroup(TableGroup g) {
	    this.tableGroup=g;
	    SimpleTask task = new SimpleTask(new TableLoadTask3(this));
	    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
	}

	@Override
	public final void onDestroy() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.onDestroy();
	}

}
