/*
 * Lists customers, with search, sorting, CSV import and export, delete-all and a pick mode for
 * payment. allCustomers holds the full set and filteredCustomers the rows currently shown; the
 * static helpers rebuild filteredCustomers from allCustomers, toggle emptyView and call
 * notifyDataSetChanged on the adapter. Each onResume starts CustomerLoadCallback inside a
 * ProgressDialogTask on the thread pool, and delete-all and import run their callbacks the same
 * way. The click listener is chosen once in onCreate from the actionType extra. Sorting and export
 * act on filteredCustomers, so they follow the current search.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.CustomerService;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class CustomerActivity extends POSActivity {


    /**
     * Cleared and refilled in place by the helpers below, never replaced; sorting and export work
     * on this list.
     */
    List<Customer> filteredCustomers;
    /**
     * The full set that filterCustomers and showAllCustomers copy from; the search only reads it.
     */
    List<Customer> allCustomers;
    CustomerListAdapter adapter;
    /**
     * -1 means no row is selected; showAllCustomers and the add action reset it to that value.
     */
    int selectedPosition = -1;
    TextView emptyView;
    CustomerService helper;
    //listView displays Customer lists, it is found by its ID
    private ListView listView;
    private String actionType;
    private FragmentManager fragmentManager;
    //if actionType equals contextPay, click the list for pay.
    private AdapterView.OnItemClickListener contextPayListener = new CustomerPickListener(this);
    //default list click listener
    private AdapterView.OnItemClickListener defaultListener = new CustomerDetailListener(this);
    /**
     * Holds the path of the last export attempt, so the success and failure messages can name the
     * file.
     */
    private String exportPath;

    //Deletes all customers in the background
    static void deleteAllCustomers(CustomerActivity activity) {
        ProgressDialogTask task = new ProgressDialogTask(new CustomerDeleteCallback(activity, (byte) 0), activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    //Filters the customers that have a tel number by tel or name
    static void filterCustomers(CustomerActivity activity, String query) {
        // Clearing first keeps the results of an earlier query from piling up, since the list is
        // refilled in place.
        activity.filteredCustomers.clear();
        // An empty query shows every customer, including those with no tel number.
        if ("".equals(query)) {
            activity.filteredCustomers.addAll(activity.allCustomers);
        } else {
            // Pattern.quote makes the query match literally, so characters such as + or ( in a
            // phone number are not read as regex syntax; case is ignored.
            Pattern pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
            for (Customer c : activity.allCustomers) {
                // Customers without a tel number are skipped even when their name matches: with
                // query ann, a customer named Joanna with tel 555 is kept, but a Joanna with no
                // tel is not.
                if (!TextUtils.isEmpty(c.getTel())) {
                    if (pattern.matcher(c.getTel()).find()) {
                        activity.filteredCustomers.add(c);
                        // continue keeps a customer whose tel and name both match from being added
                        // twice.
                        continue;
                    }
                    if (pattern.matcher(c.getName()).find()) {
                        activity.filteredCustomers.add(c);
                    }
                }
            }
        }
        if (activity.filteredCustomers.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
    }

    //Imports the customers from the chosen file in the background
    static void importCustomers(CustomerActivity activity, String fileName) {
        ProgressDialogTask task = new ProgressDialogTask(new CustomerCsvImporter(activity, fileName), activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    //Clears the selection and shows all customers again
    static void showAllCustomers(CustomerActivity activity) {
        // Reset first, since the row at the old position may now hold a different customer.
        activity.selectedPosition = -1;
        activity.filteredCustomers.clear();
        activity.filteredCustomers.addAll(activity.allCustomers);
        if (activity.filteredCustomers.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Create activity Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set the title for current page
        this.setTitle(R.string.prefCustomerTitle);
        //Set the layout file for the view
        setContentView(R.layout.fragment_customer);
        //get The listView by ID
        listView = (ListView) findViewById(R.id.customerListView);
        emptyView = (TextView) findViewById(R.id.emptyView);
        //Initialize the CustomService Helper
        helper = new CustomerService(this);
        //Initialize Customer List for filteredCustomers;
        filteredCustomers = new ArrayList<>();
        //Initialize Customer List for allCustomers;
        allCustomers = new ArrayList<>();
        //Create a new Customer Adapter;
        adapter = new CustomerListAdapter(this, (byte) 0);
        //Set Adapter for List;
        listView.setAdapter(adapter);
        //GET the bundle

        Bundle bData = this.getIntent().getExtras();
        // getExtras returns null when the intent carried no extras; actionType then stays null and
        // the default listener is chosen.
        if (bData != null) {
            actionType = bData.getString("actionType");
        }
        //if there is contextPay, use contextPayListener for the list
        if ("contextPay".equals(actionType)) {
            listView.setOnItemClickListener(contextPayListener);
        } else {
            //otherwise use the default listener for the list
            listView.setOnItemClickListener(defaultListener);
        }
    }

    /*
     * On resume, load the customers from the database.
	 */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the list is reloaded every time the activity comes back to the
        // foreground.
        ProgressDialogTask task = new ProgressDialogTask(new CustomerLoadCallback(this, (byte) 0), this, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

    }


    /**
     * Inflates the customer menu and sets up the search view.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflator = getMenuInflater();
        inflator.inflate(R.menu.customer, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // MenuItemCompat fetches the support SearchView from the menu item; CustomerSearchListener
        // gets the query text, and the hint tells the user that tel or name is searched.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setQueryHint(getString(R.string.hintTelOrName));
        mSearchView.setOnQueryTextListener(new CustomerSearchListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    ///check which item was clicked on option menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        if (item.getItemId() == R.id.menu_add) { //add button is selected

            // Launch the activity to let user add a new customer
            Intent intent = new Intent(this, CustomerDetailActivity.class);
            // The cast holds only while allCustomers is an ArrayList, as onCreate creates it; the
            // full list goes along, not the filtered one.
            intent.putParcelableArrayListExtra("bundleCustomerList", (ArrayList<? extends Parcelable>) allCustomers);
            // A negative request code means no result comes back to onActivityResult; the list is
            // refreshed by the reload in onResume instead.
            startActivityForResult(intent, -1);
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        } else if (item.getItemId() == android.R.id.home) { //home button is selected
            // finish runs before super, and b takes whatever super returns.
            this.finish();
            b = super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.menu_sort_by_phone) { //sort by phone selected
            // Only filteredCustomers is sorted, so the next search or showAllCustomers copies from
            // allCustomers again in its own order and the sort is lost.
            Collections.sort(filteredCustomers, new CustomerTelComparator(this));
            adapter.notifyDataSetChanged();
            b = super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.menu_sort_by_name) { //sort by name selected

            Collections.sort(filteredCustomers, new CustomerNameComparator(this));
            adapter.notifyDataSetChanged();
            b = super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.menu_import) { //import selected

            if (Environment.getExternalStorageDirectory().canWrite()) {
                File folder = new File(StoragePaths.exportImportDir);
                // Files written by exportCustomers start with customer_ and end in .csv, so they
                // appear in this list.
                String[] files = FileHelper.findFiles(folder, "customer[\\w\\W]*.csv");
                if (files != null && files.length > 0) {

                    // files.length - 1 preselects the last entry: with three files, index 2 is
                    // checked. The listener is given the same array.
                    SingleChoiceDialog dialog = new SingleChoiceDialog(this, files,
                            files.length - 1);
                    dialog.setTitle(R.string.chooseImportfile);
                    dialog.setChoiceListener(new CustomerSortListener(this,files));
                    dialog.show();

                } else {
                    // A null result and an empty array are both treated as no file to import.
                    Toast.makeText(this, R.string.noImportfile, Toast.LENGTH_LONG).show();

                }
            } else {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle(R.string.SDFailMsg);
                dialog.show();

            }
        } else if (item.getItemId() == R.id.menu_export) { //export selected
            // Exports only the rows currently shown, so an active search limits what is written.
            exportCustomers(filteredCustomers);
        } else if (item.getItemId() == R.id.menu_delete_all) { //delete all selected
            // Only opens a confirmation; CustomerChangeListener handles the confirm action.
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitle(R.string.msgTitleCustomerDeleteAll);
            dialog.setConfirmListener(new CustomerChangeListener(this));
            dialog.show();
            b = super.onOptionsItemSelected(item);
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }


    //Method to export customers to certain path
    private void exportCustomers(List<Customer> customers) {
        // An empty list writes no file and only shows a toast.
        if (customers.size() > 0) {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                // Seven column titles in the same order as the seven fields of each row built
                // below; a change to one needs the same change to the other.
                String[] titles = {getString(R.string.lbName),
                        getString(R.string.lbAddress1),
                        getString(R.string.lbAddress2),
                        getString(R.string.lbAddress3),
                        getString(R.string.lbZipCode),
                        getString(R.string.lbTel),
                        getString(R.string.lbEmail)};

                List<String[]> content = new ArrayList<>();
                for (Customer c : customers) {
                    String[] row = {c.getName(), c.getAddress1(),
                            c.getAddress2(), c.getAddress3(),
                            c.getZipCode(), c.getTel(), c.getEmail()};
                    content.add(row);
                }
                // Names the file after the current date and time from DateUtil, and the customer_
                // prefix lets the import menu find it again.
                exportPath = StoragePaths.exportImportDir + "/customer_"
                        + DateUtil.getCurrentDateTime() + ".csv";
                File folder = new File(StoragePaths.exportImportDir);
                // The return value of mkdirs is ignored, since it is false when the folder already
                // exists.
                folder.mkdirs();
                try {
                    CsvWriter.write(exportPath, titles, content);
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setMessage(getString(R.string.exportSucessMsg) + " "
                            + exportPath);
                    dialog.show();
                } catch (Resources.NotFoundException e) {
                    String fileNotFound = getString(R.string.fileNotFoundMsg);
                    Toast.makeText(this, fileNotFound + " " + exportPath, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                } catch (SQLException e) {

                    // A SQLException is only logged and sent to ACRA; the user sees no message.
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.fileNotFoundMsg) + " " + exportPath, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                }

            } else {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle(R.string.SDFailMsg);
                dialog.show();

            }

        } else {
            Toast.makeText(this, R.string.empty, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is passed on to the fragment in contentFragment; other results stop
        // at the superclass.
        if (requestCode == 2) {
            fragmentManager = getSupportFragmentManager();
            fragmentManager.findFragmentById(R.id.contentFragment).onActivityResult(requestCode, resultCode, data);
        }
    }


}
