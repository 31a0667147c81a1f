/*
 * Screen for creating a new inventory transfer or viewing a saved one, fed by arguments holding
 * location names, an optional saved transfer and stock analysis rows. Without a saved transfer,
 * the user picks from and to locations and taps rows to open the activity's line editor. The
 * editor's results return through updateItem, and the save button starts TransferSaveTask. With a
 * saved transfer the screen is read-only: spinners and remark are disabled, the save button and
 * add menu are hidden, and TransferItemLoadTask fills the lines. Changing the from location while
 * editing clears the lines through LocationChangeListener.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.facade.InventoryFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Inventory Transfer Item Fragment.
 * 
 */
public final class InventoryTransferItemFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static String TAG = "InventoryTransferItemFragment";

	private View rootView;
	private ListView transferListView;
	private EditText remarkEdit;
	private Spinner fromSpinner;
	private Spinner toSpinner;
	/**
	 * Column titles for the line table, read from resources during setup.
	 */
	private String[] itemTitles;

	private Button saveButton;
	private MenuItem addItem;

	/**
	 * Set in onAttach; the cast requires the host to be an InventoryActivity.
	 */
	InventoryActivity activity;
	/**
	 * Null until the first onActivityCreated, where it also serves as the one-time setup flag.
	 */
	InventoryFacade service;

	private List<String> locations;
	private List<InventoryAnalysis> analysisItems;
	/**
	 * Shared with the row binder, both tasks and LocationChangeListener; the table adapter is
	 * built over this list, so changes appear after notifyDataSetChanged.
	 */
	List<InventoryOperationItem> items;
	TableAdapter2<InventoryOperationItem> itemAdapter;

	/**
	 * True for a new transfer. It is set false for a saved transfer during setup and by
	 * TransferSaveTask after a successful save. It gates row clicks, the add menu, line clearing
	 * and saving.
	 */
	boolean canEdit = true;
	/**
	 * Null in the arguments means a new transfer. In that case setup replaces it with an empty
	 * InventoryTransfer, which onClick fills before saving.
	 */
	InventoryTransfer transfer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Get input parameters
		Bundle bundle = getArguments();
		locations = new ArrayList<String>();
		// Only the names are kept, in order, so spinner positions index this list; missing
		// arguments or a missing list fail here.
		for (Field location : bundle.<Field>getParcelableArrayList("locations")) {
			locations.add(location.getName());
		}
		transfer = bundle.getParcelable("transfer");
		// The stock rows that filterByLocation scans for the line editor.
		analysisItems = bundle.getParcelableArrayList("analysis");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (InventoryActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view and its lines are kept while a line editor is shown in its place.
		if (rootView != null) {
			return rootView;
		}
		View view = inflater.inflate(R.layout.fragment_inventory_transfer_item,
				container, false);
		transferListView = (ListView) view.findViewById(R.id.lv_transfer_item);
		remarkEdit = (EditText) view.findViewById(R.id.etTransferRemark);
		fromSpinner = (Spinner) view.findViewById(R.id.spFromLocation);
		toSpinner = (Spinner) view.findViewById(R.id.spToLocation);
		saveButton = (Button) view.findViewById(R.id.btnTransferItemSave);

		rootView = view;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// set up once, not again when the kept view comes back from a line editor
		if (service != null) {
			return;
		}
		service = activity.getDbHelper();

		// init location spinner
		ArrayAdapter<String> toAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, locations);
		toSpinner.setAdapter(toAdapter);

		ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, locations);
		fromSpinner.setAdapter(fromAdapter);

		// init list view
		itemTitles = getResources().getStringArray(R.array.transferItemTitle);
		items = new ArrayList<InventoryOperationItem>();
		// The adapter gets the column widths and a TransferItemRowBinder, which fills each row's
		// five text views.
		itemAdapter = new TableAdapter2<InventoryOperationItem>(
				transferListView, items, activity, itemTitles, getResources()
						.getIntArray(R.array.transferItemTitleWidths),
				new TransferItemRowBinder(this));
		transferListView.setAdapter(itemAdapter);
		// Row clicks are wired only for a new transfer.
		if (transfer == null) {
			transferListView.setOnItemClickListener(this);

			transfer = new InventoryTransfer();
		} else {
			canEdit = false;
			fromSpinner.setEnabled(false);
			toSpinner.setEnabled(false);
			saveButton.setVisibility(View.GONE);
			// Every position is checked, so if a name appears twice the last match is selected.
			for (int i = 0; i < locations.size(); i++) {
				if (transfer.getFromLocation().equals(locations.get(i))) {
					fromSpinner.setSelection(i);
				}
				if (transfer.getToLocation().equals(locations.get(i))) {
					toSpinner.setSelection(i);
				}
			}
			remarkEdit.setText(transfer.getRemark());
			remarkEdit.setEnabled(false);

			// Loads the saved lines on the thread pool behind a progress dialog;
			// TransferItemLoadTask appends them to items.
			new ProgressDialogTask(new TransferItemLoadTask(this,
					transfer.getTransferNumber()), activity, (byte) 0)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		}
		// For a saved transfer canEdit is already false, so selection events reaching this
		// listener leave the loaded lines in place.
		fromSpinner.setOnItemSelectedListener(new LocationChangeListener(this));
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Add menu items
		addItem = menu.add(11, Menu.NONE, Menu.NONE,
				R.string.menuAdd);
		addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		addItem.setIcon(R.drawable.add);
		// With canEdit false the add item is hidden, so a saved transfer offers no add action.
		if (!canEdit) {
			addItem.setVisible(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position p opens the editor for getItems().get(p - 1). For example, a tap on position 3
		// edits the third line, together with the stock rows at the current from location.
		if (position > 0 && canEdit) {
			// order item list start from 1.
			activity.showLocationPicker(itemAdapter.getItems().get(position - 1), filterByLocation());
		}
	}

	/**
	 * The stock rows at the selected from location, the rows a line can be picked from.
	 */
	public List<InventoryAnalysis> filterByLocation() {
		List<InventoryAnalysis> analysisItem = new ArrayList<InventoryAnalysis>();
		for (InventoryAnalysis analysis : analysisItems) {
			// Rows are matched by exact name against the from spinner's current entry; the result
			// is empty when no row matches.
			if (analysis.getLocation().equals(locations.get(fromSpinner.getSelectedItemPosition()))) {
				analysisItem.add(analysis);
			}
		}
		return analysisItem;
	}

	/**
	 * A line from the line editor: operation 0 adds, 1 replaces and 2 removes the line of its item.
	 */
	public final void updateItem(InventoryOperationItem item, int operation) {
		Iterator<InventoryOperationItem> it = items.iterator();
		while (it.hasNext()) {
			// Lines are matched by item name, so all lines with that name are removed. Afterwards,
			// operations 0 and 1 leave exactly one line of that name at the end of the list, and
			// operation 2 leaves none. For example, with lines A and B, replacing B gives A
			// followed by the new B.
			if (it.next().getItemName().equals(item.getItemName())) {
				it.remove();
			}
		}
		if (operation != 2) {
			items.add(item);
		}
		itemAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (canEdit) {
			boolean cancel = false;
			// Positions are compared, which works because both spinners are built over the same
			// locations list.
			if (fromSpinner.getSelectedItemPosition() == toSpinner
					.getSelectedItemPosition()) {
				cancel = true;
				MessageDialog dialog = new MessageDialog(activity);
				dialog.setMessage(getString(R.string.inventoryLocationsNotSame));
				dialog.show();
			}
			// Both checks always run, so the dialog and the toast can appear together.
			if (itemAdapter.getItems().size() == 0) {
				cancel = true;
				Toast.makeText(activity, R.string.error_item_empty,
						Toast.LENGTH_SHORT).show();
			}
			if (!cancel) {
				// The transfer is filled only after both checks pass, using the spinners' current
				// entries and the current user's account.
				transfer.setTransferDate(DateFormatUtil.getCurrentDate());
				transfer.setRemark(remarkEdit.getText().toString());
				transfer.setFromLocation(locations.get(fromSpinner
						.getSelectedItemPosition()));
				transfer.setToLocation(locations.get(toSpinner
						.getSelectedItemPosition()));
				transfer.setCreator(activity.getCurrentUser().getAccount());
				new ProgressDialogTask(new TransferSaveTask(this, (byte) 0), activity, (byte) 0)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								null);
			}
		} else {
			// With canEdit false, the button only goes back through the activity.
			activity.handleBack();
		}
	}
}
