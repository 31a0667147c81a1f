/*
 * Shows one category's items as a grid page in the take-order pager. newInstance fills the fields
 * directly from TakeOrderItemsFragment's static category list, item map and order lines, and it
 * also stores the category id in the arguments. When the system rebuilds the page with the empty
 * constructor, those fields are null, so onResume looks them up again by that id. On every resume
 * each item's order quantity is recomputed from the current order lines and a new ItemAdapter is
 * bound to the grid.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.adapter.ItemAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.OrderItem;

import java.util.List;

/**
 * Page fragment that manages items on each page of
 * {@link  android.support.v4.view.ViewPager} .
 */
public final class CategoryItemsFragment extends Fragment
{
    /**
     * The very list held in TakeOrderItemsFragment.itemsByCategory, so quantities written into its
     * Item objects are seen through the map as well.
     */
    private List<Item> items;
    private Category category;
    private View rootView;
    private TakeOrderAbstractActivity activity;

    // empty constructor
    public CategoryItemsFragment() {}

    public static CategoryItemsFragment newInstance(final Category category,
                                                    TakeOrderAbstractActivity activity)
    {
        CategoryItemsFragment f = new CategoryItemsFragment();

        f.category = category;
        f.items = TakeOrderItemsFragment.itemsByCategory.get(category.getId());
        f.activity = activity;
        // The id is kept for a page that the system recreates with the empty constructor.
        Bundle args = new Bundle();
        args.putLong("categoryId", category.getId());
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_items_pager, container, false);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only newInstance sets items, so null marks a page rebuilt by the system; the lookup
        // needs TakeOrderItemsFragment's static lists to be filled already.
        if (items == null)
        {
            // Recreated by the system: the category and its items are found again by id.
            long categoryId = getArguments().getLong("categoryId");
            // No break, so with duplicate ids the last match wins; with no match, category keeps
            // whatever value it had.
            for (Category c : TakeOrderItemsFragment.categories)
            {
                if (c.getId() == categoryId)
                {
                    category = c;
                }
            }
            items = TakeOrderItemsFragment.itemsByCategory.get(categoryId);
            activity = (TakeOrderAbstractActivity) getActivity();
        }

        for (Item item : items)
        {
            // Reset to zero first so repeated resumes do not add twice; then each order line with
            // this item's id adds its quantity, e.g. lines of 2 and 1 give 3.
            item.setOrderQty(0d);
            for (OrderItem orderItem : TakeOrderItemsFragment.orderItems)
            {
                if (orderItem.getItemId() == item
                        .getId())
                {
                    item.setOrderQty(item
                            .getOrderQty() + orderItem.getQty());
                }
            }
        }

        GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        // A new adapter on each resume, built with the activity's current table id.
        ItemAdapter itemAdapter = new ItemAdapter(
                activity,
                TakeOrderItemsFragment.menuRepository,
                activity.getTableId());

        itemAdapter.setItems(items, category);

        gridView.setAdapter(itemAdapter);
    }
}
