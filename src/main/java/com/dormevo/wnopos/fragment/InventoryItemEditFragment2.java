/*
 * Form for one inventory item that adds a new item when the "inventoryItem" argument is null, and
 * otherwise edits that item or deletes it. onActivityCreated takes the categories, locations, item
 * list and facade from the host activity and, when editing, fills the fields and selects the
 * matching spinner entries. Losing focus and pressing save both run checks that set the four
 * validity flags and put error text on empty or duplicate fields. A save that passes copies the
 * form into item, and, like delete, sets mode and then runs InventorySaveCallback, which reads
 * mode and item from this fragment.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.facade.InventoryFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Fragment for adding, editing and deleting an inventory item.
 * 
 */
public final class InventoryItemEditFragment2 extends Fragment
        implements
            View.OnClickListener,
            View.OnFocusChangeListener {

    private EditText nameEdit;
    private EditText purchaseUnitEdit;
    private EditText stockUnitEdit;
    private EditText warmQtyEdit;
    private EditText purchaseStockRateEdit;
    private Spinner categorySpinner;
    private Spinner locationSpinner;
    private Button deleteButton;
    private Button saveButton;
    /**
     * Set in onAttach; the spinner adapters, toasts and the save callback all use it.
     */
    InventoryActivity activity;
    InventoryFacade service;
    List<Field> categories;
    List<Field> locations;
    private ArrayList<InventoryItem> items;
    /**
     * Shared with InventorySaveCallback, which sends it to the facade; in add mode it is a fresh
     * object that fillItemFromForm fills.
     */
    InventoryItem item;
    private String originalName;

    // mode=0 means editing, mode=1 means adding, mode=2 means deleting
    int mode;
    /**
     * All four flags start true and are rewritten on focus loss and on save; a save goes ahead
     * only when all four are true.
     */
    private boolean nameValid = true;
    private boolean purchaseUnitValid = true;
    private boolean purchaseStockRateValid = true;
    private boolean stockUnitValid = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "inventoryItem" key yields null here, which onActivityCreated treats as add
        // mode.
        Bundle bundle = getArguments();
        InventoryItem item = bundle.getParcelable("inventoryItem");
        this.item = item;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be an InventoryActivity; any other activity throws
        // ClassCastException.
        this.activity = (InventoryActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inventory_item_edit, container, false);
        nameEdit = (EditText) rootView.findViewById(R.id.etItemName);
        purchaseUnitEdit = (EditText) rootView.findViewById(R.id.etPurchaseUnit);
        stockUnitEdit = (EditText) rootView.findViewById(R.id.etStockUnit);
        warmQtyEdit = (EditText) rootView.findViewById(R.id.etWarmQty);
        purchaseStockRateEdit = (EditText) rootView.findViewById(R.id.etPurchaseStockRate);
        categorySpinner = (Spinner) rootView.findViewById(R.id.spCategory);
        locationSpinner = (Spinner) rootView.findViewById(R.id.spLocation);
        deleteButton = (Button) rootView.findViewById(R.id.btnInventoryItemDel);
        saveButton = (Button) rootView.findViewById(R.id.btnInventoryItemSave);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categories = activity.getCategories();
        locations = activity.getLocations();
        // The cast assumes getInventoryItems returns an ArrayList.
        items = (ArrayList<InventoryItem>) activity.getInventoryItems();
        service = activity.getDbHelper();
        TextListAdapter<Field> categoryListAdapter = new CategoryAdapter(this, categories, activity);
        categorySpinner.setAdapter(categoryListAdapter);

        TextListAdapter<Field> locationListAdapter = new LocationAdapter(this, locations, activity);
        locationSpinner.setAdapter(locationListAdapter);
        saveButton.setOnClickListener(this);
        if (item != null) {
            // if item is not null, it means that this is editing mode.
            mode = 0;
            // Kept so that the focus check can accept an unchanged name, which would otherwise
            // match this item's own entry in items.
            originalName =item.getItemName();
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(this);
            nameEdit.setText(originalName);
            purchaseStockRateEdit.setText(NumberUtil.formatNumber(item.getPurchaseStockRate()));
            purchaseUnitEdit.setText(item.getPurchaseUnit());
            stockUnitEdit.setText(item.getStockUnit());
            warmQtyEdit.setText(NumberUtil.formatNumber(item.getWarmQty()));
            String category = item.getCategory();
            // Finds the first category whose name matches; each miss sets index to -1 and a match
            // overwrites it, so it ends as -1 only when nothing matches. Example: categories A, B,
            // C with item category B gives 1; category D gives -1, so entry 0 is selected; an
            // empty list leaves 0.
            int index = 0;
            for(int i=0;i<categories.size();i++){
                if(categories.get(i).getName().equals(category)){
                    index=i;
                    break;
                }
                index=-1;
            }
            categorySpinner.setSelection(index==-1?0:index);
            
            String location = item.getLocation();
            // Same search for the location, matched by name.
            index = 0;
            for(int i=0;i<locations.size();i++){
                if(locations.get(i).getName().equals(location)){
                    index=i;
                    break;
                }
                index=-1;
            }
            locationSpinner.setSelection(index==-1?0:index);
           
        } else {
            //when item equals to null, it means that this is adding mode.
            mode= 1;
            item = new InventoryItem();
        }

        // Listeners are attached after the fields are filled, so setting the initial text runs no
        // checks.
        nameEdit.setOnFocusChangeListener(this);
        purchaseStockRateEdit.setOnFocusChangeListener(this);
        purchaseUnitEdit.setOnFocusChangeListener(this);
        stockUnitEdit.setOnFocusChangeListener(this);
        warmQtyEdit.setOnFocusChangeListener(this);

    }

    // all data is put into bean
    private void fillItemFromForm() {
        // The rate field is parsed with Double.parseDouble, so it must hold a number; an empty
        // warm quantity is stored as 0.
        item.setItemName(nameEdit.getText().toString());
        item.setPurchaseStockRate(Double.parseDouble(purchaseStockRateEdit.getText().toString()));
        if(!TextUtils.isEmpty(warmQtyEdit.getText().toString())){
        item.setWarmQty(Double.parseDouble(warmQtyEdit.getText().toString()));
        }else{
            item.setWarmQty(0);
        }
        item.setPurchaseUnit(purchaseUnitEdit.getText().toString());
        item.setStockUnit(stockUnitEdit.getText().toString());
        // Spinner positions index the same lists the adapters display; both the name and the id
        // are copied for category and location.
        Field category = categories.get(categorySpinner.getSelectedItemPosition());
        item.setCategory(category.getName());
        Field location = locations.get(locationSpinner.getSelectedItemPosition());
        item.setLocationId(location.getId());
        item.setLocation(location.getName());
        item.setCategoryId(category.getId());
    }

    // test if the required inputs are empty
    private void validateNumericFields() {
        // Only these three fields are required; the warm quantity may be empty. Each empty field
        // also gets the empty-error text.
        purchaseUnitValid = checkNotEmpty(purchaseUnitEdit);
        purchaseStockRateValid = checkNotEmpty(purchaseStockRateEdit);
        stockUnitValid = checkNotEmpty(stockUnitEdit);
    }

    /**
     * when click save button, submit the form,it will test the validity of the
     * data; when click delete button, delete the item.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInventoryItemSave:
                // Add mode (1) always checks the name against every item. Any other mode, which is
                // editing or a leftover delete mode, accepts an unchanged name, and mode becomes 0
                // before the save.
                switch (mode) {
                    case 1:
                        nameValid = checkNameUnique();
                        validateNumericFields();
                        if (nameValid && purchaseUnitValid && purchaseStockRateValid && stockUnitValid) {

                            mode = 1;
                            fillItemFromForm();
                            submitRequest();
                        }

                        break;

                    default:
                        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
                            // item still holds the name from before this save, because
                            // fillItemFromForm only runs after the checks pass.
                            if (item.getItemName().equals(nameEdit.getText().toString())) {
                                nameValid=true;
                            } else {
                                nameValid = checkNameUnique();
                            }
                        } else {
                            // An empty name goes to checkNameUnique, which rejects it with the
                            // empty error.
                            nameValid = checkNameUnique();
                        }
                        validateNumericFields();
                        if(nameValid&&purchaseUnitValid&&purchaseStockRateValid&&stockUnitValid){
                            mode = 0;
                            fillItemFromForm();
                            submitRequest();
                            }
                }

                break;

            case R.id.btnInventoryItemDel:

                // Delete skips all validation; the callback sends only item.getId().
                mode = 2;
                submitRequest();
                break;

            default:
                break;
        }

    }
    /**
     * submit to data to the server
     */
    private void submitRequest() {
        // The callback reads mode and item from this fragment when it runs, so both must be set
        // before this call.
        TaskCallback callback = new InventorySaveCallback(this, (byte) 0);
        ProgressDialogTask asyncTask = new ProgressDialogTask(callback, activity, (byte) 0);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when a field loses focus.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.etItemName:
                    String nameInput = nameEdit.getText().toString();
                    // originalName is set only in edit mode, which is why it is compared only when
                    // mode is 0.
                    if (mode == 0) {// if current is editing, only check a name that differs from before
                        if (!originalName.equals(nameInput)) {
                            nameValid = checkNameUnique();
                        }
                    } else {
                        nameValid = checkNameUnique();
                    }

                    break;
                case R.id.etPurchaseUnit:
                    stockUnitValid = checkNotEmpty((EditText) v);
                    break;
                case R.id.etPurchaseStockRate:
                    purchaseStockRateValid = checkNotEmpty((EditText) v);
                    break;
                case R.id.etWarmQty:
                    purchaseUnitValid = checkNotEmpty((EditText) v);
                    break;

                default:
                    break;
            }
        }

    }
    /**
     * test if the name is empty or there is the same name
     * @return result of the test
     */
    private boolean checkNameUnique() {
        // Fails first on an empty name, then on a name that exactly equals (case-sensitive) any
        // item's name in the activity's list; only the duplicate case sets error_repeat here.
        boolean result = false;
        if (!checkNotEmpty(nameEdit)) {
            return result;
        }
        String nameInput = nameEdit.getText().toString();
        for (InventoryItem inventoryItem : items) {
            if (inventoryItem.getItemName().equals(nameInput)) {
                nameEdit.setError(getString(R.string.error_repeat));
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * test if the input is empty
     * @return result of the test
     */
    private boolean checkNotEmpty(EditText editText) {
        boolean result = true;
        String str = editText.getText().toString();
        // Only the empty string fails; a field holding just spaces passes.
        if (str.equals("")) {
            result = false;
            editText.setError(getString(R.string.errorEmpty));
        }
        return result;
    }

}
