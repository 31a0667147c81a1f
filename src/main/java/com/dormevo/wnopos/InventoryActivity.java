/*
 * Runs the inventory screens of the app inside one activity by swapping fragments into the
 * R.id.inventoryLeft container and keeping its own stack of the screens to go back to. onCreate
 * starts a background load and shows the main list, and the show* methods open list and editor
 * screens, many only after isDataValid finds categories, locations, vendors and items present.
 * Each show* call pushes the screen to return to and then calls replaceFragment, which also adds
 * the change to the FragmentManager back stack, so the two stacks move together. handleBack and
 * popOrFinish undo one step at a time, and the refresh/reload methods call into list and editor
 * fragments that were kept in fields when they were opened.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.Toast;

import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAdjust;
import com.dormevo.wnopos.bean.InventoryAnalysis;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.bean.InventoryDishCategory;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.bean.InventoryTransfer;
import com.dormevo.wnopos.bean.InventoryVendor;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.facade.InventoryFacade;
import com.dormevo.wnopos.fragment.InventoryListFragment;
import com.dormevo.wnopos.fragment.CategoryLocationFragment;
import com.dormevo.wnopos.fragment.InventoryAdjustFragment;
import com.dormevo.wnopos.fragment.InventoryAdjustFragment2;
import com.dormevo.wnopos.fragment.InventoryAdjustItemFragment;
import com.dormevo.wnopos.fragment.InventoryAnalysisFragment;
import com.dormevo.wnopos.fragment.InventoryCheckItemEditFragment;
import com.dormevo.wnopos.fragment.InventoryCheckListFragment;
import com.dormevo.wnopos.fragment.InventoryDishRecipeFragment;
import com.dormevo.wnopos.fragment.InventoryItemEditFragment2;
import com.dormevo.wnopos.fragment.InventoryListFragment2;
import com.dormevo.wnopos.fragment.InventoryListFragment3;
import com.dormevo.wnopos.fragment.InventoryOperationItemEditFragment;
import com.dormevo.wnopos.fragment.InventoryOperationItemEditFragment2;
import com.dormevo.wnopos.fragment.InventoryPurchaseEditFragment;
import com.dormevo.wnopos.fragment.InventoryPurchaseFragment;
import com.dormevo.wnopos.fragment.InventoryRecipeFragment;
import com.dormevo.wnopos.fragment.InventoryReturnEditFragment;
import com.dormevo.wnopos.fragment.InventoryReturnListFragment;
import com.dormevo.wnopos.fragment.InventoryTransferFragment;
import com.dormevo.wnopos.fragment.InventoryTransferItemFragment;
import com.dormevo.wnopos.fragment.InventoryVendorFragment;
import com.dormevo.wnopos.fragment.PurchaseItemEditFragment;
import com.dormevo.wnopos.fragment.VendorEditFragment;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Hosts the inventory management screens.
 */
public class InventoryActivity extends POSActivity {

	/**
	 * Fragments to restore on back, in opening order. onCreate adds the main list without a push
	 * and every later screen is preceded by one push, so the stack holds one entry fewer than the
	 * FragmentManager back stack while popOrFinish pops both together.
	 */
	private Stack<Fragment> fragmentStack;

	// purchase order list fragment
	private InventoryPurchaseFragment purchaseFragment;
	// purchase order edit fragment
	private InventoryPurchaseEditFragment purchaseEditFragment;

	// return order list fragment
	private InventoryReturnListFragment returnListFragment;
	// return order edit fragment
	private InventoryReturnEditFragment returnEditFragment;

	// transfer order fragment
	private InventoryTransferFragment transferFragment;
	// transfer order item fragment
	private InventoryTransferItemFragment transferItemFragment;

	// adjust bill list fragment
	private InventoryAdjustFragment adjustFragment;
	// adjust bill item fragment
	private InventoryAdjustItemFragment adjustItemFragment;

	// inventory check list fragment
	private InventoryCheckListFragment checkListFragment;
	// inventory check edit fragment
	private InventoryAdjustFragment2 checkEditFragment;

