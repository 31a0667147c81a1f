/*
 * Shows the inventory analysis table with a category spinner, a location spinner and a
 * zero-quantity checkbox. The select and check listeners write the fragment's package-visible
 * filter fields, and AnalysisFilter reads them. Each change ends in adapter.refresh so the filter
 * runs again. The adapter always gets its own copy of the "analysis" argument list. On a
 * configuration change the adapter is rebuilt over a fresh copy after the old header view is
 * removed.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAnalysis;

import java.util.ArrayList;
import java.util.List;

public final class InventoryAnalysisFragment extends Fragment {

    /**
     * Set in onAttach. The cast requires an InventoryActivity host.
     */
    InventoryActivity activity;

    private Spinner categorySpinner;

    private Spinner locationSpinner;

    private CheckBox zeroCheckBox;

    private ListView analysisListView;

    /**
     * Replaced by setupAdapter. The listeners reach it through this field, so after a rebuild they
     * refresh the current adapter.
     */
    TableAdapter2<InventoryAnalysis> adapter;

    private String[] titles;

    /**
     * Compared only while categoryPosition is above 0.
     */
    String selectedCategory;

    String selectedLocation;

    /**
     * Mirrors the checkbox. While false, rows with quantity 0 are hidden.
     */
    boolean showZeroQty;

    /**
     * 0 selects the "all" entry, which means no category filter. CategorySelectListener updates
     * this field.
     */
    int categoryPosition = 0;

    int locationPosition = 0;

    /**
     * Never changed here. Each adapter gets a new ArrayList copied from it.
     */
    private List<InventoryAnalysis> analysisList;

    List<Field> categories;

    List<Field> locations;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the rows under "analysis".
        analysisList = getArguments().getParcelableArrayList("analysis");
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (InventoryActivity) activity;
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_analysis,
                container, false);
        categorySpinner = (Spinner) view.findViewById(R.id.spCategory);
        locationSpinner = (Spinner) view.findViewById(R.id.spLocation);
        zeroCheckBox = (CheckBox) view.findViewById(R.id.cbZero);
        analysisListView = (ListView) view.findViewById(R.id.lvAnalysis);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(R.string.inventoryAnalysis);
        // Copies, so the "all" entries below never reach the activity's lists.
        categories = new ArrayList<Field>(activity.getCategories());
        // Index 0 becomes an "all" entry. AnalysisFilter treats position 0 as no filter, and
        // onDestroyView removes this entry again, so the add and the remove must stay paired.
        categories.add(0, new Field(0, getString(R.string.inventoryAnalysisAllCate)));

        locations = new ArrayList<Field>(activity.getLocations());
        locations.add(0, new Field(0, getString(R.string.inventoryAnalysisAllLoc)));

        CategorySpinnerAdapter categoryAdapter =
                new CategorySpinnerAdapter(this, categories, activity);
        categorySpinner.setAdapter(categoryAdapter);

        AnalysisLocationSpinnerAdapter locationAdapter =
                new AnalysisLocationSpinnerAdapter(this, locations, activity);
        locationSpinner.setAdapter(locationAdapter);

        // titles must be loaded before setupAdapter, which passes them as the column headers.
        titles = getResources().getStringArray(R.array.analysisTitles);

        // The adapter is created before the listeners are attached, because each listener calls
        // adapter.refresh.
        setupAdapter();

        // The initial names belong to the "all" entries, matching the position fields' starting
        // value of 0.
        selectedCategory = categories.get(0).getName();
        selectedLocation = locations.get(0).getName();
        // The flag is read from the checkbox's current state, so the first refresh matches what is
        // shown.
        showZeroQty = zeroCheckBox.isChecked();

        categorySpinner.setOnItemSelectedListener(
                new CategorySelectListener(this));

        locationSpinner.setOnItemSelectedListener(
                new LocationSelectListener(this));

        zeroCheckBox.setOnCheckedChangeListener(
                new ZeroQtyCheckListener(this));

        // First filtered display of the table.
        adapter.refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The previous adapter's header view is removed before setupAdapter builds the next
        // adapter.
        analysisListView.removeHeaderView(adapter.getHeaderView());
        setupAdapter();
    }

    private void setupAdapter() {
        // A fresh copy each time, so analysisList itself is never handed to an adapter.
        adapter = new TableAdapter2<InventoryAnalysis>(
                analysisListView, new ArrayList<InventoryAnalysis>(analysisList),
                activity, titles,
                getResources().getIntArray(R.array.analysisTitleWidths),
                new AnalysisRowBinder(this));
        adapter.setFilter(new AnalysisFilter(this));
        analysisListView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the entries inserted at index 0 in onActivityCreated.
        categories.remove(0);
        locations.remove(0);
    }
}
