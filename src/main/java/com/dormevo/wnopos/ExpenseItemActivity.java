/*
 * Manages expense items, which are edited against the list of expense categories. loadData starts
 * two background tasks with this activity, one for items and one for categories, both in onCreate
 * and again in every onResume, so they are fetched again after returning from the category screen.
 * Adding an item is refused while expenseCategories is empty. The add and edit dialogs share one
 * class, with a null item meaning a new one, and delete-all runs only after a confirmation dialog.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.ExpenseItemAdapter;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseItemDialog;
import com.dormevo.wnopos.facade.ExpenseCategoryFacade;
import com.dormevo.wnopos.facade.ExpenseItemFacade;

import java.util.ArrayList;
import java.util.List;

public class ExpenseItemActivity extends POSActivity implements
        AdapterView.OnItemClickListener {

    ListView listView;
    ExpenseItemFacade itemDb;
    ExpenseCategoryFacade categoryDb;
    List<ExpenseItem> items;
    List<ExpenseCategory> categories;
    ExpenseItem selectedItem;
    /**
     * The list starts empty rather than null, so the add check can run safely before the category
     * task has finished.
     */
    List<ExpenseCategory> expenseCategories = new ArrayList<>();

    // Shows the loaded items, or the empty view when there are none
    void showItemList() {
        // A new adapter over items is set on each call, and the empty view follows the list size.
        listView.setAdapter(new ExpenseItemAdapter(this, items));
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgr_table);
        setTitle(R.string.menuExpenseItem);

        itemDb = new ExpenseItemFacade(this);
        categoryDb = new ExpenseCategoryFacade(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // onResume also calls loadData, and Android runs it right after onCreate.
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.expense_item_group, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the items and categories
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean sc = true;

        if (item.getItemId() == R.id.menu_add) {
            // Without at least one category an item can't be assigned to one, so the
            // msgAddExpenseCategory message is shown instead.
            if (expenseCategories.isEmpty()) {
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.setMessage(getString(R.string.msgAddExpenseCategory));
                messageDialog.show();
            } else
                showItemDialog(null);
        } else if (item.getItemId() == R.id.menu_delete_all) {

            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitle(R.string.msgTitleExpenseItemDeleteAll);
            dialog.setConfirmListener(new ExpenseItemClearListener(this));
            dialog.show();

        } else {
            // After starting the category screen, the item still goes to the superclass, and that
            // result is returned.
            if (item.getItemId() == R.id.menu_add_category) {
                Intent inCategory = new Intent(this, ExpenseCategoryActivity.class);
                startActivity(inCategory);
            }
            sc = super.onOptionsItemSelected(item);
        }
        return sc;
    }

    private void showItemDialog(ExpenseItem ei) {
        // The dialog receives the category list for choosing the item's category; ei is null when
        // adding.
        ExpenseItemDialog dialog = new ExpenseItemDialog(this, ei, expenseCategories);
        dialog.setTitle(getString(R.string.menuExpenseItem));
        if (ei != null) {
            dialog.showDeleteButton();
        }
        // The name callback receives the same item, or null for a new one.
        dialog.setNameCallback(new ExpenseItemNameCallback(this, ei));
        dialog.setDeleteListener(new ExpenseItemDeleteDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is used directly as an index into items, so the adapter must list them in the
        // same order.
        selectedItem = items.get(position);
        showItemDialog(selectedItem);
    }

    private void loadData() {
        // Both tasks run on the thread-pool executor, so items and categories load at the same
        // time.
        new ProgressDialogTask(new ExpenseItemListCallback(this, (byte) 0),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        new ProgressDialogTask(new ExpenseCategoryLoader2(this, (byte) 0),
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

}
