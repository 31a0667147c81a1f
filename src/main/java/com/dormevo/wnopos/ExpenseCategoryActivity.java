/*
 * Manages expense categories. A background loader given this activity supplies the list, tapping a
 * row opens a name dialog for that category, and the menu either adds a new category or clears
 * them all after confirmation. One dialog class serves both adding and editing, and the only
 * difference is the name passed in: an empty string means a new category. userTypes holds the
 * categories shown and is read by position when a row is clicked.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.ExpenseCategoryAdapter;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.ExpenseCategoryDialog;
import com.dormevo.wnopos.facade.ExpenseCategoryFacade;

import java.util.List;

public class ExpenseCategoryActivity extends POSActivity implements
        AdapterView.OnItemClickListener {

    ListView lvListView;
    ExpenseCategoryFacade categoryDb;
    List<ExpenseCategory> userTypes;
    ExpenseCategory selectedCategory;

    // Shows the loaded categories, or the empty view when there are none
    void showCategoryList() {
        // A new adapter over userTypes is set on each call, and the empty view is shown or hidden
        // according to the list size.
        lvListView.setAdapter(new ExpenseCategoryAdapter(this, userTypes));
        TextView emptyView = (TextView) findViewById(R.id.emptyView);
        if (userTypes.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgr_table);
        setTitle(R.string.menuExpenseCategory);

        categoryDb = new ExpenseCategoryFacade(this);
        lvListView = (ListView) findViewById(R.id.listView);
        // The click listener is attached before the loader starts, so it is already in place when
        // rows appear.
        lvListView.setOnItemClickListener(this);
        new ProgressDialogTask(new ExpenseCategoryListLoader(this), this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectedCategory = userTypes.get(position);
        showCategoryDialog(selectedCategory.getName());
    }

    private void showCategoryDialog(String name) {
        ExpenseCategoryDialog dialog = new ExpenseCategoryDialog(this, name);
        dialog.setTitle(getString(R.string.menuExpenseCategory));

        // An empty name means add mode, which hides the delete button. The name callback also
        // receives the original name, which is empty when adding.
        if (!name.equals("")) {
            dialog.showDeleteButton();
        }
        dialog.setNameCallback(new ExpenseCategoryNameCallback(this, name));
        dialog.setDeleteListener(new ExpenseCategoryDeleteDialogListener(this,
                dialog));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.mgr_table_group_for_category, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean sc = true;
        // Add and delete-all return true directly; any other item is passed to the superclass, and
        // its result is returned.
        if (item.getItemId() == R.id.menu_add) {
            showCategoryDialog("");
        } else if (item.getItemId() == R.id.menu_delete_all) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitle(R.string.msgTitleExpenseItemDeleteAll);
            dialog.setConfirmListener(new ExpenseCategoryClearListener(this));
            dialog.show();
        } else {
            sc = super.onOptionsItemSelected(item);
        }
        return sc;
    }
}
