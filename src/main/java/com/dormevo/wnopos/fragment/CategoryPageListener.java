package com.dormevo.wnopos.fragment;

import android.support.v4.view.ViewPager;

import com.dormevo.wnopos.POSApp;

/**
 * A {@link android.support.v4.view.ViewPager.OnPageChangeListener} that stores
 * the selected category page.
 */
final class CategoryPageListener extends ViewPager.SimpleOnPageChangeListener
{

    final TakeOrderItemsFragment owner;

    CategoryPageListener(TakeOrderItemsFragment owner)
    {
        this.owner = owner;
    }

    /**
     * Stores the selected tab in POSApp so that setupPager reopens the same category after a
     * rebuild.
     */
    @Override
    public void onPageSelected(int pos)
    {
        super.onPageSelected(pos);
        // Change the paged position.
        ((POSApp) owner.activity.getApplicationContext()).setCategoryIndex(pos);
    }
}
