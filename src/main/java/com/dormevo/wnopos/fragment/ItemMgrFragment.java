/*
 * Drives the item management screen: categories are reloaded on every resume through
 * CategoryLoadTask behind a progress dialog. showCategories binds them to a grid and opens the
 * category at the activity's saved position, and refreshItemList shows that category's items in a
 * drag-sortable list. Selecting a category writes the category id, items and position back to the
 * activity, which holds this state between visits. The options menu starts import, export,
 * delete-all and bulk assignment of printers, kitchen displays, taxes, modifier groups and kitchen
 * notes, each through a dialog whose listener calls back into this fragment.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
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

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.CsvWriter;
import com.dormevo.product.util.FileHelper;
import com.dormevo.product.util.StringUtil;
import com.dormevo.wnopos.MgrItemActivity;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.DragListAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.KitchenNoteDialog3;
import com.dormevo.wnopos.dialog.ModifierGroupDialog;
import com.dormevo.wnopos.facade.ReportDataProvider;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.StoragePaths;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class ItemMgrFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Set in onActivityCreated from the activity, so it is null before then.
	 */
	ReportDataProvider dataManager;
	/**
	 * Set in onActivityCreated; chooseTax reads its three tax names.
	 */
	private Company company;
	MgrItemActivity activity;
	GridView categoryGrid;
	/**
	 * Id of the category currently shown, copied to the activity whenever it changes.
	 */
	long categoryId;
	CategoryListAdapter categoryAdapter;
	/**
	 * showCategories and onItemClick index into this by grid position, so it must be set before
	 * either runs.
	 */
	List<Category> categories;
	/**
	 * Items of the selected category; the same list object is handed to the activity.
	 */
	List<Item> items;
	private View rootView;
	private TextView emptyTextView;;
	DragSortListView itemListView;
	DragListAdapter<Item> itemAdapter;
	/**
	 * Holds a selection between its dialog and the confirmation dialog, since the confirm actions
	 * are built with only this fragment.
	 */
	List<ModifierGroup> modifierGroups;
	List<KitchenNote> kitchenNotes;
	/**
	 * Path of the last CSV written by exportItems, also shown in its success and failure messages.
	 */
	String exportPath;

	/**
	 * Runs ItemImportTask for the chosen file behind a progress dialog on the shared thread pool,
	 * so the import work runs off the UI thread.
	 */
	final void importFile(String fileName) {
		new ProgressDialogTask(
				new ItemImportTask(this, fileName), this.activity, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * The selection is stored before the confirm dialog opens, because ModifierGroupIdsAction
	 * receives only this fragment.
	 */
	final void addModifierGroups(List<ModifierGroup> modifierGroups) {
		this.modifierGroups = modifierGroups;
		ConfirmDialog2 dialog = new ConfirmDialog2(this.activity);
		dialog.setTitle(R.string.modifierAddConfirm);
		dialog.setConfirmListener(new ModifierGroupIdsAction(this));
		dialog.show();
	}

	/**
	 * Writes the given items as CSV rows under the export directory and reports the path. An empty
	 * list only shows a toast, and an unwritable external storage root shows an error dialog
	 * without writing anything.
	 */
	final void exportItems(List<Item> itemList) {
		if (itemList.size() > 0) {
			if (Environment.getExternalStorageDirectory().canWrite()) {
				// column titles of the exported CSV file
				String[] header = {getString(R.string.lbName), getString(R.string.lbKitchenName),
						getString(R.string.lbPrice), getString(R.string.lbTakeOutPrice),
						getString(R.string.memberPriceOne), getString(R.string.memberPriceTwo),
						getString(R.string.memberPriceThree), getString(R.string.lbCost),
						getString(R.string.askPrice), getString(R.string.scale),
						getString(R.string.requiredModifier), getString(R.string.requiredKitchenNote),
						getString(R.string.lbModifier), getString(R.string.lbKitchenNote),
						getString(R.string.lbPrinterId), getString(R.string.lbTaxId),
						getString(R.string.lbBarCode), getString(R.string.lbBackground),
						getString(R.string.lbFontColor), getString(R.string.lbSequence),
						getString(R.string.lbImage), getString(R.string.lbEnable)};
				// Each row must list its 22 values in the same order as the header, since CSV
				// columns are matched by position.
				List<String[]> rows = new ArrayList<String[]>();
				for (Item item : itemList) {
					// Items without an image export an empty string; otherwise the raw bytes are
					// Base64-encoded so they fit in a text cell.
					String image = "";
					if (item.getImage() != null) {
						image = Base64.encodeToString(item.getImage(), 0);
					}
					rows.add(new String[]{item.getName(), item.getKitchenItemName(), "" + item.getPrice(),
							"" + item.getTakeOutPrice(), "" + item.getMemberPrice1(), "" + item.getMemberPrice2(),
							"" + item.getMemberPrice3(), "" + item.getCost(), "" + item.isAskPrice(),
							"" + item.isScale(), "" + item.isModifierMust(), "" + item.isKitchenNoteMust(),
							StringUtil.formatForExport(item.getModifierGroupIds()),
							StringUtil.formatForExport(item.getKitchenNoteGroupIds()),
							"" + StringUtil.formatForExport(item.getPrinterIds()), "" + item.getTax1Id(),
							item.getBarCode1(), item.getBackground(), item.getFontColor(), "" + item.getSequence(), image,
							"" + item.isEnable()});
				}
				// Names look like item_<timestamp>.csv, which the import menu's item file pattern
				// finds again.
				this.exportPath = StoragePaths.exportImportDir + "/item_" + DateUtil.getTimestamp() + ".csv";
				// Creates the export directory if needed; the result is ignored, and a failed
				// write then surfaces as an exception below.
				new File(StoragePaths.exportImportDir).mkdirs();
				try {
					CsvWriter.write(this.exportPath, header, rows);
					MessageDialog dialog = new MessageDialog(this.activity);
					dialog.setMessage(getString(R.string.exportSucessMsg) + " " + this.exportPath);
					dialog.show();
				} catch (Resources.NotFoundException e) {
					Toast.makeText(this.activity, getString(R.string.fileNotFoundMsg) + " " + this.exportPath, Toast.LENGTH_LONG).show();
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				} catch (IOException | java.sql.SQLException e) {
					Toast.makeText(this.activity, getString(R.string.fileNotFoundMsg) + " " + this.exportPath, Toast.LENGTH_LONG).show();
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
			} else {
				MessageDialog dialog = new MessageDialog(this.activity);
				dialog.setTitle(R.string.SDFailMsg);
				dialog.show();
			}
		} else {
			Toast.makeText(this.activity, R.string.empty, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Either prompts to create categories when none exist, or binds the grid and opens the
	 * category at the activity's saved position.
	 */
	final void showCategories() {
		if (this.categories.isEmpty()) {
			MessageDialog dialog = new MessageDialog(this.activity);
			dialog.setTitle(R.string.msgEmptyCategory);
			// Confirming opens the category manager and closes this activity.
			dialog.setOkListener(new CategoryEmptyListener(this));
			dialog.show();
		} else {
			this.categoryAdapter = new CategoryListAdapter(this, (byte) 0);
			this.categoryGrid.setAdapter(this.categoryAdapter);
			this.categoryGrid.setOnItemClickListener(this);
			// getCategoryPosition must be a valid index into categories.
			this.items = this.categories.get(this.activity.getCategoryPosition()).getItemList();
			refreshItemList();
			// The id is copied to the activity together with the item list, so the activity's
			// state matches what is on screen.
			this.categoryId = this.categories.get(this.activity.getCategoryPosition()).getId();
			this.activity.setCategoryId(this.categoryId);
			this.activity.setItems(this.items);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is already set here because onAttach runs before onCreate.
		this.activity.setTitle(R.string.prefItemTitle);
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {
		// The bulk actions are made visible only while the activity is not editing an item;
		// otherwise their visibility is left as it is.
		if (!activity.isEditing()) {
			menu.findItem(R.id.menu_add).setVisible(true);
			menu.findItem(R.id.menu_printer).setVisible(true);
			menu.findItem(R.id.menu_kitchen_display).setVisible(true);
			menu.findItem(R.id.menu_tax).setVisible(true);
			menu.findItem(R.id.menu_takeout_tax).setVisible(true);
			menu.findItem(R.id.menu_delete_all).setVisible(true);
			menu.findItem(R.id.menu_export).setVisible(true);
			menu.findItem(R.id.menu_modifier).setVisible(true);
			menu.findItem(R.id.menu_kitchenNote).setVisible(true);
			menu.findItem(R.id.menu_import).setVisible(true);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.menu_add) {
			// Passes null to editItem, because the add entry has no existing item.
			this.activity.editItem(null);
		} else if (menuItem.getItemId() == R.id.menu_import){
			File fileDir = new File(StoragePaths.exportImportDir);
			// Lists files in the export directory whose names match the item CSV pattern, such as
			// those written by exportItems.
			String[] fileList = FileHelper.findFiles(fileDir, "item[\\w\\W]*.csv");
			if (fileList != null && fileList.length>0){
				// The last file in the returned array is preselected.
				SingleChoiceDialog dialog = new SingleChoiceDialog(this.activity,fileList,fileList.length-1);
				dialog.setTitle(R.string.chooseImportfile);
				dialog.setConfirmListener(new DirectoryChooserCallback(this,fileList));
				dialog.show();
			}else{
				Toast.makeText(this.activity,R.string.noImportfile,Toast.LENGTH_LONG).show();
			}

		}else if (menuItem.getItemId() == R.id.menu_export){
			// Export first runs ItemsLoadTask behind a progress dialog rather than writing
			// this.items directly.
			new ProgressDialogTask(
					new ItemsLoadTask(this, (byte) 0), this.activity, (byte) 0)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		} else if (menuItem.getItemId() == R.id.menu_delete_all) {
			ConfirmDialog2 dialog = new ConfirmDialog2(this.activity);
			dialog.setTitle(R.string.dlgTitleItemDeleteAll);
			// Delete-all runs only through ItemDeleteAction, after the confirmation dialog is
			// accepted.
			dialog.setConfirmListener(new ItemDeleteAction(this));
			dialog.show();
		} else if (menuItem.getItemId() == R.id.menu_printer) {
				choosePrinter();
		} else if (menuItem.getItemId() == R.id.menu_kitchen_display) {
			chooseKitchenDisplay();
		} else if (menuItem.getItemId() == R.id.menu_tax) {
			// Index 1 is the tax menu entry and 2 the take-out tax entry; the index picks the
			// title and is passed on to the selection callback.
			chooseTax(1);
		} else if (menuItem.getItemId() == R.id.menu_takeout_tax) {
			chooseTax(2);
		}else if (menuItem.getItemId() == R.id.menu_modifier) {
			ModifierGroupDialog dialog = new ModifierGroupDialog(this.activity,null);
			dialog.setTitle(this.activity.getString(R.string.prefSelectModifierGroup));
			dialog.setConfirmListener(new ModifierSelectListener(this));
			dialog.show();
		}
		else if (menuItem.getItemId() == R.id.menu_kitchenNote){
			KitchenNoteDialog3 dialog = new KitchenNoteDialog3(this.activity,this.activity.getKitchenNoteGroups(),null);
			dialog.setTitle(this.activity.getString(R.string.prefSelectKitchenNoteGroup));
			dialog.setConfirmListener(new ListCallback(this));
			dialog.show();
		}
		else {
			// Unhandled menu ids fall through to the default handling, while every handled branch
			// returns true.
			return super.onOptionsItemSelected(menuItem);
		}
		return true;
	}

	/**
	 * Uses the same pattern as addModifierGroups: keep the selection, then confirm through
	 * KitchenNoteIdsAction.
	 */
	public final void addKitchenNotes(List<KitchenNote> kitchenNotes) {
		this.kitchenNotes = kitchenNotes;
		ConfirmDialog2 dialog = new ConfirmDialog2(this.activity);
		dialog.setTitle(R.string.kitchenNoteAddConfirm);
		dialog.setConfirmListener(new KitchenNoteIdsAction(this));
		dialog.show();
	}

	/**
	 * Builds the dialog from the company's non-empty tax names in tax 1, 2, 3 order, so if tax 2
	 * has no name the list is tax 1 then tax 3. All boxes start unchecked.
	 */
	private void chooseTax(int taxIndex) {
		List<String > taxList = new ArrayList<String>();
		if (!TextUtils.isEmpty(this.company.getTax1Name())) {
			taxList.add(this.company.getTax1Name());
		}
		if (!TextUtils.isEmpty(this.company.getTax2Name())) {
			taxList.add(this.company.getTax2Name());
		}
		if (!TextUtils.isEmpty(this.company.getTax3Name())) {
			taxList.add(this.company.getTax3Name());
		}
		String[] taxs = taxList.toArray(new String[taxList.size()]);
		boolean[] checked = {false,false,false};
		MultiChoiceDialog dialog = new MultiChoiceDialog(this.activity, taxs, checked);
		if (taxIndex==1){
			dialog.setTitle(R.string.chooseCategoryTax);
		} else{
			dialog.setTitle(R.string.chooseCategoryTakeoutTax);
		}
		dialog.setConfirmListener(new FlagSelectCallback(this, taxIndex));
		dialog.show();

	}

	/**
	 * Shows every printer from the activity with none checked. The names and ids come from two
	 * activity lists that must line up by index, and the ids go to MultiSelectCallback.
	 */
	private void choosePrinter() {
		List<String> printerNames=this.activity.getPrinterNames();
		List<Integer> printerIds=this.activity.getPrinterIds();
		String[] printerNameArray =(String[]) printerNames.toArray(new String[printerNames.size()]);
		boolean[] checked = new boolean[printerIds.size()];
		// The loop exits only through the return once every flag is cleared; with no printers the
		// dialog opens with an empty list.
		for (int i = 0; ; i++) {
			if (i >= printerIds.size()) {
				MultiChoiceDialog dialog = new MultiChoiceDialog(this.activity, printerNameArray, checked);
				dialog.setTitle(R.string.chooseCategoryPrinter);
				dialog.setConfirmListener(new MultiSelectCallback(this,printerIds));
				dialog.show();
				return;
			}
			checked[i] = false;
		}
	}


	/**
	 * Splits the activity's kitchen displays into parallel name and id lists, so index i in the
	 * dialog maps to ids.get(i) in KitchenDisplaySelectCallback.
	 */
	private void chooseKitchenDisplay() {
		List<KitchenDisplay> kitchenDisplays=this.activity.getKitchenDisplays();
		List<String > names = new ArrayList<String>();
		List<Integer> ids = new ArrayList<Integer>();
		for(int i = 0; i < kitchenDisplays.size(); i++) {
	        names.add(kitchenDisplays.get(i).getName());
	        ids.add(kitchenDisplays.get(i).getId());
	    }
		boolean[] checked = new boolean[names.size()];
		// Clears every flag, then copies the names into an array; the dialog opens only after both
		// loops reach the end.
		for (int i = 0; ; i++) {
			if (i >= names.size()) {
				String[] nameArray = new String[names.size()];
				for (int j = 0; ; j++) {
					if (j >= names.size()) {
						MultiChoiceDialog dialog = new MultiChoiceDialog(this.activity, nameArray, checked);
						dialog.setTitle(R.string.chooseKitchen);
						dialog.setConfirmListener(new KitchenDisplaySelectCallback(this, nameArray, ids));
						dialog.show();
						return;
					}
					nameArray[j] = ((String) names.get(j));
				}
			}
			checked[i] = false;
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		// Stored as MgrItemActivity, so attaching to any other activity type throws a
		// ClassCastException.
		this.activity = (MgrItemActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		this.rootView = inflater.inflate(R.layout.fragment_mgr_item,
				container, false);

		this.categoryGrid = ((GridView) this.rootView
				.findViewById(R.id.gridview_item_name));
		this.itemListView = ((DragSortListView) this.rootView
				.findViewById(R.id.listView));
		this.emptyTextView = ((TextView) this.rootView
				.findViewById(R.id.emptyView));
		return this.rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// dataManager and company stay null until this runs, after the activity exists.
		this.dataManager = this.activity.getDataProvider();
		this.company =((POSApp)this.activity.getApplicationContext()).getCompany();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Categories and items are fetched afresh each time the fragment resumes.
		loadCategories();
	}

	public final void loadCategories() {
		new ProgressDialogTask(
				new CategoryLoadTask(this, (byte) 0), this.activity, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * Rebinds the list for the current items. With items, a new ItemSequenceAdapter replaces the
	 * old one; with none, only the empty text is shown and any previous adapter stays attached but
	 * hidden. The drop and click listeners are set in both cases.
	 */
	final void refreshItemList() {
		int size = items.size();
		if (size > 0) {
			itemAdapter = new ItemSequenceAdapter(this, this.activity, this.items);
			itemListView.setAdapter(this.itemAdapter);
			this.itemListView.setVisibility(View.VISIBLE);
			this.emptyTextView.setVisibility(View.GONE);
		} else {
			this.emptyTextView.setVisibility(View.VISIBLE);
			this.itemListView.setVisibility(View.GONE);
		}
		itemListView.setDropListener(new ItemDragListener(this));
		itemListView.setOnItemClickListener(new ItemClickListener(this));
	}



	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position comes from the category grid and indexes categories directly.
		this.items = categories.get(position).getItemList();
		// Redraws the grid after the selection changes.
		categoryAdapter.notifyDataSetChanged();
		refreshItemList();
		categoryId = categories.get(position).getId();
		activity.setCategoryId(categoryId);
		activity.setItems(this.items);
		// Saving the position lets showCategories reopen this category after the next reload.
		activity.setCategoryPosition(position);

	}

	/**
	 * Saves the new item sequences from the map behind a progress dialog; getActivity() returns
	 * the same activity that onAttach stored.
	 */
	public final void saveItemOrder(Map<String, Integer> itemSeqMap) {
		new ProgressDialogTask(
				new ItemOrderSaveTask(this,itemSeqMap), getActivity(), (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
