/*
 * Lists the inventory vendors held by the owning InventoryActivity in a table with a header row,
 * shows a tip when there are none, and adds an Add action to the options menu. The first
 * onActivityCreated builds the adapter from the title array and wires row clicks. Later calls only
 * push the activity's current vendor list into that adapter. A click on a data row hands that
 * vendor to the activity's editor, and a configuration change rebuilds the adapter.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.InventoryVendor;

import java.util.List;

public final class InventoryVendorFragment extends Fragment implements OnItemClickListener
{
    private List<InventoryVendor> vendors;
    private TableAdapter2<InventoryVendor> adapter;
    private ListView listView;
    private InventoryActivity activity;
    private TextView tipView;
    /**
     * True until the first onActivityCreated has built the adapter; set in onCreate, so a new
     * fragment instance starts over.
     */
    private boolean firstLoad;
    private View rootView;
    private String[] titles;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        firstLoad = true;
    }

    @Override
    public void onAttach(Activity activity)
    {
        this.activity = (InventoryActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept and returned again on later calls, so the same list, tip view
        // and click wiring are reused.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_inventory_table_with_tip, container, false);
            listView = (ListView) rootView.findViewById(R.id.lv_table);
            tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        vendors = activity.getVendors();
        if (firstLoad)
        {
            activity.setTitle(R.string.inventoryVendor);
            titles = getResources().getStringArray(R.array.vendorTitles);
            createAdapter();
            listView.setOnItemClickListener(this);
            firstLoad = false;
        }
        else
        {
            // Later passes reuse the adapter and only hand it the activity's current list, which
            // may be a different list object.
            adapter.setAllItems(vendors);
        }

        // A null or empty list shows the tip; the table itself stays in place.
        if (vendors == null || vendors.size() == 0)
        {
            tipView.setVisibility(View.VISIBLE);
        }
        else
        {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // add button
        MenuItem mi = menu.add(9, 0, 0, R.string.menuAdd);
        // Always shown on the action bar, with its text beside the icon.
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        mi.setIcon(R.drawable.add);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {
        // Positions count the header as row 0, so data rows are offset by one: position 3 opens
        // the vendor at index 2.
        switch (position)
        {
            // position 0 is the header row
            case 0:
                break;
            default:
                activity.showVendorEditor(adapter.getItems().get(position - 1));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The old adapter's header is taken off the list first, so it does not remain once
        // createAdapter binds a new adapter to the same ListView.
        listView.removeHeaderView(adapter.getHeaderView());
        createAdapter();
    }

    private void createAdapter()
    {
        // Column widths are read from resources on each call, so a rebuild after a configuration
        // change uses the values for the new configuration; the titles stay as read on first load.
        adapter = new TableAdapter2<>(listView, vendors, activity, titles,
                getResources().getIntArray(R.array.vendorTitleWidths), new VendorRowFiller(this));
        listView.setAdapter(adapter);
    }

}