	/**
	 * Both fields hold a CategoryLocationFragment, told apart only by the "flag" argument 1 or 2;
	 * menu groups 7 and 8 call the matching one.
	 */
	private CategoryLocationFragment flagOneFragment;
	private CategoryLocationFragment flagTwoFragment;
	private InventoryVendorFragment vendorListFragment;

	private VendorEditFragment vendorEditFragment;
	private InventoryItemEditFragment2 itemEditFragment2;

	private InventoryOperationItemEditFragment operationItemEditFragment;
	private InventoryOperationItemEditFragment2 operationItemEditFragment2;

	private PurchaseItemEditFragment purchaseItemEditFragment;

	private InventoryCheckItemEditFragment checkItemEditFragment;

	private InventoryDishRecipeFragment dishRecipeFragment;

	private InventoryRecipeFragment recipeFragment;
	private InventoryAnalysisFragment analysisFragment;

	/**
	 * Root screen; most show* methods push it, so back from their screens lands here.
	 */
	private InventoryListFragment2 mainFragment;
	private InventoryListFragment3 itemListFragment;
	/**
	 * Last screen passed to replaceFragment or restored by popOrFinish; handleBack checks it and
	 * editors opened from several screens push it so that back returns to their caller.
	 */
	private Fragment currentFragment;

	private FragmentManager fragmentManager;
	/**
	 * Up to four decimals with no trailing zeros and at least one integer digit, e.g. 12.5 gives
	 * "12.5", 3.14159 gives "3.1416" and 0.0 gives "0".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("##0.####");

	/**
	 * Created in onCreate and handed out through getDbHelper, so it is null before onCreate runs.
	 */
	InventoryFacade dbHelper;

	/**
	 * Read by isDataValid and showItemList and passed to editors as arguments; they stay null
	 * until the setters below fill them.
	 */
	List<Field> categories;
	List<Field> locations;
	List<InventoryVendor> vendors;
	List<InventoryItem> inventoryItems;
	List<InventoryDishCategory> dishCategories;
	List<ModifierGroup> modifierGroups;
	List<InventoryAnalysis> analysisList;

	/**
	 * 
	 * @return database helper.
	 */
	public final InventoryFacade getDbHelper() {
		return dbHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.inventoryManage);
		setContentView(R.layout.activity_inventory);
		Intent intent = getIntent();

		fragmentStack = new Stack<Fragment>();

		// The helper exists before the load task starts. The task runs on the thread pool behind a
		// progress dialog, so the main list is shown before the data lists are filled.
		dbHelper = new InventoryFacade(this);
		//开启异步任务 加载所有数据
		new ProgressDialogTask(new InventoryLoader(this, (byte) 0), this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

		fragmentManager = getSupportFragmentManager();
		mainFragment = new InventoryListFragment2();
		// The main list receives the "isRetail" bundle extra unchanged as its arguments, null if
		// the intent has none.
		mainFragment.setArguments(intent.getBundleExtra("isRetail"));

		// The main list goes through replaceFragment like any other screen, so it becomes the
		// single back stack entry that makes popOrFinish finish the activity.
		replaceFragment(mainFragment);
	}

	/**
	 * category/location list with flag 1.
	 */
	public final void showFlagOneList() {
		//压栈回退栈
		fragmentStack.push(mainFragment);
		flagOneFragment = new CategoryLocationFragment();
		
		// The value under "flag" is the only difference between this screen and the one from
		// showFlagTwoList.
		Bundle b =new Bundle();
		b.putInt("flag", 1);
		flagOneFragment.setArguments(b);
		
		replaceFragment(flagOneFragment);
	}

	/**
	 * item list.
	 */
	public final void showItemList() {
		//做数据检查
		if (categories == null || categories.size() == 0) {
			Toast.makeText(this, R.string.checkCategoriesIsNull,
					Toast.LENGTH_SHORT).show();
		} else if (locations == null || locations.size() == 0) {
			Toast.makeText(this, R.string.checkLocationsIsNull,
					Toast.LENGTH_SHORT).show();
		} else {
			//检查通过
			itemListFragment = new InventoryListFragment3();
			//压栈回退栈，并设菜单可见
			fragmentStack.push(mainFragment);
			itemListFragment.setMenuVisibility(true);
			replaceFragment(itemListFragment);
		}

	}

