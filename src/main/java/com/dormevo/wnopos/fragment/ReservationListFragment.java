/*
 * Shows reservations grouped under sorted keys in an expandable list with every group expanded,
 * and offers a long-press menu that texts a reservation's details to its phone. Data arrives from
 * ReservationMapLoadTask, started once the activity is created, or through setReservations. Both
 * store the map, rebuild groupKeys from its key set, sort the keys and call refreshList, in that
 * order. groupKeys fixes the group order for the adapter and the click handlers, so it must be
 * sorted before the list is rebuilt.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.ReservationActivity;
import com.dormevo.wnopos.adapter.ReservationAdapter;
import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.util.SmsSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reservation list fragment.
 */
public final class ReservationListFragment extends Fragment {
	private ExpandableListView listView;
	/**
	 * Maps each group key to its reservations; groupKeys holds the same keys in display order, and
	 * group positions from the list index into it.
	 */
	Map<String, List<Reservation>> reservationMap;
	List<String> groupKeys;
	ReservationActivity activity;
	ReservationAdapter adapter;
	private TextView emptyView;
	private View view;
	/**
	 * Passed to the load service to choose which reservations are fetched; loadReservations
	 * records it before the task reads it.
	 */
	boolean showAll = false;
	/**
	 * -1 means no row is highlighted; the child click listener sets both to the last clicked child
	 * so that row's background can be reset later.
	 */
	int selectedGroup = -1;
	int selectedChild = -1;

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// load reservation
		loadReservations(showAll);
	}

	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a ReservationActivity; the load task reaches the
		// reservation service through this field.
		this.activity = (ReservationActivity) activity;
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.expand_list, container, false);
		emptyView = (TextView) view.findViewById(R.id.emptyView);
		listView = (ExpandableListView) view.findViewById(R.id.expand_listView);
		// Registering here lets a long press on any row open the send-message menu.
		registerForContextMenu(listView);
		return view;
	}

	public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(0, R.id.menu_sendMessage, 0, R.string.menuSendMessage);
	}

	public final void setReservations(Map<String, List<Reservation>> map) {
		reservationMap = map;
		groupKeys = new ArrayList<String>(map.keySet());
		sortGroups();
		refreshList();
	}

	public final boolean isShowAll() {
		return showAll;
	}

	public final void loadReservations(boolean all) {
		showAll = all;
		new ProgressDialogTask(new ReservationMapLoadTask(this), activity, (byte) 0).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	final void refreshList() {
		
		// With an empty map the empty view is shown and the list hidden, keeping its previous
		// adapter.
		if (reservationMap.size() > 0) {
			// display reservation data on UI
			adapter = new ReservationAdapter(activity, reservationMap, groupKeys);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		// Remove the default group indicator.
		listView.setGroupIndicator(null);
		// add group click listener
		listView.setOnGroupClickListener(new ReservationGroupClickListener(this));
		// expand group
		for (int i = 0; i < reservationMap.size(); i++) {
			listView.expandGroup(i);
		}
		listView.setOnChildClickListener(new ReservationChildClickListener(this));

	}

	public final boolean onContextItemSelected(MenuItem item) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		long packedPosition = info.packedPosition;
		int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
		int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
		// Long presses on group headers fall through to default handling, since only child rows
		// map to a reservation.
		if (ExpandableListView.getPackedPositionType(packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			return super.onContextItemSelected(item);
		}

		Reservation reservation = reservationMap.get(groupKeys.get(groupPosition)).get(childPosition);
		boolean result;
		switch (item.getItemId()) {
		case R.id.menu_sendMessage:
			// The template receives the name, guest count, table name, and date and time joined
			// with a space, in that order.
			String msg = String.format(getString(R.string.sendMessageContent), new Object[] {
					reservation.getName(), Integer.valueOf(reservation.getGuestNumber()),
					reservation.getTableName(),
					reservation.getReservedDate() + " " + reservation.getReservedTime() });
			SmsSender.sendSms(activity, msg, reservation.getPhone());
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	final void sortGroups() {
		if (!this.groupKeys.isEmpty()) {
			Collections.sort(this.groupKeys, new GroupNameComparator(this));
		}
	}

}
