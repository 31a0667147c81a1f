/*
 * Hosts two pages, ordering and ordered, in a ViewPager with a clickable tab strip. onCreate reads
 * whether to open on the ordered page and copies that flag to the activity. onActivityCreated
 * creates both child fragments, drops to one tab for some table ids, then attaches the pager
 * adapter and page listener. Tab clicks switch pages and keep the flag in step with the activity;
 * the show and refresh methods drive the child fragments and need onActivityCreated to have run.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.AppPreferences;

/**
 * The Order tab host for Ordering Tab and Ordered tab.
 */
public final class OrderTabFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach, which Android calls before onCreate; onCreate relies on that order.
	 */
	private TakeOrderAbstractActivity activity;
	
	private View rootView;
	private boolean ordered;
	private AppPreferences dataHelper;
	
	TextView orderingTab;
	TextView orderedTab;
	private ViewPager viewPager;
	View orderingIndicator;
	View orderedIndicator;
	
	OrderingFragment orderingFragment;
	OrderedFragment orderedFragment;
	/**
	 * Read live by OrderTabPagerAdapter.getCount, so it must be final before the adapter is set.
	 */
	int tabCount = 2;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle b = getArguments();
		if (b != null) {
			// If there are no arguments, ordered stays false and the fragment opens on the
			// ordering page.
			ordered = b.getBoolean("bundleOrdered");
		}
		activity.ordered = ordered;
		
		dataHelper = activity.getSettings();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container != null) {
			// Clears whatever views the container already holds before this layout is inflated
			// into it.
			container.removeAllViews();
		}
		rootView = inflater.inflate(R.layout.fragment_tab_order, container, false);

		orderingTab = (TextView) rootView.findViewById(R.id.tvOrdering);
		orderedTab = (TextView) rootView.findViewById(R.id.tvOrdered);
		orderingTab.setOnClickListener(this);
		orderedTab.setOnClickListener(this);

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);

		orderingIndicator = rootView.findViewById(R.id.vOrdering);
		orderedIndicator = rootView.findViewById(R.id.vOrdered);
		
		return rootView;
	}
	
	public void showOrderingTab() {
		// The child fragments exist only after onActivityCreated, so this must not be called
		// earlier.
		orderingFragment.refreshItemList();
		viewPager.setCurrentItem(0);
	}
	
	public void refreshOrdered() {
		orderedFragment.requestSettleBill();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (TakeOrderAbstractActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Order order = activity.getOrder();
		// these table ids show only the ordering tab
		if (order.getTableId() == 0L
				|| order.getTableId() == -10L) {
			rootView.findViewById(R.id.llTab).setVisibility(View.GONE);
			// With one tab the pager shows only page 0, the ordering page.
			tabCount = 1;
		}

		// Both fragments are made before the adapter is set, because OrderTabPagerAdapter.getItem
		// returns these same instances.
		orderingFragment = new OrderingFragment();
		orderedFragment = new OrderedFragment();

		OrderTabPagerAdapter adapter = new OrderTabPagerAdapter(this,
				getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OrderTabPageListener(this));
		
		// Page 1 is the ordered page and page 0 is the ordering page, matching
		// OrderTabPagerAdapter.getItem.
		if(ordered) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}
	
	public void showOrderedTab() {
		// The order is loaded and the item list refreshed before the pager switches to the ordered
		// page.
		orderedFragment.loadOrder();
		orderingFragment.refreshItemList();
		viewPager.setCurrentItem(1);
	}
	
	@Override
	public void onClick(View v) {
		if(v == orderingTab) {
			viewPager.setCurrentItem(0);	
			// Only tab clicks update ordered and activity.ordered; changing the page by swiping
			// goes through OrderTabPageListener, which changes only colours and indicators.
			ordered = false;
			activity.ordered = ordered;
		}else if(v == orderedTab) {
			viewPager.setCurrentItem(1);	
			ordered = true;
			activity.ordered = ordered;
		}
	}
}
