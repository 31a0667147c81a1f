/*
 * Runs the order-taking screen for one table's order: it wires toolbar buttons and a popup menu to
 * actions such as splitting, voiding, moving, combining, printing, starting a new order and
 * scanning barcodes. Which buttons show depends on a two-pane flag, whether the screen opened on
 * the order review, and permission objects inherited from the base activity; later permission
 * checks override earlier visibility. Most actions check the shared order first, then open a
 * dialog with a listener object or start a background task wrapped in ProgressDialogTask on the
 * thread-pool executor. Printer settings loaded in onCreate are read later by printOrderItems.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.dialog.CustomerNameDialog;
import com.dormevo.wnopos.dialog.IntegerFieldDialog;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog;
import com.dormevo.wnopos.dialog.SplitBillDialog;
import com.dormevo.wnopos.dialog.VoidOrderDialog;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both click listener and popup-menu listener, so toolbar clicks are dispatched by view
 * reference in onClick and menu picks by item id in onMenuItemClick, and both routes reach the
 * same private actions.
 */
public class TakeOrderActivity extends TakeOrderAbstractActivity
		implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {


	/**
	 * Assigned in setupPanes; onClick compares the clicked view against these references, so they
	 * must be set before any click arrives.
	 */
	private Button payExactlyButton;
	private Button menuButton;
	/**
	 * Left package-private, unlike the other buttons, so other code in this package can reach it.
	 */
	Button customerButton;
	private Button voidButton;
	private Button newOrderButton;
	private Button splitButton;
	private Button printKitchenButton;
	private Button printOrderButton;
	private Button printReceiptButton;
	private Button barcodeButton;
	private Button transferTableButton;
	private Button combineOrderButton;
	private Button clearButton;
	private ImageButton personNumButton;
	private ImageButton searchButton;
	private ImageButton moreButton;
	private ImageButton backButton;


	/**
	 * Runs the SubmitOrderTask on the thread-pool executor behind a progress dialog, so it can run
	 * alongside other AsyncTasks instead of waiting in the serial default queue.
	 */
	void runOrderTask(Order order) {
		new ProgressDialogTask(new SubmitOrderTask(this, order), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}


	// New order for the same table, served by the current waiter
	Order createOrder() {
		// Unlike newOrder, this takes the waiter from this.account rather than from the current
		// order, copies no customer, and neither finishes nor opens a screen; it only returns the
		// built order.
		Order newOrder = new Order();
		newOrder.setTableId(this.order.getTableId());
		newOrder.setReceiptPrinterId(this.order.getReceiptPrinterId());
		newOrder.setOrderTime(DateUtil.getCurrentTime());
		newOrder.setPersonNum(1);
		newOrder.setTableName(this.order.getTableName());
		newOrder.setWaiterName(this.account);
		return newOrder;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// printerSettings is loaded after initialize, and printOrderItems reads it, so it must be
		// set before any kitchen print is requested.
		initialize(savedInstanceState, com.dormevo.wnopos.R.layout.activity_take_order);

		// get printer settings
		printerSettings = app.getPrinterSettingList();

	}


	@Override
	public final void setupPanes() {
		this.menuButton = (Button)this.findViewById(com.dormevo.wnopos.R.id.menuItem);
		this.payExactlyButton = (Button)this.findViewById(com.dormevo.wnopos.R.id.menu_pay_exactly);
		this.customerButton = (Button)findViewById(com.dormevo.wnopos.R.id.menu_customer);
		this.voidButton = (Button)this.findViewById(com.dormevo.wnopos.R.id.menu_void);
		this.newOrderButton = (Button)this.findViewById(com.dormevo.wnopos.R.id.menu_new_order);
		this.splitButton = (Button)findViewById(com.dormevo.wnopos.R.id.menu_split);
		this.printKitchenButton = (Button)findViewById(com.dormevo.wnopos.R.id.menu_print_kitchen);
		this.printOrderButton = (Button)findViewById(com.dormevo.wnopos.R.id.menu_print_order);
		this.printReceiptButton = (Button)findViewById(com.dormevo.wnopos.R.id.menu_print_receipt);
		this.barcodeButton = (Button)this.findViewById(com.dormevo.wnopos.R.id.menu_barcode);
		this.transferTableButton = (Button)this.findViewById(com.dormevo.wnopos.R.id.menu_transferTable);
		this.combineOrderButton = (Button)findViewById(com.dormevo.wnopos.R.id.menu_combineOrder);
		this.clearButton = (Button)this.findViewById(com.dormevo.wnopos.R.id.menu_clear);
		this.personNumButton = (ImageButton)this.findViewById(com.dormevo.wnopos.R.id.menu_personNum);
		this.searchButton = (ImageButton)findViewById(com.dormevo.wnopos.R.id.menu_search);
		this.moreButton = (ImageButton)this.findViewById(com.dormevo.wnopos.R.id.menu_more);
		this.backButton = (ImageButton)this.findViewById(com.dormevo.wnopos.R.id.menu_back);

		
		// Every button routes to this activity's onClick, which tells them apart by reference.
		this.payExactlyButton.setOnClickListener(this);
		this.menuButton.setOnClickListener(this);
		this.customerButton.setOnClickListener(this);
		this.barcodeButton.setOnClickListener(this);
		this.voidButton.setOnClickListener(this);
		this.newOrderButton.setOnClickListener(this);
		this.splitButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.printKitchenButton.setOnClickListener(this);
		this.printOrderButton.setOnClickListener(this);
		this.printReceiptButton.setOnClickListener(this);
		this.transferTableButton.setOnClickListener(this);
		this.combineOrderButton.setOnClickListener(this);
		this.personNumButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.moreButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		
		this.barcodeButton.setVisibility(View.GONE);


		// In the two-pane layout the action buttons stay on the toolbar and the items-tab, clear
		// and more buttons are dropped; in the single-pane layout all action buttons are hidden
		// and the toolbar depends on whether the screen opened on the order review.
		if (this.hasLeftPane) {
			this.menuButton.setVisibility(View.GONE);
			this.clearButton.setVisibility(View.GONE);
			this.moreButton.setVisibility(View.GONE);
			this.updatePayButton();
		} else {
			this.barcodeButton.setVisibility(View.GONE);
			this.voidButton.setVisibility(View.GONE);
			this.payExactlyButton.setVisibility(View.GONE);
			this.newOrderButton.setVisibility(View.GONE);
			this.splitButton.setVisibility(View.GONE);
			this.printKitchenButton.setVisibility(View.GONE);
			this.printOrderButton.setVisibility(View.GONE);
			this.printReceiptButton.setVisibility(View.GONE);
			this.transferTableButton.setVisibility(View.GONE);
			this.combineOrderButton.setVisibility(View.GONE);
			this.searchButton.setVisibility(View.GONE);
			this.moreButton.setVisibility(View.GONE);
			
			
			// When ordered, the single-pane toolbar shows the menu, customer and more buttons,
			// with the other actions reached through the popup menu; otherwise it takes the
			// item-picking state set by onItemsShown.
			if (ordered) {
				if (!this.hasLeftPane) {
					this.menuButton.setVisibility(View.VISIBLE);
					this.customerButton.setVisibility(View.VISIBLE);
					this.moreButton.setVisibility(View.VISIBLE);
					this.clearButton.setVisibility(View.GONE);
					this.personNumButton.setVisibility(View.GONE);
					this.searchButton.setVisibility(View.GONE);
					this.updatePayButton();
				}
			} else {
				this.onItemsShown();
			}
		}
		// These checks run after the layout branches, so a missing permission hides a button even
		// if a branch above made it visible.
		if (!this.permission200.isShow()) {
			this.voidButton.setVisibility(View.GONE);
		}
		if (!this.permission105.isShow()) {
			this.printReceiptButton.setVisibility(View.GONE);
		}
		// Kitchen printing and order printing are both gated by permission110.
		if (!this.permission110.isShow()) {
			this.printKitchenButton.setVisibility(View.GONE);
		}
		if (!this.permission110.isShow()) {
			this.printOrderButton.setVisibility(View.GONE);
		}
		// This checks isQuickPay, while updatePayButton checks isShowQuickPay. The
		// button stays visible only when both allow it.
		if (!this.settings.isQuickPay()) {
			this.payExactlyButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(this.order.getCustomerName())) {
			this.customerButton.setText(this.order.getCustomerName());
		}
		// A positive customer id means the order has a saved customer, whose details are fetched
		// in the background; zero or a negative id skips the load.
		if (this.order.getCustomerId() > 0L) {
			new ProgressDialogTask(new LoadCustomerTask(this, this.order), this, (byte) 0).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, null);
		}

		
	}


	/**
	 * All three conditions must hold for the button to show; for example, ordered true and
	 * permission90 shown but isShowQuickPay false leaves it hidden.
	 */
	private void updatePayButton() {
		if ((!ordered) || (!this.permission90.isShow()) || (!this.settings.isShowQuickPay())) {
			this.payExactlyButton.setVisibility(View.GONE);
		} else {
			this.payExactlyButton.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Item-picking toolbar for the single-pane layout: customer, person count, search and clear
	 * are shown, and menu, more and quick-pay are hidden; with two panes it changes nothing.
	 */
	@Override
	public final void onItemsShown() {
		if (!this.hasLeftPane) {
			this.customerButton.setVisibility(View.VISIBLE);
			this.personNumButton.setVisibility(View.VISIBLE);
			this.searchButton.setVisibility(View.VISIBLE);
			this.clearButton.setVisibility(View.VISIBLE);
			this.menuButton.setVisibility(View.GONE);
			this.moreButton.setVisibility(View.GONE);
			this.payExactlyButton.setVisibility(View.GONE);
		}

	}


	/**
	 * Order-review toolbar for the single-pane layout: the menu button returns to the items, while
	 * clear, search, more and quick-pay are hidden, including the more button that setupPanes
	 * shows when ordered.
	 */
	@Override
	public final void onOrderTabOpened() {
		if (!this.hasLeftPane) {
			this.menuButton.setVisibility(View.VISIBLE);
			this.customerButton.setVisibility(View.VISIBLE);
			this.personNumButton.setVisibility(View.VISIBLE);
			this.clearButton.setVisibility(View.GONE);
			this.searchButton.setVisibility(View.GONE);
			this.moreButton.setVisibility(View.GONE);
			this.payExactlyButton.setVisibility(View.GONE);
		}

	}

	//Modify person number.
	private void showPersonNumDialog() {
		// The dialog starts from the current person count as text, and PersonNumListener receives
		// the entered value.
		IntegerFieldDialog dialog = new IntegerFieldDialog(this, this.order.getPersonNum() + "");
		dialog.setTitle(com.dormevo.wnopos.R.string.titleModifyPersonNum);
		dialog.setPersonNumberHint();
		dialog.setListener(new PersonNumListener(this));

		dialog.show();
	}

	/** Items the server has not saved yet have no id; sent items keep the server's id. */
	private boolean hasUnsentItems() {
		// Stops at the first item with id 0; an empty list returns false, so callers test for
		// emptiness on their own first.
		for (OrderItem item : getOrderItems()) {
			if (item.getId() == 0) {
				return true;
			}
		}
		return false;
	}

	//Transfer Table.
	private void transferTable() {
		// Checks run in order: no items gives msgSendNoRecord, unsent items give
		// errorTransferOrderItem, and a non-zero split type gives msgTransferOrderError; only a
		// fully sent, unsplit order loads the tables to move to.
		if (this.order.getOrderItems().size() == 0) {
			showMessage(com.dormevo.wnopos.R.string.msgSendNoRecord);
		} else if (!hasUnsentItems()) {
			if (this.order.getSplitType() == 0) {
				new ProgressDialogTask(new LoadTransferTablesTask(this), this, (byte) 0)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			} else {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setTitle(com.dormevo.wnopos.R.string.msgTransferOrderError);
				dialog.show();
			}

		} else {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(com.dormevo.wnopos.R.string.errorTransferOrderItem);
			dialog.show();
		}
	}

	//Combine Order
	private void combineOrder() {
		// Uses the same three checks as transferTable, but loads candidate orders to merge into
		// instead of tables.
		if (this.order.getOrderItems().size() == 0) {
			showMessage(com.dormevo.wnopos.R.string.msgSendNoRecord);
		} else if (!hasUnsentItems()) {
			if (this.order.getSplitType() == 0) {
				new ProgressDialogTask(new LoadTransferOrdersTask(this), this, (byte) 0)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			} else {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setTitle(com.dormevo.wnopos.R.string.msgTransferOrderError);
				dialog.show();
			}

		} else {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(com.dormevo.wnopos.R.string.errorTransferOrderItem);
			dialog.show();
		}
	}

	//Void Order
	private void voidOrder() {
		// Unlike transfer and combine, unsent items do not block a void; an empty order or a
		// non-zero split type does, and when permission200 needs a manager the password dialog
		// comes before any cancel step.
		if (this.order.getOrderItems().size() == 0) {
			showMessage(com.dormevo.wnopos.R.string.msgSendNoRecord);
		} else if (this.order.getSplitType() == 0) {
			if (!this.permission200.isManagerPermission()) {
				cancelOrder();
			} else {
				ManagerConfirmDialog dialog = new ManagerConfirmDialog(this);
				dialog.setListener(new ManagerPasswordListener(this));
				dialog.show();
			}
		} else {
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(com.dormevo.wnopos.R.string.msgVoidOrderError);
			dialog.show();
		}
	}


	/**
	 * Treats a null item list like an empty one and otherwise sends every line of the order to the
	 * item printers through printOrderItems.
	 */
	private void printKitchenOrder() {
		if ((this.order.getOrderItems() == null) || (this.order.getOrderItems().isEmpty())) {
			Toast.makeText(this, com.dormevo.wnopos.R.string.msgPrintNoRecord, Toast.LENGTH_LONG)
					.show();
		} else {
			printOrderItems(this.order, this.order.getOrderItems());

		}
	}


	/**
	 * Reached from printOrderButton and menu_print_order; it needs the receipt printer setting
	 * enabled and stamps the end time before printing. printReceipt and printBill differ only in
	 * the last two OrderPrintTask arguments (1, true here; 0, false in printBill).
	 */
	private void printReceipt() {
		if ((this.order.getOrderItems() == null) || (this.order.getOrderItems().isEmpty())) {
			Toast.makeText(this, com.dormevo.wnopos.R.string.msgPrintNoRecord, Toast.LENGTH_LONG)
					.show();
		} else {
			if (this.printerSetting.isEnable()) {
				this.order.setEndTime(DateUtil.getCurrentTime());
				new ProgressDialogTask(new OrderPrintTask(this, this.order, this.order.getOrderItems(), 1, true), this, (byte) 0)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			} else {
				Toast.makeText(this, com.dormevo.wnopos.R.string.msgNoReceiptPrinter, Toast.LENGTH_LONG)
						.show();
			}
		}
	}


	/**
	 * Reached from printReceiptButton and menu_print_receipt, with the same checks and end-time
	 * stamp as printReceipt.
	 */
	private void printBill() {
		if ((this.order.getOrderItems() == null) || (this.order.getOrderItems().isEmpty())) {
			Toast.makeText(this, com.dormevo.wnopos.R.string.msgPrintNoRecord, Toast.LENGTH_LONG)
					.show();
		} else {
			if (this.printerSetting.isEnable()) {
				this.order.setEndTime(DateUtil.getCurrentTime());
				new ProgressDialogTask(new OrderPrintTask(this, this.order, this.order.getOrderItems(), 0, false), this, (byte) 0)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			} else {
				Toast.makeText(this, com.dormevo.wnopos.R.string.msgNoReceiptPrinter, Toast.LENGTH_LONG)
						.show();
			}
		}
	}


	/**
	 * A single line with quantity exactly 1.0 cannot be divided, so it is refused; one line of
	 * quantity 2, or two lines of quantity 1, opens the split dialog, and its submitter keeps the
	 * dialog reference.
	 */
	private void splitBill() {
		if (this.order.getOrderItems().size() == 0) {
			showMessage(com.dormevo.wnopos.R.string.msgSendNoRecord);
		} else if ((this.order.getOrderItems().size() == 1) && (((OrderItem) this.order.getOrderItems().get(0)).getQty() == 1.0D)) {
			showMessage(com.dormevo.wnopos.R.string.msgSplitNoItem);
		} else {
			SplitBillDialog dialog = new SplitBillDialog(this, this.order.getOrderItems());
			dialog.setTitle(getString(com.dormevo.wnopos.R.string.dlgSplitBill));
			dialog.setListener(new SplitOrderSubmitter(this, dialog));
			dialog.show();
		}
	}


	/**
	 * Each branch matches one button by reference; a click on a view not listed here does nothing.
	 */
	@Override
	public void onClick(View view) {
			
		if (view == this.customerButton) {
			CustomerNameDialog dialog = new CustomerNameDialog(this, this.order);
			dialog.setListener(new CustomerListener(this));

			dialog.show();
		} else if (view == this.menuButton) {
			openItemsTab();
		} else if (view == this.personNumButton) {
			showPersonNumDialog();
		} else if (view == this.payExactlyButton) {
			// With no items it shows msgSendNoRecord; otherwise it hands the order to the order
			// tab's refreshOrdered.
			if (this.order.getOrderItems().size() == 0) {
				showMessage(com.dormevo.wnopos.R.string.msgSendNoRecord);
			} else {
				this.orderTabFragment.refreshOrdered();
			}
		} else if (view == this.newOrderButton) {
			newOrder();
		} else if (view == this.splitButton) {
			splitBill();
		} else if (view == this.clearButton) {
			// Removing through the iterator avoids a ConcurrentModificationException; only unsent
			// lines (id 0) are dropped, so lines the server has saved survive a clear.
			for (java.util.Iterator<OrderItem> it = getOrderItems().iterator(); it.hasNext();) {
				if (it.next().getId() == 0) {
					it.remove();
				}
			}
			this.refreshOrderingTab();
		} else if (view == this.transferTableButton) {
			transferTable();
		} else if (view == this.combineOrderButton) {
			combineOrder();
		} else if (view == this.voidButton) {
			voidOrder();
		} else if (view == this.printKitchenButton) {
			printKitchenOrder();
		} else if (view == this.printOrderButton) {
			printReceipt();
		} else if (view == this.printReceiptButton) {
			printBill();
		} else if (view == this.barcodeButton) {
			// Asks the package manager whether any activity handles the zxing SCAN action; request
			// code 0 is the one onActivityResult matches, and when no scanner is installed a
			// confirm dialog with BarcodeDownloadListener is shown instead.
			Intent intent = new Intent(
					"com.google.zxing.client.android.SCAN");
			final PackageManager packageManager = getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(
					intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0) {

				Intent intent2 = new Intent(
						"com.google.zxing.client.android.SCAN");
				startActivityForResult(intent2, 0);
			} else {
				ConfirmDialog2 dialog2 = new ConfirmDialog2(this);
				dialog2.setTitle(com.dormevo.wnopos.R.string.titleBarCodeDownloadHint);
				dialog2.setConfirmListener(new BarcodeDownloadListener(this));
				dialog2.show();
			}
		} else if (view == this.searchButton) {
			showSearchPopup(view);
		} else if (view == this.moreButton) {
			showPopupMenu(view);
		} else if (view == this.backButton) {
			confirmExit();
		}

	}


	/*
	 * showPopupMenu/onMenuItemClick：显示弹出下拉菜单
	 */
	private void showPopupMenu(View view) {
		// View当前PopupMenu显示的相对View的位置
		PopupMenu popupMenu = new PopupMenu(this, view);
		// menu的item点击事件
		popupMenu.setOnMenuItemClickListener(this);
		// menu布局
		popupMenu.getMenuInflater().inflate(com.dormevo.wnopos.R.menu.take_order,
				popupMenu.getMenu());

		// Print entries are removed from the menu under the same permission rules as the toolbar
		// buttons.
		if (!this.permission105.isShow()) {

			popupMenu.getMenu().removeItem(com.dormevo.wnopos.R.id.menu_print_receipt);
		}
		if (!this.permission110.isShow()) {

			popupMenu.getMenu().removeItem(com.dormevo.wnopos.R.id.menu_print_kitchen);
		}
		if (!this.permission110.isShow()) {

			popupMenu.getMenu().removeItem(com.dormevo.wnopos.R.id.menu_print_order);
		}
		// findItem's result is used without a null check, so the take_order menu must contain
		// menu_void; that entry is hidden, not removed.
		MenuItem voidMenu = popupMenu.getMenu().findItem(com.dormevo.wnopos.R.id.menu_void);
			if (!this.permission200.isShow()) {
			voidMenu.setVisible(false);
		}
		// 显示
		popupMenu.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful scan from request 0 is handled; the code reads SCAN_RESULT from data
		// directly.
		if ((requestCode == 0) && (resultCode == RESULT_OK)) {
			String tastItemName = data.getStringExtra("SCAN_RESULT");
			List<Category> cats = this.itemService.getCategories();

			// Each scan reloads every category's items, priced with the company's tax-inclusion
			// flag, three tax rates and decimal places, keyed by category id. HashMap iteration
			// order is unspecified, so when several items share a barcode, category order does not
			// decide which one matches.
			Map<Object, List<Item>> catItemsMap = new HashMap<Object, List<Item>>();
			for (Category cat : cats) {
				List<Item> catItems = this.itemService.getItems(cat.getId(), this.company.isItemPriceIncludeTax(),
						this.company.getTax1(), this.company.getTax2(), this.company.getTax3(), this.company.getDecimalPlace());
				catItemsMap.put(cat.getId(), catItems);
			}
			boolean found = false;
			for (Map.Entry<Object, List<Item>> entry : catItemsMap.entrySet()) {
				for (Item item : (List<Item>) entry.getValue()) {
					if (!found && tastItemName.equals(item.getBarCode1())) {
						found = true;
						// The flag chooses which handler receives scanned items. Only the first
						// match calls addItem and relaunches the scanner, so an item found in
						// several categories is added and relaunched once.
						if (this.useGridFragment) {
							this.gridFragment.addItem(item);
						} else {
							this.itemsFragment.addItem(item);

						}

						Intent intent = new Intent(
								"com.google.zxing.client.android.SCAN");
						startActivityForResult(intent, 0);
					}
				}
			}
			// When nothing matches, the scanner is not relaunched, so the scan loop ends with a
			// cannotFind message.
			if (!found) {
				showMessage(com.dormevo.wnopos.R.string.cannotFind);
			}
		}
	}


	/**
	 * Shows a title-only message dialog for the given string resource.
	 */
	void showMessage(int resId) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(resId);
		dialog.show();
	}


	/**
	 * Loads the stored notes as the list of reasons, passes null as the dialog's second argument,
	 * and leaves the cancellation to CancelOrderCallback.
	 */
	final void cancelOrder() {
		List<Note> reasons = this.itemService.listNotes();
		VoidOrderDialog cancelDialog = new VoidOrderDialog(this, null, reasons);
		cancelDialog.setTitle(com.dormevo.wnopos.R.string.titleCancelOrder);
		cancelDialog.setListener(new CancelOrderCallback(this));

		cancelDialog.show();
	}


	@Override
	public boolean onMenuItemClick(MenuItem item) {
		
		// Both split entries hand the order to SplitBillActivity as a Parcelable with split type 2
		// (by item) or 1 (by amount), then finish this screen; only these two branches return
		// true, and the rest run their action and then return false.
		if (item.getItemId() == com.dormevo.wnopos.R.id.menuSplitItem) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putShort("bundleSplitType",
					(short) 2);
			bundle.putParcelable("bundleOrder",
					this.order);
			intent.putExtras(bundle);
			intent.setClass(this, SplitBillActivity.class);
			startActivity(intent);
			finish();
			return true;
		} 
		else if (item.getItemId() == com.dormevo.wnopos.R.id.menuSplitAmount) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putShort("bundleSplitType",
					(short) 1);
			bundle.putParcelable("bundleOrder",
					this.order);
			intent.putExtras(bundle);
			intent.setClass(this, SplitBillActivity.class);
			startActivity(intent);
			finish();
			return true;
		} 
		//Split Order
		else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_split) {
			splitBill();
		} 
		else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_new_order) {
			newOrder();
		} else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_print_kitchen) {
			printKitchenOrder();
		} else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_print_order) {
			printReceipt();
		} else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_print_receipt) {
			printBill();
		} else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_personNum) {
			showPersonNumDialog();
		} else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_transferTable) {
			transferTable();
		} else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_combineOrder) {
			combineOrder();
		} else if (item.getItemId() == com.dormevo.wnopos.R.id.menu_void) {
			voidOrder();
		}

		return false;
	}


	private void newOrder() {
		// An empty order gives msgSendNoRecord; otherwise the new order keeps the customer when
		// one is set, the table, receipt printer and the old order's waiter, resets the person
		// count to 1, and this screen finishes before the new take-order screen opens.
		if (this.order.getOrderItems().size() == 0) {
			showMessage(com.dormevo.wnopos.R.string.msgSendNoRecord);
		} else {
			Order newOrder = new Order();
			Customer c = this.order.getCustomer();
			if (c != null) {
				newOrder.setCustomerId(c.getId());
				newOrder.setCustomerName(c.getName());
				newOrder.setCustomer(c);
			}
			newOrder.setTableId(this.order.getTableId());
			newOrder.setReceiptPrinterId(this.order.getReceiptPrinterId());
			newOrder.setOrderTime(DateUtil.getCurrentTime());
			newOrder.setPersonNum(1);
			newOrder.setTableName(this.order.getTableName());
			newOrder.setWaiterName(this.order.getWaiterName());
			finish();
			IntentHelper.openTakeOrder(this, newOrder, false);
		}
	}

	/**
	 * Item-printer settings loaded in onCreate; an empty list means no item printer, which
	 * printOrderItems reports with a toast.
	 */
	List<POSPrinterSetting> printerSettings;


	/**
	 * Works on any order and any subset of its items and checks only that item printers exist, not
	 * the receipt printerSetting flag used by the receipt and bill actions.
	 */
	public final void printOrderItems(Order order, List<OrderItem> orderItems) {
		if (!this.printerSettings.isEmpty()) {
			new ProgressDialogTask(
					new OrderPrintTask(this, order, orderItems, 2, true), this, (byte) 0)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		} else {
			Toast.makeText(this, com.dormevo.wnopos.R.string.msgNoItemPrinter, Toast.LENGTH_LONG)
					.show();
		}
	}


	/**
	 * Returns the field itself, so callers share the same list object the activity holds.
	 */
	public final List<POSPrinterSetting> getPrinterSettings() {
		return printerSettings;
	}

	
	

}
