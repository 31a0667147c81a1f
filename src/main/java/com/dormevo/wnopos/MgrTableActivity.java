package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.TableEditDialog;
import com.dormevo.wnopos.facade.TableFacade;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Management screen for tables. Tapping a row opens it for editing, dragging a row changes the
 * order, and the menu adds a table or deletes all of them.
 */
public class MgrTableActivity extends POSActivity implements
		AdapterView.OnItemClickListener {
	DragSortListView listView;
	List<Table> tables = new ArrayList<Table>();
	List<TableGroup> tableGroups = new ArrayList<TableGroup>();
	TableFacade tableService;
	TableListAdapter tableAdapter;

	/**
	 * Rebuilds the adapter from tables. The empty label shows only when the list has no tables.
	 */
	final void showTables() {
		tableAdapter = new TableListAdapter(this, this, tables);
		listView.setAdapter(tableAdapter);
		TextView emptyView = (TextView) findViewById(R.id.emptyView);
		if (tables.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Saves the whole table list in one request.
	 */
	final void saveTables() {
		new ProgressDialogTask(new TableListSaveTask(this, tables), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * Sends the id-to-sequence map of a reordered list.
	 */
	final void updateSequence(Map<String, Integer> sequenceMap) {
		new ProgressDialogTask(new TableSortSaveTask(this, sequenceMap), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mgr_table_list);
		setTitle(R.string.prefTableTitle);
		tableService = new TableFacade(this);

		listView = (DragSortListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setDropListener(new TableDragSortListener(this));

		// The groups are needed by the edit dialog; with none, the group screen is offered.
		new ProgressDialogTask(new TableGroupEmptyCheckTask(this, (byte) 0), this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		new ProgressDialogTask(new TableFetchTask(this, (byte) 0), this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mgr_table, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add) {
			// A null table opens the dialog for creating a new table.
			TableEditDialog dialog = new TableEditDialog(this, null, tableGroups);
			dialog.setTitle(R.string.lbTable);
			dialog.setConfirmListener(new TableSelectListener(this));
			dialog.show();
			return true;
		} else if (item.getItemId() == R.id.menu_delete_all) {
			ConfirmDialog2 dialog = new ConfirmDialog2(this);
			dialog.setTitle(R.string.dlgTitleTableDeleteAll);
			dialog.setConfirmListener(new TableClearAllListener(this));
			dialog.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Table table = tables.get(position);
		TableEditDialog dialog = new TableEditDialog(this, table, tableGroups);
		dialog.setTitle(R.string.lbTable);
		dialog.showDeleteButton();
		dialog.setConfirmListener(new TableSelectedCallback(this));
		dialog.setDismissListener(new TableDeleteAction(this, table));
		dialog.show();
	}
}
