/*
 * Edits or displays one inventory adjustment, made up of a location, a remark and a table of
 * operation items, on top of InventoryListFragment. That base class supplies target, mode, result,
 * items, adapter, editable, needsInit and labels. onClick sets mode and calls loadItemsAsync.
 * onLoadFailed performs the save, list or delete that mode selects and stores the returned map in
 * result, and onLoadSucceeded applies that map by the same mode. While editable, changing the
 * location clears the item table. Tapping a row opens a location picker fed with the analysis rows
 * of the selected location.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InventoryAdjustItemFragment
        extends InventoryListFragment<InventoryAdjust> {
    
    /**
     * The activity's location list, not a copy. Spinner positions index into it, and
     * LocationSpinnerAdapter reads it.
     */
    List<Field>                locations;

    private Spinner locationSpinner;

    /**
     * Rows stored under the "analysis" argument key. filterByLocation works on a copy of them.
     */
    private List<InventoryAnalysis> analysisItems;

    @Override
    public void readArguments(Bundle args) {
        analysisItems = args.getParcelableArrayList("analysis");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_inventory_adjust_item,
                parent, false);
        locationSpinner = (Spinner) view.findViewById(R.id.spFromLocation);
        return view;
    }

    @Override
    public void loadData() {

    }

    /**
     * editable is cleared before the spinner selection changes, so SpinnerClearListener does not
     * clear the loaded items. The loop has no break, so with duplicate names the last match is
     * selected, and with no match the selection stays as it was. Row taps are still wired up, but
     * onItemClick ignores them while editable is false.
     */
    @Override
    public void lockView() {
        editable = false;
        locationSpinner.setEnabled(false);
        for (int i = 0; i < locations.size(); i++) {
            if (target.getLocation().equals(locations.get(i).getName())) {
                locationSpinner.setSelection(i);
            }
        }
        remarkEdit.setText(target.getRemark());
        itemList.setOnItemClickListener(this);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // This setup runs before super.onActivityCreated, so the locations, the spinner adapter
        // and labels are in place before the base class's own handling.
        if (needsInit) {
            locations = activity.getLocations();

            LocationSpinnerAdapter locationAdapter =
                    new LocationSpinnerAdapter(this, locations, activity);
            locationSpinner.setAdapter(locationAdapter);

            labels = getResources().getStringArray(R.array.adjustItemTitles);
            // The listener is attached after the adapter, and it clears the table on a selection
            // only while editable.
            locationSpinner.setOnItemSelectedListener(new SpinnerClearListener(this));

        }

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Despite its name, this makes the service call for the current mode: 0 saves, 1 lists the
     * stored items and 2 deletes. The returned map goes into result.
     */
    @Override
    public void onLoadFailed() {
        switch (mode) {
            case 0:

                List<InventoryOperationItem> itemList = adapter.getItems();
                // The amount is recomputed from the table as the sum of quantity times unit price.
                // For example, rows 2 × 1.5 and 3 × 4.0 give 15.0.
                double totalAmount = 0;
                for (InventoryOperationItem i : itemList) {
                    float price = i.getUnitPrice();
                    totalAmount = i.getQty() * price + totalAmount;
                }
                target.setAmount(totalAmount);
                // The item list is passed with the target so both are saved together.
                result = dataSource.saveAdjust(target, itemList);
                break;
            case 1:
                // Loads the stored items for this adjustment's id.
                result = dataSource.listOperationItems(target.getId(), 2);
                break;
            case 2:
                result = dataSource.deleteAdjust(target.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadSucceeded() {
        switch (mode) {
            case 0:
                // After a save the screen becomes read-only. The activity is refreshed and given
                // the analysis rows returned in "serviceData", and then it navigates back.
                editable = false;
                activity.refreshFragmentM();
                List<InventoryAnalysis> analysisItems = (List<InventoryAnalysis>)result.get("serviceData");
                activity.setAnalysisList(analysisItems);
                activity.handleBack();
                break;
            case 1:
                // The loaded items replace the table's data, and setupHeader builds a new adapter
                // over them.
                items = (List<InventoryOperationItem>)result.get("serviceData");
                setupHeader();
                break;
            case 2:
                activity.refreshFragmentM();
                activity.handleBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem addItem = menu.add(14, 0, 0, R.string.menuAdd);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        addItem.setIcon(R.drawable.add);
        // The menu takes editable as it is when the menu is built, and hides the add action when
        // not editable.
        if (!editable) {
            addItem.setVisible(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Position 0 is skipped and rows are offset by one to allow for the header row, so tapping
        // position 3 opens item 2. Taps do nothing unless editable.
        if (position > 0 && editable) {
            activity.showLocationPicker((InventoryOperationItem) adapter
                            .getItems().get(position - 1),
                    filterByLocation());
        }
    }

    /**
     * Returns a new list holding only the analysis rows whose location equals the name selected in
     * the spinner. For example, with "B" selected and rows at "A", "B" and "B", two rows come
     * back. analysisItems itself is left unchanged.
     */
    public List<InventoryAnalysis> filterByLocation() {

        List<InventoryAnalysis> analysisItem = new ArrayList<InventoryAnalysis>();

        analysisItem.clear();
        analysisItem.addAll(analysisItems);

        Iterator<InventoryAnalysis> it = analysisItem.iterator();
        while (it.hasNext()) {

            // equals is called on each row's location, so every analysis row needs a non-null
            // location.
            if (!it.next()
                    .getLocation()
                    .equals(locations.get(
                            locationSpinner.getSelectedItemPosition())
                            .getName())) {
                it.remove();
            }
        }

        return analysisItem;

    }

    @Override
    public void onClick(View v) {
        // The save button acts only while editable. Every other clicked view id sets mode 2 and
        // deletes the adjustment.
        switch (v.getId()) {
            case R.id.btnOrerationSave:
                if (editable) {
                    boolean isSave = true;
                    List<InventoryOperationItem> itemList = adapter.getItems();

                    // Refuses to save an empty table and shows a message.
                    if (itemList.size() == 0) {
                        Toast.makeText(activity, R.string.error_item_empty,
                                Toast.LENGTH_SHORT).show();
                        isSave = false;
                    }
                    if (isSave) {
                        // A new adjustment is created when none was loaded. Date, remark, location
                        // and creator are set on every save and overwrite earlier values.
                        if (target == null) {
                            target = new InventoryAdjust();
                        }
                        target.setAdjustDate(DateFormatUtil.getCurrentDateTime());
                        target.setRemark(remarkEdit.getText().toString());
                        target.setLocation(locations.get(
                                locationSpinner.getSelectedItemPosition())
                                .getName());
                        target.setCreator(activity.getCurrentUser().getAccount());
                        // mode must be set before loadItemsAsync, because onLoadFailed and
                        // onLoadSucceeded choose their work by it.
                        mode = 0;
                        loadItemsAsync();
                    }
                }
                break;
            default:
                mode = 2;
                loadItemsAsync();
                break;
        }
    }

    @Override
    public void setupHeader() {
        // Each call builds a new adapter over items with the adjustment titles and widths, and
        // OperationItemRowBinder fills the five columns.
        adapter = new TableAdapter2<InventoryOperationItem>(itemList, items,
                activity, labels,
                getResources().getIntArray(R.array.adjustItemTitleWidths),
                new OperationItemRowBinder(this));

        itemList.setAdapter(adapter);

    }
}
