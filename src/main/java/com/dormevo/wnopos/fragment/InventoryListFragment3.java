/*
 * Inventory table screen: it builds a TableAdapter2 over a copy of the activity's items, with
 * InventoryRowBinder drawing the rows and CategoryFilterListener hiding items outside
 * categoryFilter. The options menu offers add, import, export and one entry per category. Export
 * writes the activity's items to a timestamped CSV in the export/import folder. Import lists the
 * matching CSV files there and passes the user's choice through ImportFileListener and
 * ExportFilterCallback, which store selectedCategory and selectedLocation here for the importer.
 * firstLoad makes setup run once, and later onActivityCreated calls only push refreshed items into
 * the adapter.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.facade.InventoryFacade;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

/**
 * 
 * This is a fragment of inventory list.
 * 
 */
public final class InventoryListFragment3 extends Fragment implements AdapterView.OnItemClickListener {

    List<Field> categories;
    List<Field> locations;

    /**
     * Column titles from R.array.itemTitles, loaded on first load and reused when the adapter is
     * rebuilt.
     */
    private String[] titles;
    InventoryActivity activity;
    InventoryFacade service;
    List<InventoryItem> items;
    TableAdapter2<InventoryItem> adapter;
    /**
     * selectedCategory and selectedLocation are written by ExportFilterCallback just before an
     * import starts.
     */
    Field selectedCategory;
    /**
     * Starts as the all-categories string, which CategoryFilterListener treats as no filtering.
     */
    String categoryFilter;
    Field selectedLocation;
    private boolean firstLoad;
    private ListView listView;
    /**
     * the view shown when the list is empty
     */
    private TextView tipView;
    private View rootView;

    /**
     * path of the exported CSV file
     */
    private String exportPath;

