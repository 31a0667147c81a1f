/*
 * Item management screen: a grid of categories above a drag-sortable list of the selected
 * category's items, with menu actions to add, import, export, delete all and set taxes. Its
 * package-private fields, such as categories, items, categoryId and the adapters, are state shared
 * with the listeners and callbacks of this package. Order matters: onAttach stores the activity,
 * onCreateView finds the views, onActivityCreated sets the data provider and company, and onResume
 * then loads the categories. Server work runs through ProgressDialogTask on the thread pool
 * executor.
 */
package com.dormevo.retailpos.item;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.util.FileHelper;
import com.dormevo.retailpos.MgrItemActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.DragListAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.ReportDataProvider;
import com.dormevo.wnopos.util.StoragePaths;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MgrItemFragment extends Fragment implements AdapterView.OnItemClickListener {

    MgrItemActivity activity;
    private View view;

    /**
     * Static, so the callbacks reach it as MgrItemFragment.apiService; it is set again in
     * onActivityCreated.
     */
    static ReportDataProvider apiService;
    private Company company;
    List<Category> categories;
    List<Item> items;
    /**
     * Id of the category whose items are shown; delete-all and export act on it.
     */
    long categoryId;
    /**
     * Path of the last export, set by ExportCallback.
     */
    String exportPath;

    GridView categoryGrid;
    CategoryAdapter categoryAdapter;

    DragSortListView itemListView;
    DragListAdapter<Item> itemAdapter;

    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The editing actions are made visible only when the activity is not read-only; otherwise
        // they are left as the menu defines them.
        if (!activity.isReadOnly()) {
            menu.findItem(R.id.menu_add).setVisible(true);
            menu.findItem(R.id.menu_tax).setVisible(true);
            menu.findItem(R.id.menu_delete_all).setVisible(true);
            menu.findItem(R.id.menu_export).setVisible(true);
            menu.findItem(R.id.menu_import).setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            // A null item opens the editor for a new item.
            activity.openItemEditor(null);
            return true;
        } else if (item.getItemId() == R.id.menu_import) {
            // Get all the *.csv file name
            String[] fileNames = FileHelper.findFiles(new File(StoragePaths.exportImportDir),
                    "item[\\w\\W]*.csv");
            // does not find any matched file.
            if (fileNames == null || fileNames.length <= 0) {
                Toast.makeText(activity, R.string.noImportfile, Toast.LENGTH_LONG).show();
            } else {
                // let the user choose a file, the last one preselected.
                SingleChoiceDialog fragement = new SingleChoiceDialog(activity, fileNames,
                        fileNames.length - 1);
                // The dialog preselects the last file found, so with three files index 2 starts
                // checked.
                fragement.setTitle(R.string.chooseImportfile);
                fragement.setConfirmListener(new ImportSelectListener(this, fileNames));
                fragement.show();
            }
            return true;
        } else if (item.getItemId() == R.id.menu_export) {
            // Export runs asynchronously, and ExportCallback shows the outcome.
            new ProgressDialogTask(new ExportCallback(this), activity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, null);
            return true;

        } else if (item.getItemId() == R.id.menu_delete_all) {

            // Deletion starts only after the user confirms, through DeleteAllListener.
            ConfirmDialog2 dialog = new ConfirmDialog2(activity);
            dialog.setTitle(R.string.dlgTitleItemDeleteAll);
            dialog.setConfirmListener(new DeleteAllListener(this));
            dialog.show();
            return true;

        } else if (item.getItemId() == R.id.menu_tax) {

            List<String> list = new ArrayList<String>();
            // Only tax names that are set appear in the list, so a company with only tax 1 and tax
            // 3 named shows two entries.
            if (!TextUtils.isEmpty(company.getTax1Name())) {
                list.add(company.getTax1Name());
            }
            if (!TextUtils.isEmpty(company.getTax2Name())) {
                list.add(company.getTax2Name());
            }
            if (!TextUtils.isEmpty(company.getTax3Name())) {
                list.add(company.getTax3Name());
            }
            String[] taxNames = list.toArray(new String[list.size()]);

            // Every box starts unchecked, and the choice goes to TaxSelectListener2.
            MultiChoiceDialog fragement = new MultiChoiceDialog(activity, taxNames, new boolean[] {
                    false, false, false });
            fragement.setTitle(R.string.chooseCategoryTax);
            fragement.setConfirmListener(new TaxSelectListener2(this));
            fragement.show();

            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a MgrItemActivity; any other host throws
        // ClassCastException here.
        this.activity = (MgrItemActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mgr_item, container, false);
        categoryGrid = (GridView) view.findViewById(R.id.gridview_item_name);
        itemListView = (DragSortListView) view.findViewById(R.id.listView);
        emptyView = (TextView) view.findViewById(R.id.emptyView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setTitle(R.string.prefItemTitleRetail);
        // Initializing
        apiService = activity.getDataProvider();
        // The company, read from the application, supplies the tax names for the tax menu.
        final POSApp app = (POSApp) activity.getApplicationContext();
        this.company = app.getCompany();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so both lists reflect changes made while the fragment was not
        // showing.
        loadItems();
    }

    public void loadItems() {
        new ProgressDialogTask(new LoadItemsCallback(this), activity).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    void updateItemList() {
        // A new adapter is built only when the category has items; otherwise the list is hidden
        // and the empty text is shown.
        if (items.size() > 0) {

            itemAdapter = new ItemSortAdapter(this, activity, items);

            itemListView.setDropListener(new ItemDragListener(this));
            itemListView.setAdapter(itemAdapter);
            itemListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

        } else {
            itemListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Set in both branches, so the listener stays attached even while the list is hidden.
        itemListView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A grid tap switches the shown category, updating the items, id and index together with
        // the activity's copies, in the same way LoadItemsCallback does on load.
        items = categories.get(position).getItemList();
        categoryAdapter.notifyDataSetChanged();
        updateItemList();
        categoryId = categories.get(position).getId();
        activity.setCategoryId(categoryId);
        activity.setItems(items);
        // The stored index is what later loads use to select this category again.
        activity.setCategoryIndex(position);

    }

    /**
     * When item sequence is changed, save the new item sequence.
     * 
     * @param sequences
     *            all the mapping of item and their sequence
     */
    public void saveSequence(Map<String, Integer> sequences) {
        // MapServiceTask receives the id-to-sequence map built by ItemSortAdapter.reload.
        new ProgressDialogTask(new MapServiceTask(this, sequences), getActivity())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

}
