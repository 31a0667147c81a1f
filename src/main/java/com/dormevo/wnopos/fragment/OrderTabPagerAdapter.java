/*
 * Supplies the ordering fragment as page 0 and the ordered fragment for any other position,
 * reusing the instances the owner created. The page count comes from the owner's tabCount.
 */
package com.dormevo.wnopos.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class OrderTabPagerAdapter extends FragmentPagerAdapter {
	final OrderTabFragment owner;
	
	public OrderTabPagerAdapter(OrderTabFragment owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position) {

		// Returns the owner's fields instead of new fragments, so they must be set before the
		// pager asks for a page.
		return position == 0 ? owner.orderingFragment : owner.orderedFragment;

	}

	@Override
	public int getCount() {
		// Returns 1 when OrderTabFragment hides the tab strip for certain table ids, and 2
		// otherwise.
		return owner.tabCount;
	}
}