	/**
	 * @param item needed to edit.
	 */
	public final void showItemEditor(InventoryItem item) {
		// The item list is pushed even though currentFragment is not read, so this editor must be
		// opened from the item list or from the group 0 menu that it owns.
		fragmentStack.push(itemListFragment);
		itemEditFragment2 = new InventoryItemEditFragment2();
		Bundle bundle = new Bundle();
		// A null item, as sent by the "add item" menu entry, is stored under the key as it is, so
		// the editor receives a bundle without an item.
		bundle.putParcelable("inventoryItem", item);
		itemEditFragment2.setArguments(bundle);
		replaceFragment(itemEditFragment2);
	}

	/**
	 * category/location list with flag 2.
	 */
	public final void showFlagTwoList() {
		fragmentStack.push(mainFragment);
		flagTwoFragment = new CategoryLocationFragment();
		Bundle b =new Bundle();
		b.putInt("flag", 2);
		flagTwoFragment.setArguments(b);
		
		replaceFragment(flagTwoFragment);
	}

	/**
	 * vendor list.
	 */
	public final void showVendorList() {
		fragmentStack.push(mainFragment);
		vendorListFragment = new InventoryVendorFragment();
		replaceFragment(vendorListFragment);
	}

	/**
	 * @param vendor vendor to edit.
	 */
	public final void showVendorEditor(InventoryVendor vendor) {
		fragmentStack.push(vendorListFragment);
		vendorEditFragment = new VendorEditFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("inventoryVendor", vendor);
		vendorEditFragment.setArguments(bundle);
		replaceFragment(vendorEditFragment);
	}

	/**
	 * purchase order list, shown once the required data exists.
	 */
	public final void showPurchaseList() {
		// If a check fails, isDataValid has already shown its toast and the screen stays where it
		// is.
		boolean flag = isDataValid();
		if (flag) {
			fragmentStack.push(mainFragment);
			purchaseFragment = new InventoryPurchaseFragment();
			replaceFragment(purchaseFragment);
		}
	}

	/**
	 * @param purchase inventoryPurchase
	 */
	public final void showPurchaseEditor(InventoryPurchase purchase) {
		// Back from the editor returns to the purchase list held in purchaseFragment, so that list
		// must have been opened first.
		fragmentStack.push(purchaseFragment);
		purchaseEditFragment = new InventoryPurchaseEditFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("object", purchase);
		purchaseEditFragment.setArguments(bundle);
		replaceFragment(purchaseEditFragment);
	}

	/**
	 * @param objectList purchase order item show
	 */
	public final void showOperationEditorA(InventoryOperationItem objectList) {
		// Pushing currentFragment rather than a fixed screen makes back return to whichever screen
		// opened this item editor.
		fragmentStack.push(currentFragment);
		purchaseItemEditFragment = new PurchaseItemEditFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("item", objectList);
		purchaseItemEditFragment.setArguments(bundle);
		replaceFragment(purchaseItemEditFragment);
	}

	/**
	 * return order list, shown once the required data exists.
	 */
	public final void showReturnList() {
		boolean flag = isDataValid();
		if (flag) {
			fragmentStack.push(mainFragment);
			returnListFragment = new InventoryReturnListFragment();
			replaceFragment(returnListFragment);
		}

	}

	/**
	 * @param object return order
	 */
	public final void showReturnEditor(InventoryReturn object) {
		fragmentStack.push(returnListFragment);
		returnEditFragment = new InventoryReturnEditFragment();
		Bundle bundle = new Bundle();
		// The casts require the lists set through the setters to be ArrayList instances; a null
		// list passes the cast and is stored as null.
		bundle.putParcelableArrayList("analysis",
				(ArrayList<InventoryAnalysis>) analysisList);
		bundle.putParcelable("object", object);
		returnEditFragment.setArguments(bundle);
		replaceFragment(returnEditFragment);
	}

