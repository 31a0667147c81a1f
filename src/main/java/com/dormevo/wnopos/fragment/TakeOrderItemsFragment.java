/*
 * Take-order screen that pages through categories in a ViewPager with a tab indicator, plus a name
 * search popup and an order button. onActivityCreated loads the categories, the order list and
 * each category's items into static fields. CategoryItemsFragment, CategoryPagerAdapter and
 * SearchTextWatcher read those fields directly, so this fragment must be set up first. onResume
 * and every added item rebuild the pager and jump to the category index stored in the application.
 * Adding an item, from search or through addItem, appends a new order line, selects its category
 * and asks the activity to refresh its order tab.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.adapter.ItemTextAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.ItemNameComparator;
import com.dormevo.wnopos.util.OrderUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TakeOrderItemsFragment extends Fragment
        implements OnClickListener, AdapterView.OnItemClickListener
{

    TakeOrderAbstractActivity activity;
    private boolean hasLeftPane;
    /**
     * Static, so page fragments and adapters in this package can read it. It is replaced each time
     * onActivityCreated runs.
     */
    static ItemService menuRepository;

    private View rootView;
    private TabPageIndicator tabIndicator;
    static List<Category> categories;
    static List<OrderItem> orderItems;

    static Map<Long, List<Item>> itemsByCategory;
    /**
     * Every item of every category, in category order until showSearchPopup sorts it by name in
     * place.
     */
    List<Item> items;

    /**
     * Matches for the latest search text; a fresh empty list when the popup opens.
     */
    List<Item> searchResults;
    EditText searchInput;
    private PopupWindow searchPopup;
    private ListView searchList;
    private Button orderButton;

    private int orderFormat;
    private String dateFormat;
    private String decimalFormat;
    private int decimalPlaces;
    /**
     * Written by findCategory and showItemCategory, then stored in the application as the tab to
     * open.
     */
    private int selectedCategoryIndex;
    private Company company;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Empties the container before this fragment's view is inflated into it.
        if (container != null)
            container.removeAllViews();
        rootView = inflater.inflate(R.layout.fragment_items, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        menuRepository = activity.getItemService();
        company = ((POSApp) activity.getApplicationContext()).getCompany();
        decimalPlaces = company.getDecimalPlace();
        decimalFormat = DateUtil.getDecimalFormat();
        dateFormat = DateUtil.getDateFormat();
        orderFormat = DateUtil.getOrderFormat();

        categories = menuRepository.getCategories();
        orderItems = activity.getOrderItems();

        // One service query per category; unlike the grid screen, disabled categories are not
        // filtered out here.
        itemsByCategory = new HashMap<Long, List<Item>>();
        for (Category c : categories)
        {
            itemsByCategory.put(c.getId(),
                    menuRepository.getItemsByCategory(c.getId(), company.getDecimalPlace()));
        }

        items = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++)
        {
            for (Item it : itemsByCategory.get(categories.get(i).getId()))
            {
                items.add(it);
            }
        }

        View item = activity.findViewById(R.id.leftFragment);
        hasLeftPane = item != null && item.getVisibility() == View.VISIBLE;
        orderButton = (Button) rootView.findViewById(R.id.btnTakeOrder);
        orderButton.setOnClickListener(this);
        if (hasLeftPane)
        {
            orderButton.setVisibility(View.GONE);
        } else
        {
            orderButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (TakeOrderAbstractActivity) activity;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebuilt on each resume, so pages pick up current order quantities and the stored
        // category.
        setupPager();
    }

    /**
     * Returns the item's category by id and, as a side effect, records its index. With no match it
     * returns an empty Category and leaves the index unchanged.
     */
    private Category findCategory(Item material)
    {
        for (int i = 0; i < categories.size(); i++)
        {
            if (categories.get(i).getId() == material.getCategoryId())
            {
                Category category = categories.get(i);
                this.selectedCategoryIndex = i;
                return category;
            }
        }
        return new Category();
    }

    public void showSearchPopup(View anchor)
    {
        // A fresh list on each opening, so clicks map through items until the first keystroke
        // fills it.
        searchResults = new ArrayList<Item>();

        // Initialize a new instance of LayoutInflater service
        LayoutInflater inflater = (LayoutInflater)
                this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.dialog_item_search,null);
        searchInput = (EditText) customView.findViewById(R.id.editSearchValue);
        searchList = (ListView) customView.findViewById(R.id.searchList);

        // Sorting in place also reorders items for onItemClick, so list positions and indices into
        // items stay in step.
        Collections.sort(items, new ItemNameComparator());
        final ItemTextAdapter searchItemAdapter = new ItemTextAdapter(activity);
        searchItemAdapter.setItems(items);
        searchList.setAdapter(searchItemAdapter);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, searchItemAdapter));
        // This fragment handles the clicks and maps each position through searchResults or items.
        searchList.setOnItemClickListener(this);

        searchPopup = new PopupWindow(activity);
        searchPopup.setContentView(customView);
        //search pane width size
        int width = activity.getResources().getDimensionPixelSize(R.dimen.search_width_size);
        searchPopup.setWidth(width);
        searchPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        searchPopup.setFocusable(true);
        searchPopup.setBackgroundDrawable(new BitmapDrawable());
        searchPopup.showAsDropDown(anchor);

    }

    /**
     * Finds the menu item for the order line by id, taking the last match if ids repeat, and
     * selects the category that holds it. It then stores that index and rebuilds the pager on that
     * tab. orderItems is reloaded from the activity first.
     */
    public void showItemCategory(OrderItem orderItem)
    {
        orderItems = activity.getOrderItems();
        Item menuIt = null;
        for (int i = 0; i < items.size(); i++)
        {
            menuIt = items.get(i).getId() == orderItem.getItemId()
                    ? items.get(i) : menuIt;
        }
        for (int i = 0; i < categories.size(); i++)
        {
            if (categories.get(i).getId() == menuIt.getCategoryId()) {
                this.selectedCategoryIndex = i;
            }
        }
        // open category tab
        ((POSApp) activity.getApplicationContext()).setCategoryIndex(selectedCategoryIndex);
        //bind new saved data to pager view
        setupPager();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Item item;
        // Before any typing the list shows items, so the position indexes items; after typing it
        // shows searchResults.
        if (searchResults.isEmpty())
        {
            item = items.get(position);
        }else{
            item = searchResults.get(position);
        }
        Category category = findCategory(item);
        // The quantity comes from item.getQty(), not a fixed 1 as on the grid screen. Each click
        // adds a new line and never merges with an existing one.
        OrderItem orderItem = OrderUtil.createOrderItem(activity, category, item,
                Double.valueOf(item.getQty()), decimalPlaces);

        orderItems.add(orderItem);
        showItemCategory(orderItem);

        activity.refreshOrderingTab();
        // The popup closes only after the order tab has been refreshed.
        searchPopup.dismiss();
    }

    /**
     * Adds a new order line with the item's own quantity, shows its category and refreshes the
     * order tab; it does not merge with existing lines.
     */
    public void addItem(Item item)
    {
        Category category = findCategory(item);
        OrderItem orderItem = OrderUtil.createOrderItem(activity,
                category, item, Double.valueOf(item.getQty()),
                decimalPlaces);

        orderItems.add(orderItem);
        showItemCategory(orderItem);
        activity.refreshOrderingTab();
    }

    /**
     * A new adapter on each call, so the pages are built again from the current static lists. The
     * page listener is set on the indicator after setViewPager and stores each selected tab index
     * in the application.
     */
    public void setupPager()
    {
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new CategoryPagerAdapter(this, getChildFragmentManager()));
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        tabIndicator.setViewPager(pager);
        tabIndicator.setOnPageChangeListener(new CategoryPageListener(this));
        // Opens the stored tab, e.g. index 2 after showItemCategory has selected the third
        // category.
        tabIndicator.setCurrentItem(((POSApp) activity.getApplicationContext()).getCategoryIndex());
    }

    @Override
    public void onClick(View v)
    {
        // An empty order shows a message instead of opening the order tab.
        if (v == orderButton)
        {
            if (orderItems.size() > 0)
            {
                activity.openOrderTab();
            } else
            {
                Toast.makeText(activity, R.string.msgOrderEmpty, Toast.LENGTH_LONG).show();
            }
        }
    }

}
