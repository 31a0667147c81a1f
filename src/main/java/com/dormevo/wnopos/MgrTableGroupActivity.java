/*
 * Lists table groups for management and opens dialogs to add, edit, delete or clear them. onCreate
 * builds the facade, copies the app's printer settings into a sorted list, and starts
 * TableGroupFetchTask behind a progress dialog. showTableGroups binds tableGroups to the list and
 * switches the empty view on or off. Taps and menu items open TableGroupDialog or ConfirmDialog2
 * with listener objects that receive this activity, and each dialog gets the same sorted
 * printerSettings list.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.TableGroupListAdapter;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.TableGroupDialog;
import com.dormevo.wnopos.facade.TableGroupFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MgrTableGroupActivity extends POSActivity implements
		AdapterView.OnItemClickListener {
	ListView listView;
	/**
	 * The groups on screen. List positions index this list directly, so the adapter and
	 * onItemClick must both see the same list.
	 */
	List<TableGroup> tableGroups;
	TableGroupFacade tableGroupService;

	/**
	 * Taken once in onCreate and not rebuilt in this class, so every dialog opened later reuses
	 * this snapshot.
	 */
	private List<POSPrinterSetting> printerSettings;

	final void showTableGroups() {
		listView.setAdapter(new TableGroupListAdapter(this, tableGroups));
		TextView emptyView = (TextView) findViewById(R.id.emptyView);
		// tableGroups must be non-null before this runs. The empty view is visible only when the
		// list has no groups.
		if (tableGroups.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mgr_table);
		setTitle(R.string.prefTableGroupTitle);
		tableGroupService = new TableGroupFacade(this);

		Map<Integer, POSPrinterSetting> map = app.getPrinterSettings();
		// The values are copied into a new list so sorting does not reorder the app's cached map.
		printerSettings = new ArrayList<POSPrinterSetting>(map.values());
		Collections.sort(printerSettings, new TableGroupSortComparator(this));
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		// Loads the groups off the main thread with no parameters, while a progress dialog is
		// shown.
		new ProgressDialogTask(new TableGroupFetchTask(this, (byte) 0), this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mgr_table_group, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isReturn = false;
		if (item.getItemId() == R.id.menu_add) {
			// Passing null instead of a group is the add path. The edit path in onItemClick passes
			// the tapped group and also shows the delete button.
			TableGroupDialog popDialog = new TableGroupDialog(this, null,
					printerSettings);
			popDialog.setTitle(R.string.lbTableGroup);
			popDialog.setSaveListener(new TableGroupSelectListener(this));
			popDialog.show();
			isReturn = true;
		} else if (item.getItemId() == R.id.menu_delete_all) {
			ConfirmDialog2 gridDialog = new ConfirmDialog2(this);
			gridDialog.setTitle(R.string.dlgTitleTableGroupDeleteAll);
			gridDialog.setConfirmListener(new TableGroupClearAllListener(this));
			gridDialog.show();
			isReturn = true;
		} else {
			// Other items, including home, go to POSActivity, which finishes the screen on home.
			return super.onOptionsItemSelected(item);
		}
		return isReturn;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		// The position is used directly as an index into tableGroups, so it must match the order
		// of the list given to the adapter.
		TableGroup group = (TableGroup) tableGroups.get(arg2);
		TableGroupDialog popDialogPriceList = new TableGroupDialog(this, group,
				printerSettings);
		popDialogPriceList.setTitle(R.string.dlgTitleTableGroup);
		popDialogPriceList.showDeleteButton();
		popDialogPriceList.setUpdateListener(new TableGroupEditListener(this));
		popDialogPriceList
				.setDeleteListener(new TableGroupDeleteAction(this, group));
		popDialogPriceList.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