    /**
     * rebuild the list after a configuration change
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old adapter's header view is removed from the list view before setupAdapter attaches
        // a new adapter.
        listView.removeHeaderView(adapter.getHeaderView());
        setupAdapter();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup in onActivityCreated runs only while this is true.
        this.firstLoad = true;
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (InventoryActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and the same root is returned later, so listView, tipView and
        // the adapter stay the same objects across view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_inventory_table_with_tip, container, false);
            listView = (ListView) rootView.findViewById(R.id.lv_table);
            tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        }
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Items are fetched again on every call, so edits made through the activity show up when
        // this fragment returns.
        items = activity.getInventoryItems();
        if (firstLoad) {
            activity.setTitle(R.string.inventoryItem);
            categories = activity.getCategories();
            locations = activity.getLocations();
            service = new InventoryFacade(activity);
            titles = getResources().getStringArray(R.array.itemTitles);
            categoryFilter = getString(R.string.inventoryAnalysisAllCate);
            setupAdapter();
            listView.setOnItemClickListener(this);

            firstLoad = false;
        } else {
            // Later calls keep the existing adapter and hand it the refreshed list.
            adapter.setAllItems(items);

        }
        // if there is no item, show the tip view
        if (items == null || items.size() == 0) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

    }


    private void setupAdapter() {
        // The row binder, filter and column widths are tied to this adapter, so they are all
        // rebuilt together.
        // The adapter filters a list of its own, so the activity's items stay whole.
        adapter = new TableAdapter2<InventoryItem>(listView, new ArrayList<InventoryItem>(items), activity, titles, getResources().getIntArray(R.array.itemTitleWidths), new InventoryRowBinder(this));
        adapter.setFilter(new CategoryFilterListener(this));
        listView.setAdapter(adapter);
    }

    public void setCategoryFilter(String categoryFilter) {
        // CategoryFilterListener reads this field from the fragment, so it must change before
        // refresh is called.
        this.categoryFilter = categoryFilter;
        adapter.refresh();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 does nothing; every other position is passed to adapter.getItem unchanged and
        // opened in the editor.
        switch (position) {
            case 0:
                break;
            default:
                InventoryItem item = (InventoryItem) adapter.getItem(position);
                activity.showItemEditor(item);
                break;
        }

    }

    public void onCreateOptionsMenu(final Menu menu, MenuInflater menuInflater) {
        // Menu ids 0–3 are add, import, export and all categories. Category entries use their id +
        // 4, narrowed to int, so they never take one of those. Example: category id 5 gives menu id 9.
        MenuItem addItem = menu.add(0, 0, 0, R.string.menuAdd);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        addItem.setIcon(R.drawable.add);

        MenuItem importItem = menu.add(0, 1, 0, R.string.menuImport);
        importItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        importItem.setIcon(R.drawable.import_item);

        MenuItem exportItem = menu.add(0, 2, 0, R.string.menuExport);
        exportItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        exportItem.setIcon(R.drawable.export);
        // This entry's title is the same string that CategoryFilterListener treats as no filter.
        menu.add(0, 3, 0, getString(R.string.inventoryAnalysisAllCate)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        for (int i = 0; i < categories.size(); i++) {
            menu.add(0, (int) (categories.get(i).getId() + 4), 0, categories.get(i).getName()).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    /**
     * export item data to sd card by CSV file
     */
    public void exportItems() {
        // Reads the activity's current list; with no items, a toast is shown and nothing is
        // written.
        items = activity.getInventoryItems();
        if (items.size() <= 0) {

            Toast.makeText(activity, R.string.empty, Toast.LENGTH_LONG).show();
            return;
        }
        //if external storage isn't writable, show an error
        boolean canRead = Environment.getExternalStorageDirectory().canWrite();
        if (!canRead) {
            MessageDialog messageSDFail = new MessageDialog(activity);
            messageSDFail.setTitle(R.string.SDFailMsg);
            messageSDFail.show();
            return;
        }
        // CSV column order is name, stock unit, purchase unit, rate, warm quantity.
        String[] headers = new String[5];
        headers[0] = getString(R.string.inventoryItemName);
        headers[1] = getString(R.string.inventoryItemStockUnit);
        headers[2] = getString(R.string.inventoryItemPurchaseUnit);
        headers[3] = getString(R.string.inventoryItemPurchaseStockRate);
        headers[4] = getString(R.string.inventoryItemWarmQty);
        List<String[]> contents = new ArrayList<String[]>();
        for (InventoryItem item : items) {
            // Numbers are written as Java's default double text; for example, a rate of 12.5 gives
            // "12.5" and 3 gives "3.0".
            contents.add(new String[]{item.getItemName(), item.getStockUnit(), item.getPurchaseUnit(), item.getPurchaseStockRate() + "", item.getWarmQty() + ""});
        }
        // save to the export folder
        exportPath = StoragePaths.exportImportDir +"/inventory_item_"
                + DateUtil.getTimestamp() + ".csv";
        // mkdirs creates the folder and any missing parents before CsvWriter writes into it.
        File exportCheckFile = new File(StoragePaths.exportImportDir);
        exportCheckFile.mkdirs();
        // if output has something wrong, give out a tip
        try {
            if (false) {
                throw (SQLException) null;
            }
            CsvWriter.write(exportPath, headers,
                    contents);
            MessageDialog messageExport = new MessageDialog(activity);
            messageExport.setMessage(getString(R.string.exportSucessMsg) + " " + exportPath);
            messageExport.show();
        } catch (Resources.NotFoundException e) {
            Toast.makeText(activity, getString(R.string.fileNotFoundMsg) + " " + exportPath, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (SQLException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        } catch (IOException e) {
            Toast.makeText(activity, getString(R.string.fileNotFoundMsg) + " " + exportPath, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
    }

    // look for the file and shown in dialog
    public void importItems() {
        // Regex for exported file names: [\\w\\W]* matches any run of characters, and the
        // unescaped dot before csv matches any single character.
        String fileTag = "inventory_item[\\w\\W]*.csv";

        // the export/import folder
        File iRadarFileFolder = new File(StoragePaths.exportImportDir);

        // names of the inventory item CSV files in that folder
        String[] paths = FileHelper.findFiles(iRadarFileFolder, fileTag);

        if (paths != null && paths.length > 0) {
            // Displays the dialog in which the user can select the import file
            SingleChoiceDialog inventoryFileDlg = new SingleChoiceDialog(activity, paths, paths.length - 1);
            inventoryFileDlg.setTitle(R.string.chooseImportfile);

            inventoryFileDlg.setConfirmListener(new ImportFileListener(this, paths));
            //  Displays the alert dialog box
            inventoryFileDlg.show();
        } else {
            Toast.makeText(activity, R.string.noImportfile, Toast.LENGTH_LONG).show();
        }

    }

}
