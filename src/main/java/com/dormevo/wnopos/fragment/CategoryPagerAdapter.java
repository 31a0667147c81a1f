/*
 * Supplies one CategoryItemsFragment page per entry in TakeOrderItemsFragment's static category
 * list, titling each tab with the category name. Count, titles and pages all read that shared
 * list, so it must be filled before the pager asks for pages. When the list changes, the adapter
 * is replaced rather than updated, as setupPager does on every call.
 */
package com.dormevo.wnopos.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dormevo.wnopos.bean.Category;

/**
 * Simple page adapter that manages pages for each category.
 * Interacts with a corresponding {@link android.support.v4.view.ViewPager} object.
 */
final class CategoryPagerAdapter extends FragmentStatePagerAdapter
{

    final TakeOrderItemsFragment owner;

    public CategoryPagerAdapter(TakeOrderItemsFragment owner, FragmentManager fm)
    {
        super(fm);
        this.owner = owner;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return TakeOrderItemsFragment.categories.get(position).getName();
    }

    @Override
    public int getCount()
    {
        return TakeOrderItemsFragment.categories.size();
    }

    @Override
    public Fragment getItem(int i)
    {
        return CategoryItemsFragment.newInstance(TakeOrderItemsFragment.categories.get(i), owner.activity);
    }
}
