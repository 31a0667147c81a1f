/*
 * Take-order screen that shows enabled categories in one grid and the selected category's items in
 * a second grid, with an optional barcode field, a search popup and an order button.
 * onActivityCreated loads the categories, the items of each category and a name-sorted list of all
 * items, then setupViews binds both grids. The selected category index is kept in the application
 * object, so it outlives this fragment. addItem puts an item into the order list taken from the
 * activity. Both addItem and selectCategoryOf then move the selection to the item's category and
 * refresh the quantities shown. While GridHeightListener has hidden the item grid, those refreshes
 * leave it alone.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderAbstractActivity;
import com.dormevo.wnopos.adapter.ItemAdapter;
import com.dormevo.wnopos.adapter.ItemTextAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.ItemNameComparator;
import com.dormevo.wnopos.util.OrderUtil;
import com.elotouch.paypoint.register.barcodereader.BarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TakeOrderGridFragment extends Fragment implements View.OnClickListener
{

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate reads it.
     */
    TakeOrderAbstractActivity activity;
    ItemService menuRepository;

    private View rootView;
    List<Category> categories;
    /**
     * Taken from the activity. addItem adds lines to it, then asks the activity to refresh its
     * order tab.
     */
    private List<OrderItem> orderItems;
    /**
     * Category id to that category's items, filled only for enabled categories.
     */
    Map<Long, List<Item>> itemsByCategory;
    List<Item> allItems;
    /**
     * Index into categories; setupViews falls back to 0 when the stored index is past the end.
     */
    int selectedIndex;
    private ItemAdapter itemAdapter;
    private Button orderButton;
    private boolean hasLeftPane;
    private int decimalPlaces;
    AppPreferences posSettings;
    LayoutInflater inflater;
    EditText barcodeInput;
    ImageView clearImage;
    GridView itemGrid;
    CategoryNameAdapter categoryAdapter;
    private BarcodeReader barcodeReader;
    private WindowManager windowManager;
    /**
     * Set by GridHeightListener after layout; while true, refreshItemGrid leaves the item adapter
     * untouched.
     */
    boolean gridHidden=false;

    // Shows a short toast in the middle of the screen.
    static void showCenteredToast(Activity activity, String message)
    {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept in a package-visible field for use outside this method; onCreateView inflates with
        // the inflater it is passed.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        if (container != null)
        {
            // Empties the container before this fragment's view is inflated into it.
            container.removeAllViews();
        }
        rootView = inflater.inflate(R.layout.fragment_gridview_items, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        menuRepository = activity.getItemService();
        Company company = ((POSApp) activity.getApplicationContext()).getCompany();
        decimalPlaces = company.getDecimalPlace();
        posSettings = new AppPreferences(activity);
        categories = menuRepository.getCategories();
        // Disabled categories are removed through the iterator, so they get no grid cell and no
        // item lookup below; this edits the list object the service returned.
        Iterator<Category> categoryIt = categories.iterator();
        while(categoryIt.hasNext()){
            Category temCategory = categoryIt.next();
            if (!temCategory.isEnable()){
                categoryIt.remove();
            }
        }
        orderItems = activity.getOrderItems();

        barcodeInput = (EditText) rootView.findViewById(R.id.menu_autoComp);
        // Keeps the soft keyboard from opening on its own when this window gains focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // clearImage is looked up only in this branch, so it stays null when barcode use is off
        // and the barcode row is hidden instead.
        if (posSettings.isItemUseBarcode()){
            barcodeInput.addTextChangedListener(new AutoCompleteWatcher(this));
            barcodeInput.setOnKeyListener(new BarcodeKeyListener(this));
            //onscreen clean button
            clearImage = (ImageView) rootView.findViewById(R.id.img_clear);
            clearImage.setOnClickListener(this);
        }else{
            rootView.findViewById(R.id.barcodeSearch).setVisibility(View.GONE);
        }


        itemsByCategory = new HashMap<>();
        for (Category c : categories)
        {
            // One service query per enabled category, using the company's decimal places.
            itemsByCategory.put(c.getId(), menuRepository.getItemsByCategory(c.getId(), company.getDecimalPlace()));
        }

        // Flattened in category order and then sorted by name for the search popup. It holds the
        // same Item objects as the map, so quantities set by applyOrderedQty show through both.
        allItems = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++)
        {
            for (Item it : itemsByCategory.get(categories.get(i).getId()))
            {
                allItems.add(it);
            }
        }
        Collections.sort(allItems, new ItemNameComparator());

        View item = activity.findViewById(R.id.leftFragment);
        // The order button is hidden when the activity shows a visible leftFragment view;
        // otherwise it is shown and opens the order tab.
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
        setupViews();
    }

    /**
     * Restores the hint and empties the barcode field; it uses clearImage, which is set only when
     * barcode use is on.
     */
    final void clearBarcodeInput()
    {
        clearImage.setVisibility(View.GONE);
        barcodeInput.setHint(getResources().getText(R.string.tvBarcodeHint));
        barcodeInput.setText("");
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
    }

    @Override
    public void onPause()
    {
        if (barcodeReader != null && barcodeReader.b())
        {
            barcodeReader.a();
        }

        // The reference is dropped on every pause, whichever branch ran.
        barcodeReader = null;

        super.onPause();
    }

    /**
     * Opens a drop-down popup under anchor that lists every item by name, with a text field that
     * filters the list. searchResults is created here and handed to both the text watcher and the
     * click listener, so both work on the same current matches.
     */
    public void showSearchPopup(View anchor)
    {
        List<Item> searchResults = new ArrayList<>();

        // Initialize a new instance of LayoutInflater service
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.dialog_item_search, null);
        EditText searchInput = (EditText) customView.findViewById(R.id.editSearchValue);
        ListView searchList = (ListView) customView.findViewById(R.id.searchList);

        final ItemTextAdapter searchItemAdapter = new ItemTextAdapter(activity);
        searchItemAdapter.setItems(allItems);
        searchList.setAdapter(searchItemAdapter);
        PopupWindow searchPopup = new PopupWindow(activity);
        searchPopup.setContentView(customView);
        int width = getResources().getDimensionPixelSize(R.dimen.search_width_size);
        searchPopup.setWidth(width);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        searchPopup.setHeight(height);
        // Focusable so that the text field inside the popup can take input.
        searchPopup.setFocusable(true);
        searchPopup.setBackgroundDrawable(new BitmapDrawable());
        searchPopup.showAsDropDown(anchor);

        searchInput.addTextChangedListener(new PopupSearchWatcher(this,searchResults,searchItemAdapter));
        searchList.setOnItemClickListener(new PopupItemClickListener(this, searchResults, searchPopup));
    }

    /**
     * Moves the selection to the category of an order line, stores it in the application and
     * refreshes the category grid and item grid. When no category id matches, the previous
     * selectedIndex is kept.
     */
    public void selectCategoryOf(OrderItem orderItem)
    {
        for (int i = 0; i < categories.size(); i++)
        {
            if (categories.get(i).getId() == orderItem.getCategoryId()) {
                this.selectedIndex = i;
                break;
            }
        }
        // open category tab
        ((POSApp) activity.getApplicationContext()).setCategoryIndex(selectedIndex);
        categoryAdapter.notifyDataSetChanged();
        refreshItemGrid(applyOrderedQty(itemsByCategory.get(categories.get(selectedIndex).getId())));
    }

    /**
     * Writes into each Item the total quantity of all order lines with its id, after resetting it
     * to zero; e.g. lines of 2 and 0.5 for one item give 2.5. It returns the same list, so it can
     * be passed straight to refreshItemGrid. Every order line is scanned once per item.
     */
    List<Item> applyOrderedQty(List<Item> items)
    {
        for (Item item : items)
        {
            item.setOrderQty(0d);
            for (OrderItem orderItem : orderItems)
            {
                if (orderItem
                        .getItemId() == item
                        .getId())
                {
                    item.setOrderQty(item
                            .getOrderQty() + orderItem
                            .getQty());
                }
            }
        }

        return items;
    }

    /**
     * Adds one unit of an item to the order. Its category is matched by id, with an empty Category
     * when none matches, in which case selectedIndex is not changed.
     */
    public void addItem(Item item)
    {
        Category category = null;
        for (int i = 0; i < categories.size(); i++)
        {
            if (categories.get(i).getId() == item.getCategoryId())
            {
                category = categories.get(i);
                this.selectedIndex = i;
                break;
            }
        }
        if (category == null)
        {
            category = new Category();
        }

        OrderItem orderItem = OrderUtil.createOrderItem(activity, category, item, Double.valueOf(1), decimalPlaces);

        // With separate lines off, indexOf looks for an equal existing line. That line's quantity
        // grows only if its price equals the new line's and the new line has no modifiers and no
        // remark; otherwise a new line is appended. Adding the same plain item twice thus gives
        // one line with quantity 2. With separate lines on, each add is a new line.
        if (!posSettings.isSeparateItem())
        {
            int index = orderItems.indexOf(orderItem);
            if (index >= 0)
            {
                OrderItem oi = orderItems.get(index);
                if (orderItem.getItemPrice() == oi.getItemPrice()
                        && orderItem.getOrderModifiers().isEmpty() && TextUtils.isEmpty(orderItem.getRemark()))
                {
                    oi.setQty(oi.getQty() + orderItem.getQty());
                }
                else
                {
                    orderItems.add(orderItem);
                }
            }
            else
            {
                orderItems.add(orderItem);
            }
        }
        else
        {
            orderItems.add(orderItem);
        }
        activity.refreshOrderingTab();
        // set the pager
        ((POSApp) activity.getApplicationContext()).setCategoryIndex(selectedIndex);
        categoryAdapter.notifyDataSetChanged();
        refreshItemGrid(applyOrderedQty(itemsByCategory.get(categories.get(selectedIndex).getId())));

    }

    /**
     * The parameter hides the allItems field: the grid shows the list passed in, usually one
     * category's items, not every item.
     */
    final void refreshItemGrid(List<Item> allItems)
    {
        if (!gridHidden)
        {
            itemAdapter.setItems(allItems, categories.get(selectedIndex));
            itemAdapter.notifyDataSetChanged();
        }
    }

    public void setupViews()
    {
        selectedIndex = ((POSApp) activity.getApplicationContext()).getCategoryIndex();
        // A stored index past the end, e.g. 5 when only 3 categories remain enabled, falls back to
        // 0.
        if (selectedIndex > (categories.size() - 1)){
            selectedIndex = 0;
        }
        GridView categoryGrid = (GridView) rootView.findViewById(R.id.gridview_item_name);
        itemGrid = (GridView) rootView.findViewById(R.id.gridview_item);
        categoryAdapter = new CategoryNameAdapter(this);
        categoryGrid.setAdapter(categoryAdapter);

        // Show item grid or not.
        windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenHeight = display.getHeight();
        categoryGrid.getViewTreeObserver().addOnGlobalLayoutListener(new GridHeightListener(this, categoryGrid, screenHeight));

        if(gridHidden){
            itemGrid.setVisibility(View.GONE);
        }else{
            itemGrid.setVisibility(View.VISIBLE);
            categoryGrid.setSelection(selectedIndex);
        }
        // With no categories, no item adapter is built and category clicks are not wired.
        if (categories.size() > 0)
        {

            List<Item> allItems = applyOrderedQty(itemsByCategory.get(categories.get(selectedIndex).getId()));


            if(!gridHidden){
                itemAdapter = new ItemAdapter(activity, menuRepository, activity.getTableId());
                itemAdapter.setItems(allItems, categories.get(selectedIndex));
                itemGrid.setAdapter(itemAdapter);
            }
            categoryGrid.setOnItemClickListener(new CategoryItemClickListener(this));
        }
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
            }
            else
            {
                Toast.makeText(activity, R.string.msgOrderEmpty, Toast.LENGTH_LONG).show();
            }
        }else if(v == clearImage){
            clearBarcodeInput();
        }
    }

}