	/**
	 * @param objectList return order item show
	 */
	public final void showOperationEditorB(InventoryOperationItem objectList) {
		fragmentStack.push(currentFragment);
		operationItemEditFragment2 = new InventoryOperationItemEditFragment2();
		Bundle bundle = new Bundle();
		bundle.putParcelable("item", objectList);
		bundle.putParcelableArrayList("analysis",
				(ArrayList<InventoryAnalysis>) analysisList);
		operationItemEditFragment2.setArguments(bundle);
		replaceFragment(operationItemEditFragment2);
	}

	/**
	 * transfer order list, shown once the required data exists.
	 */
	public final void showTransferList() {
		if (isDataValid()) {
			fragmentStack.push(mainFragment);
			transferFragment = new InventoryTransferFragment();
			replaceFragment(transferFragment);
		}
	}

	/**
	 * @param transfer transfer order.
	 */
	public final void showTransferEditor(InventoryTransfer transfer) {
		fragmentStack.push(transferFragment);
		transferItemFragment = new InventoryTransferItemFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("transfer", transfer);
		// Besides the order, the transfer editor gets the location list and the analysis list, so
		// both must have been set before a transfer is opened.
		bundle.putParcelableArrayList("locations", (ArrayList<Field>)locations);
		bundle.putParcelableArrayList("analysis",
				(ArrayList<InventoryAnalysis>) analysisList);
		transferItemFragment.setArguments(bundle);
		replaceFragment(transferItemFragment);
	}

	/**
	 * adjust order list.
	 */
	public final void showAdjustList() {

		boolean flag = isDataValid();
		if (flag) {
			fragmentStack.push(mainFragment);
			adjustFragment = new InventoryAdjustFragment();
			replaceFragment(adjustFragment);
		}
	}

	/**
	 * @param adjust order
	 */
	public final void showAdjustEditor(InventoryAdjust adjust) {
		fragmentStack.push(adjustFragment);
		adjustItemFragment = new InventoryAdjustItemFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("object", adjust);
		bundle.putParcelableArrayList("analysis",
				(ArrayList<InventoryAnalysis>) analysisList);
		adjustItemFragment.setArguments(bundle);
		replaceFragment(adjustItemFragment);
	}

	/**
	 * 显示位置选择列表.
	 * 
	 * @param objectList orderItem
	 * @param locationFields locations
	 */
	public final void showLocationPicker(InventoryOperationItem objectList,
			List<InventoryAnalysis> locationFields) {

		// An empty list opens a message dialog, leaves both stacks unchanged and opens no editor.
		if (locationFields.size() == 0) {
			MessageDialog messageDialog = new MessageDialog(
					this);
			messageDialog
					.setMessage(getString(R.string.inventoryLocationEmpty));
			messageDialog.show();

		} else {
			// The picker is pushed over whichever screen is current, which is the transfer or
			// adjust editor when it is opened from menu groups 11 or 14.
			fragmentStack.push(currentFragment);
			operationItemEditFragment = new InventoryOperationItemEditFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelable("item", objectList);
			bundle.putParcelableArrayList("analysis",
					(ArrayList<InventoryAnalysis>) locationFields);
			operationItemEditFragment.setArguments(bundle);
			replaceFragment(operationItemEditFragment);
		}
	}

	/**
	 * Inventory check list.
	 */
	public final void showCheckList() {
		boolean flag = isDataValid();
		if (flag) {
			fragmentStack.push(mainFragment);
			checkListFragment = new InventoryCheckListFragment();
			replaceFragment(checkListFragment);
		}

	}

	/**
	 * @param objectCheck checklist
	 */
	public final void showCheckEditor(InventoryCheck objectCheck) {
		// The check editor is an InventoryAdjustFragment2 kept in checkEditFragment, which
		// refreshCheckItem calls later.
		fragmentStack.push(checkListFragment);
		checkEditFragment = new InventoryAdjustFragment2();
		Bundle bundle = new Bundle();
		bundle.putParcelable("object", objectCheck);
		checkEditFragment.setArguments(bundle);
		replaceFragment(checkEditFragment);
	}

