/*
 * Holds the categories in a list that CategoryListTask, started in onCreate, fills, and
 * initListAndSettings turns that list into the drag-sort list's adapter. Reordering, importing,
 * adding, editing and deleting each go through a helper task or listener that is given this
 * activity. Each background task is wrapped in a ProgressDialogTask and run on AsyncTask's thread
 * pool, so more than one can run at the same time.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.util.FileHelper;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.dialog.CategoryEditDialog;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.CategoryFacade;
import com.dormevo.wnopos.util.StoragePaths;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Management screen for the menu categories. Tapping a row opens it for editing, dragging a row
 * changes the order, and the menu adds a category, imports categories from a CSV file or deletes
 * all of them.
 */
public class MgrCategoryActivity extends POSActivity implements
		AdapterView.OnItemClickListener {
	DragSortListView listView;
	List<Category> categories = new ArrayList<Category>();
	CategoryFacade categoryService;
	CategoryListAdapter adapter;

	/**
	 * Rebuilds the adapter from categories. The empty label shows only when there is none.
	 */
	final void initListAndSettings() {
		// The adapter is built over the same categories list this field holds, so a row position
		// in onItemClick indexes that list directly.
		adapter = new CategoryListAdapter(this, this, categories);
		listView.setAdapter(adapter);
		TextView emptyView = (TextView) findViewById(R.id.emptyView);
		// Zero categories shows the empty label; one or more hides it.
		if (categories.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the id-to-sequence map of a reordered list.
	 */
	final void updateSequence(Map sequenceMap) {
		// The map goes to the save task unchanged; this method neither reads nor checks it.
		new ProgressDialogTask(new CategoryMapSaveTask(this, sequenceMap), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * Reads the categories of a CSV file and adds them.
	 */
	final void importFile(String path) {
		new ProgressDialogTask(new CategoryImportTask(this, path), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mgr_category_list);
		setTitle(R.string.prefCategoryTitle);
		categoryService = new CategoryFacade(this);

		listView = (DragSortListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setDropListener(new CategoryDragListener(this));

		// Until this load finishes, categories is the empty list made at construction.
		new ProgressDialogTask(new CategoryListTask(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mgr_category, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add) {
			// A null category opens the dialog for creating a new one.
			CategoryEditDialog dialog = new CategoryEditDialog(this, null);
			dialog.setConfirmListener(new CategorySelectListener(this));
			dialog.show();
			return true;
		} else if (item.getItemId() == R.id.menu_import) {
			// [\\w\\W]* matches any run of characters, so names such as category.csv or
			// category-2.csv qualify; only files in the export/import directory are searched.
			String[] fileList = FileHelper.findFiles(new File(StoragePaths.exportImportDir),
					"category[\\w\\W]*.csv");
			// A null result and an empty array are treated alike, and both lead to the no-file
			// message.
			if (fileList != null && fileList.length > 0) {
				// The last file in the list is preselected; with three files that is index 2.
				SingleChoiceDialog dialog = new SingleChoiceDialog(this, fileList, fileList.length - 1);
				dialog.setTitle(R.string.chooseImportfile);
				dialog.setConfirmListener(new FileSelectListener(this, fileList));
				dialog.show();
			} else {
				Toast.makeText(this, R.string.noImportfile, Toast.LENGTH_LONG).show();
			}
			return true;
		} else if (item.getItemId() == R.id.menu_delete_all) {
			ConfirmDialog2 dialog = new ConfirmDialog2(this);
			dialog.setTitle(R.string.dlgTitleCategoryDeleteAll);
			// Deleting everything runs only through this confirmation's listener; no delete
			// happens in this method.
			dialog.setConfirmListener(new CategoryLoadListener(this));
			dialog.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This assumes the adapter rows are still in the same order as categories, which holds as
		// long as the adapter is rebuilt from this list after each change.
		Category category = categories.get(position);
		CategoryEditDialog dialog = new CategoryEditDialog(this, category);
		// Only an existing category gets a delete button; the add path in the menu opens the
		// dialog without one.
		dialog.showDeleteButton();
		dialog.setConfirmListener(new CategoryUpdateListener(this));
		// The dismiss listener is given the tapped category itself, while the confirm listener is
		// given only the activity.
		dialog.setDismissListener(new CategoryDeleteListener(this, category));
		dialog.show();
	}
}
