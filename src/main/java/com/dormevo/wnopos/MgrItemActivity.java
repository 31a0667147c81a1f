package com.dormevo.wnopos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.KitchenNote;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.facade.KitchenDisplayFacade;
import com.dormevo.wnopos.facade.ReportDataProvider;
import com.dormevo.wnopos.fragment.ItemEditFragment;
import com.dormevo.wnopos.fragment.ItemMgrFragment;
import com.soundcloud.android.crop.Crop;

import java.util.List;
import java.util.Map;

/**
 * Management screen for the menu items (restaurant edition). It first loads what the item forms
 * choose from (printers, kitchen displays, kitchen notes, modifier groups and their names); once
 * all six loads are in, the categories and their items are shown, and an item opens for editing
 * in place of the list.
 */
public class MgrItemActivity extends POSActivity {
	ReportDataProvider itemService;
	KitchenDisplayFacade itemOptionService;
	/** Printer id to name, and the names and ids in the same order. */
	Map<Integer, String> itemMap;
	List<String> itemValues;
	List<Integer> itemKeys;
	/** The kitchen displays. */
	List<KitchenDisplay> optionCategories;
	/** The kitchen notes. */
	List<KitchenNote> taxRules;
	/** Modifier group id to name. */
	Map<String, String> categoryItemMap;
	/** The modifier groups. */
	List<ModifierGroup> taxGroups;
	/** Kitchen note id to name. */
	Map<String, String> taxGroupRuleMap;
	Handler loadHandler;
	int loadCount;

	private boolean editing;
	private Item item;
	private List<Item> items;
	private long categoryId;
	private int categoryPosition;
	private ItemEditFragment editFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgr_item_activity);
		setTitle(R.string.prefItemTitle);
		itemService = new ReportDataProvider(this);
		itemOptionService = new KitchenDisplayFacade(this);
		loadHandler = new ItemLoadHandler(this);
		loadCount = 0;

		new ProgressDialogTask(new ItemListTask(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		new ProgressDialogTask(new ItemAuxLoadTaskG(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		new ProgressDialogTask(new ItemAuxLoadTaskH(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		new ProgressDialogTask(new ItemAuxLoadTaskI(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		new ProgressDialogTask(new ItemAuxLoadTaskJ(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		new ProgressDialogTask(new ItemAuxLoadTaskK(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * All six loads are in: the category and item list is shown.
	 */
	final void onDataLoaded() {
		editing = false;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.contentFragment, new ItemMgrFragment());
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mgr_item, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Opens an item for editing in place of the list; null adds a new item to the category.
	 */
	public final void editItem(Item item) {
		this.item = item;
		editing = true;
		editFragment = new ItemEditFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.contentFragment, editFragment);
		ft.addToBackStack(null);
		ft.commit();
		supportInvalidateOptionsMenu();
	}

	/**
	 * Back from the item form to the list, which reloads the categories.
	 */
	public final void returnToList() {
		editing = false;
		editFragment = null;
		getSupportFragmentManager().popBackStack();
		supportInvalidateOptionsMenu();
	}

	/**
	 * After a save: back to the list, which shows the stored items again.
	 */
	public final void refresh() {
		returnToList();
	}

	@Override
	public void onBackPressed() {
		if (editing) {
			returnToList();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Puts the saved item in place of the listed one with the same id.
	 */
	public final void setItemValue(Item item) {
		if (items == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getId() == item.getId()) {
				items.set(i, item);
				return;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		if (editFragment == null) {
			return;
		}
		if (requestCode == 100 && resultCode == RESULT_OK && result != null && result.getData() != null) {
			editFragment.cropImage(result.getData());
		} else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
			editFragment.cropImage(result.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			editFragment.handleImageResult(resultCode, result);
		}
	}

	public final boolean isEditing() {
		return editing;
	}

	/**
	 * The list (not an item form) is on screen, so the category-wide menu applies.
	 */
	public final boolean isManagerMode() {
		return !editing;
	}

	public final Item getItem() {
		return item;
	}

	public final ReportDataProvider getDataProvider() {
		return itemService;
	}

	public final ReportDataProvider getReportDataProvider() {
		return itemService;
	}

	public final int getCategoryPosition() {
		return categoryPosition;
	}

	public final void setCategoryPosition(int categoryPosition) {
		this.categoryPosition = categoryPosition;
	}

	public final long getCategoryId() {
		return categoryId;
	}

	public final void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public final void setItems(List<Item> items) {
		this.items = items;
	}

	public final List<String> getPrinterNames() {
		return itemValues;
	}

	public final List<Integer> getPrinterIds() {
		return itemKeys;
	}

	public final Map<Integer, String> getPrinterNameMap() {
		return itemMap;
	}

	public final List<String> getPrinterNameList() {
		return itemValues;
	}

	public final List<KitchenDisplay> getKitchenDisplays() {
		return optionCategories;
	}

	/**
	 * The ids in the order of getPrinterNameList(): the item form's printer choice reads them.
	 */
	public final List<Integer> getKitchenDisplayIds() {
		return itemKeys;
	}

	public final List<ModifierGroup> getModifierGroups() {
		return taxGroups;
	}

	public final Map<String, String> getModifierGroupNameMap() {
		return categoryItemMap;
	}

	public final List<KitchenNote> getKitchenNotes() {
		return taxRules;
	}

	public final List<KitchenNote> getKitchenNoteGroups() {
		return taxRules;
	}

	public final Map<String, String> getKitchenNoteNameMap() {
		return taxGroupRuleMap;
	}
}