	/**
	 * @param containerFragment fragment
	 * @param operationItem item
	 */
	public final void showItemFragment(Fragment containerFragment,
			InventoryOperationItem operationItem) {
		// Unlike the other editors, the screen to return to is passed by the caller instead of
		// being read from a field.
		fragmentStack.push(containerFragment);
		checkItemEditFragment = new InventoryCheckItemEditFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("item", operationItem);
		checkItemEditFragment.setArguments(bundle);
		replaceFragment(checkItemEditFragment);
	}

	/**
	 * item analysis.
	 */
	public final void showAnalysis() {
		//判断是否有该数据包
		if (PackageUtils.isPurchased(this,
				"com.dormevo.wnopos.inventory.analyze")
				|| PackageUtils.isPurchased(
						this, "com.dormevo.wnopos.full")) {
			fragmentStack.push(mainFragment);
			analysisFragment = new InventoryAnalysisFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("analysis",
					(ArrayList<InventoryAnalysis>) analysisList);
			analysisFragment.setArguments(bundle);
			replaceFragment(analysisFragment);
		} else {
			IntentHelper.openPurchase(this);
		}
	}

	/**
	 * @param tabPosition tab position
	 */
	public final void showModifierList(int tabPosition) {
		//数据完整性检查
		boolean flag = isDataValid();
		if (flag) {
			fragmentStack.push(mainFragment);
			dishRecipeFragment = new InventoryDishRecipeFragment();

			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("dishCate",
					(ArrayList<InventoryDishCategory>) dishCategories);
			bundle.putParcelableArrayList("modifierGroups",
					(ArrayList<ModifierGroup>) modifierGroups);
			// The tab position reaches the recipe screen under "fragmentFlag" together with the
			// dish categories and modifier groups, so those lists must be set before this call.
			bundle.putInt("fragmentFlag", tabPosition);
			dishRecipeFragment.setArguments(bundle);
			replaceFragment(dishRecipeFragment);
		}
	}

	/**
	 * @return all categories
	 */
	public final List<Field> getCategories() {
		return categories;
	}

	/**
	 * @param categories categories
	 */
	public final void setCategories(List<Field> categories) {
		// The setters store the given list by reference; later changes to it are seen here without
		// another call.
		this.categories = categories;
	}

	/**
	 * @return all locations
	 */
	public final List<Field> getLocations() {
		return locations;
	}


	/**
	 * @param locations location
	 */
	public final void setLocations(List<Field> locations) {
		this.locations = locations;
	}

	/**
	 * @return vendors
	 */
	public final List<InventoryVendor> getVendors() {
		return vendors;
	}

	/**
	 * @param vendors vendor
	 */
	public final void setVendors(List<InventoryVendor> vendors) {
		this.vendors = vendors;
	}

	/**
	 * @param analysisList setting
	 */
	public final void setAnalysisList(List<InventoryAnalysis> analysisList) {
		this.analysisList = analysisList;
	}

	/**
	 * @return item
	 */
	public final List<InventoryItem> getInventoryItems() {
		return inventoryItems;
	}

	/**
	 * @param inventoryItems all items
	 */
	public final void setInventoryItems(List<InventoryItem> inventoryItems) {
		this.inventoryItems = inventoryItems;
	}

	@Override
	public void onBackPressed() {
		//执行后退操作
		handleBack();
	}

	/**
	 * handler click of actionbar or back key.
	 */
	public final void handleBack() {
		//如果当前界面是BaseEditFragment的子类
		if (currentFragment instanceof InventoryListFragment) {
			//是否有数据改变
			boolean canSave = ((InventoryListFragment) currentFragment).canSave();
			//有改变
			if (canSave) {
				//显示对话框
				MessageDialog messageDialog = new MessageDialog(
						this);
				
				messageDialog.setMessage(getString(R.string.exitWithData));
				// With unsaved changes the screen stays put, and what happens next is left to
				// InventoryReloadListener when the dialog is answered.
				messageDialog.setListener(new InventoryReloadListener(this));
				messageDialog.show();
			} else {
				//否则 移除当前fragment 恢复到上一个
				popOrFinish();
			}
		} else {
			popOrFinish();
		}
	}

