/*
 * Hosts the product management screen and swaps the fragment in its content area between the
 * category and item list and an item editor. The fragments read and write the selected category,
 * its items and the item being edited through this activity's getters and setters. listVisible and
 * editFragment record which view is showing. They steer the back key and decide whether image pick
 * and crop results are passed on.
 */
package com.dormevo.retailpos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.dormevo.retailpos.item.ItemEditFragment;
import com.dormevo.retailpos.item.MgrItemFragment;
import com.dormevo.wnopos.POSActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.facade.ReportDataProvider;
import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;
import java.util.List;

/**
 * Management screen for the products (retail edition): the categories and their items, and an
 * item opened for editing in place of the list.
 */
public class MgrItemActivity extends POSActivity {
	/**
	 * Created once in onCreate and handed out to the fragments.
	 */
	private ReportDataProvider dataProvider;
	private boolean listVisible;
	private Item item;
	/**
	 * Starts empty; setItems replaces the reference, and getItemList hands out the same list
	 * object.
	 */
	private List<Item> items = new ArrayList<Item>();
	private long categoryId;
	private int categoryIndex;
	/**
	 * Non-null only while the editor is showing; refresh clears it again.
	 */
	private ItemEditFragment editFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgr_item_activity);
		setTitle(R.string.prefItemTitleRetail);
		dataProvider = new ReportDataProvider(this);
		listVisible = true;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Not added to the back stack, so back from the list leaves the activity.
		ft.replace(R.id.contentFragment, new MgrItemFragment());
		ft.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.retail_mgr_item, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Opens an item for editing in place of the list; null adds a new item to the category.
	 */
	public final void openItemEditor(Item item) {
		this.item = item;
		listVisible = false;
		editFragment = new ItemEditFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.contentFragment, editFragment);
		// Put on the back stack so that refresh can pop it and bring the list back.
		ft.addToBackStack(null);
		ft.commit();
		// Rebuilds the options menu after the view switch.
		supportInvalidateOptionsMenu();
	}

	/**
	 * Back from the item form to the list, which loads the items again.
	 */
	public final void refresh() {
		listVisible = true;
		// Cleared so that any activity result arriving after the editor is closed is dropped at
		// the check in onActivityResult.
		editFragment = null;
		getSupportFragmentManager().popBackStack();
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		// While the editor is open, back goes through refresh so that listVisible and editFragment
		// are reset along with the pop.
		if (!listVisible) {
			refresh();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Results that arrive with no editor open are ignored.
		if (editFragment == null) {
			return;
		}
		// Request code 100 is only acted on with RESULT_OK and a non-null data URI.
		if (requestCode == 100 && resultCode == RESULT_OK && result != null && result.getData() != null) {
			editFragment.cropImage(result.getData());
		} else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
			editFragment.cropImage(result.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			editFragment.onImageResult(resultCode, result);
		}
	}

	/**
	 * Items may be changed: the list's add, tax, delete-all, export and import actions are shown.
	 */
	public final boolean isReadOnly() {
		return false;
	}

	public final boolean isListVisible() {
		return listVisible;
	}

	public final ReportDataProvider getDataProvider() {
		return dataProvider;
	}

	public final Item getItem() {
		return item;
	}

	public final long getCategoryId() {
		return categoryId;
	}

	public final void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public final List<Item> getItemList() {
		return items;
	}

	public final void setItems(List<Item> items) {
		this.items = items;
	}

	public final int getSelectedCategoryIndex() {
		return categoryIndex;
	}

	public final void setCategoryIndex(int categoryIndex) {
		this.categoryIndex = categoryIndex;
	}

	/**
	 * decimalPlace and currencySign are inherited fields.
	 */
	public final int getDecimalPlace() {
		return decimalPlace;
	}

	public final String getCurrency() {
		return currencySign;
	}
}
