/*
 * Restyles the tab strip when the pager page changes: the selected tab gets the full title colour
 * and a visible indicator, and the other tab gets the semi colour and a hidden indicator.
 */
package com.dormevo.wnopos.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dormevo.wnopos.R;

final class OrderTabPageListener extends ViewPager.SimpleOnPageChangeListener {
	final OrderTabFragment owner;
	
	OrderTabPageListener(OrderTabFragment f) {
		owner = f;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Page 0 is the ordering tab; any other position is treated as the ordered tab.
		if(position == 0) {						
			owner.orderingTab.setTextColor(owner.getResources().getColor(R.color.text_title_color));
			owner.orderedTab.setTextColor(owner.getResources().getColor(R.color.text_title_color_semi));
			owner.orderingIndicator.setVisibility(View.VISIBLE);
			owner.orderedIndicator.setVisibility(View.INVISIBLE);
		} else {
			owner.orderingTab.setTextColor(owner.getResources().getColor(R.color.text_title_color_semi));
			owner.orderedTab.setTextColor(owner.getResources().getColor(R.color.text_title_color));
			owner.orderingIndicator.setVisibility(View.INVISIBLE);
			owner.orderedIndicator.setVisibility(View.VISIBLE);
		}						
	}
}