	/**
	 * pop current fragment or close activity.
	 */
	final void popOrFinish() {
		// The count is read before popBackStack, so it still counts the current screen. Example:
		// main, purchase list, purchase editor gives 3 entries and a stack of [main, purchase
		// list]. The first back makes purchase list current (count 2), the second makes main
		// current (count 1), and the third finishes the activity.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
			currentFragment = fragmentStack.pop();
		} else {
			finish();
		}

	}

	/**
	 * @param fragment be created.
	 */
	private void replaceFragment(Fragment fragment) {
		// currentFragment is set before the commit, so code that runs right after a show* call
		// already sees the new screen.
		currentFragment = fragment;
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.inventoryLeft, fragment);
		// Every screen, the main one included, is added to the back stack, which gives popOrFinish
		// its count and lets popBackStack undo each replace in turn.
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * @param item order item
	 * @param position under item
	 */
	public final void refreshPurchaseItem(InventoryOperationItem item, int position) {
		// The purchase editor must have been opened, since the call goes to the instance stored
		// when showPurchaseEditor last ran.
		purchaseEditFragment.updateItem(item, position);
	}

	/**
	 * @param item order item
	 * @param position in item
	 */
	public final void refreshReturnItem(InventoryOperationItem item, int position) {
		returnEditFragment.updateItem(item, position);
	}

	/**
	 * refresh transfer order fragment.
	 */
	public final void refreshTransfers() {
		// Only valid once showTransferList has set transferFragment.
		transferFragment.loadTransfers();
	}

	/**
	 * @param item orderItem
	 * @param position itemPosition
	 */
	public final void refreshAdjustItem(InventoryOperationItem item, int position) {
		// The line goes back to the screen its editor was opened from: a transfer or an adjustment.
		if (fragmentStack.peek() == transferItemFragment) {
			transferItemFragment.updateItem(item, position);
		} else {
			adjustItemFragment.updateItem(item, position);
		}
	}

	/**
	 * @param item inventoryOperationItem
	 */
	public final void refreshCheckItem(InventoryOperationItem item) {
		// Position is always 1 for check items, whatever line was edited.
		checkEditFragment.updateItem(item, 1);
	}

	// after a save or delete in an editor, the list loads again when it is shown
	public final void refreshFragmentL() {
		purchaseFragment.requestLoad();
	}

	public final void refreshFragmentN() {
		returnListFragment.requestLoad();
	}

	public final void refreshFragmentM() {
		adjustFragment.requestLoad();
	}

	public final void refreshFragmentO() {
		checkListFragment.requestLoad();
	}

	/**
	 * refresh fragment.
	 */
	public final void reloadPurchaseList() {
		purchaseFragment.reload();
	}

	/**
	 * refresh fragment.
	 */
	public final void reloadReturnList() {
		returnListFragment.reload();
	}

	/**
	 * refresh fragment.
	 */
	public final void reloadAdjustList() {
		adjustFragment.reload();
	}

	/**
	 * refresh fragment.
	 */
	public final void reloadCheckList() {
		checkListFragment.reload();
	}

	/**
	 * @param price price
	 * @return format price
	 */
	public final String formatPrice(Double price) {
		// Format with priceFormat; a null price reaches DecimalFormat unchanged.
		return priceFormat.format(price);
	}

	/**
	 * @param amount amount
	 * @return amount with unit label
	 */
	public final String formatAmount(double amount) {

		// currencyPosition, decimalPlace and currencySign are inherited fields; they are not declared
		// in this class.
		return NumberFormatUtil.formatNumberWithLabel(currencyPosition,
				decimalPlace, amount, currencySign);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item id picks the action within a group, and the group id picks the screen whose
		// menu was used.
		int itemId = item.getItemId();

		int groupId = item.getGroupId();

		// The action bar home button takes the same path as the back key, including the
		// unsaved-changes dialog.
		if (itemId == android.R.id.home) {//回退按钮，直接返回上个页面
			handleBack();
		} else {
			switch (groupId) {
			// inventory management
			case 0:
				// Ids 0 to 2 are fixed actions on the item list, and any other id counts as a
				// category entry, whose title is used as the filter text.
				if (itemId == 0) {
					// add item
					showItemEditor(null);
				} else if (itemId == 1) {
					itemListFragment.importItems();
				} else if (itemId == 2) {
					itemListFragment.exportItems();
				} else {
					itemListFragment.setCategoryFilter(item.getTitle()
							.toString());
				}
				break;
			// purchase list
			case 2:
				// Item 0 opens an empty editor with a null order, and every other item is passed
				// to the list screen.
				if (itemId == 0) {
					// add purchase order
					showPurchaseEditor(null);
				} else {
					purchaseFragment.onMenuAction();
				}
				break;
			// transfer list
			case 4:
				// add transfer order
				showTransferEditor(null);
				break;
			// add transfer order item to order items
			case 11:
				// A null item with the transfer editor's location-filtered list; an empty list
				// shows a message dialog instead of the picker.
				showLocationPicker(null, transferItemFragment.filterByLocation());
				break;
			// adjust list
			case 5:
				if (itemId == 0) {
					// add adjust bill
					showAdjustEditor(null);
				} else {
					adjustFragment.onMenuAction();
				}
				break;
			// inventory check
			case 6:
				if (itemId == 0) {
					// add inventory check
					showCheckEditor(null);
				} else {
					checkListFragment.onMenuAction();
				}
				break;

			// vendor
			case 9:
				// add vendor
				showVendorEditor(null);
				break;
			// add purchase order item of orderItems
			case 10:
				showOperationEditorA(null);
				break;
			// return list
			case 12:
				if (itemId == 0) {
					// add return order
					showReturnEditor(null);
				} else {
					returnListFragment.onMenuAction();
				}

				break;
			// add return order item to order items
			case 13:
				showOperationEditorB(null);
				break;
			// select location
			case 14:
				showLocationPicker(null,
						adjustItemFragment.filterByLocation());
				break;
			case 7:
				// Calls the flag 1 screen with a null first argument and 8; the matching
				// flagOneFragment or flagTwoFragment must have been opened for its group to
				// appear.
				flagOneFragment.showEditDialog(null,8);
				break;
			case 8:
				flagTwoFragment.showEditDialog(null,8);
				break;
			default:
				// Groups not matched above go through a second switch, where ids 16 to 18 act on
				// the recipe screens and any other group does nothing.
				switch (groupId) {
				// modifier
				case 18:
					dishRecipeFragment.filterModifiersByGroup(itemId);
					break;
				// dish category
				case 16:
					dishRecipeFragment.filterItemsByCategory(itemId);
					break;
				case 17:
					if (recipeFragment != null) {
						recipeFragment.showEditDialog(false);
					}
					break;
				default:
					break;
				}
				break;
			}

		}
		// Returns true for every item, including groups with no action, so the system never
		// handles a menu item here.
		return true;
	}

	/**
	 * check data is valid: categories, locations, vendors and items must
	 * have been created.
	 * 
	 * @return true when all of them exist, otherwise false
	 */
	private boolean isDataValid() {
		// The first missing list in the order categories, locations, vendors, items shows its
		// toast and ends the check. Example: with categories present and locations empty, only
		// checkLocationsIsNull is shown and false is returned.
		boolean flag = false;
		if (categories == null || categories.size() == 0) {
			Toast.makeText(this, R.string.checkCategoriesIsNull,
					Toast.LENGTH_SHORT).show();
		} else if (locations == null || locations.size() == 0) {
			Toast.makeText(this, R.string.checkLocationsIsNull,
					Toast.LENGTH_SHORT).show();
		} else if (vendors == null || vendors.size() == 0) {
			Toast.makeText(this, R.string.checkVendorsIsNull,
					Toast.LENGTH_SHORT).show();
		} else if (inventoryItems == null || inventoryItems.size() == 0) {
			Toast.makeText(this, R.string.checkItemsIsNull, Toast.LENGTH_SHORT)
					.show();
		} else {
			flag = true;
		}
		return flag;

	}

}
