/*
 * Lists member gifts and passes the chosen one to MemberGiftActivity. After the activity is
 * created it starts ListLoadHandler with the activity's MemberGiftFacade; setGifts stores the
 * list, rebuilds the adapter and tells the activity. Taps and the add menu item both go to
 * onGiftSelected, with null meaning a new gift, and selectedPosition drives row highlighting in
 * the adapter.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.MemberGiftActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.facade.MemberGiftFacade;

import java.util.List;

/**
 * Fragment that shows a member gift list to choose from and edit.
 */
public final class MemberGiftListFragment extends Fragment implements
		OnItemClickListener {

	private TextView emptyView;
	private ListView listView;
	MemberGiftFacade memberGiftService;

	MemberGiftActivity activity;
	LayoutInflater inflater;
	private MemberGiftAdapter adapter;

	/**
	 * Null until setGifts runs; bindAdapter, onItemClick and the adapter all read it without a
	 * null check.
	 */
	List<MemberGift> gifts;
	/**
	 * -1 highlights no row, since positions start at 0.
	 */
	int selectedPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach has already set activity, as it precedes onCreate in the fragment lifecycle.
		inflater = LayoutInflater.from(activity);
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		memberGiftService = activity.getMemberGiftFacade();

		new ProgressDialogTask(new ListLoadHandler(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.emptyView);

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.add, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc = true;
		int id = item.getItemId();
		if (id == R.id.menu_add) {
			activity.onGiftSelected(null);
			selectedPosition=-1;
			// The adapter exists only after the first bindAdapter, so the menu can be used before
			// the list has loaded.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			rc = super.onOptionsItemSelected(item);
		}
		return rc;
	}

	public void setGifts(List<MemberGift> gifts) {
		this.gifts = gifts;
		// A fresh adapter is set each time, so the list view redraws from the new list.
		this.bindAdapter();
		activity.onGiftsChanged(this.gifts);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MemberGiftActivity) activity;
	}

	/**
	 * Bind the gifts to the list view and show the empty view if there are none.
	 */
	void bindAdapter() {
		adapter = new MemberGiftAdapter(this);
		listView.setAdapter(adapter);
		// An empty list shows emptyView; any gift hides it.
		if (gifts.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MemberGift gift = gifts.get(position);
		// Only in dual pane is the tapped row remembered and highlighted; otherwise the selection
		// is left as it was.
		if (activity.isDualPane()) {
			selectedPosition = position;
			adapter.notifyDataSetChanged();
		}
		// Calls the method that communicates with the parent Activity

		activity.onGiftSelected(gift);
	}
}
