/*
 * A search dialog for looking up an item and its stock details from the retail order screen. The
 * constructor reads currency and decimal settings from the activity's company, loads all items
 * through ItemService and binds the detail views. It also attaches a text watcher and a key
 * listener that both receive this dialog. loadItemDetail fills in the details in the background,
 * and resetSearch and showMessage are package-private helpers. dismiss releases the barcode reader
 * when barcode item lookup is turned off.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.TakeOrderRetailActivity;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.util.AppPreferences;
import com.elotouch.paypoint.register.barcodereader.BarcodeReader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Dialog for searching items and showing their stock details.
 */
public class StockSearchDialog extends BaseDialog {

	ListView listView;

	List<Item> items;
	BaseAdapter listAdapter;
	EditText searchEdit;
	TakeOrderRetailActivity activity;
	PopupWindow popup;
	List<Item> allItems;
	LayoutInflater inflater;
	/**
	 * Formats with at least one integer digit and up to four fraction digits: 12.5 stays 12.5,
	 * 3.14159 becomes 3.1416 and 0 stays 0.
	 */
	DecimalFormat priceFormat = new DecimalFormat("##0.####");
	ItemService itemService;
	View anchorView;
	String currencySign;
	Company company;
	int decimalPlace;
	int currencyPosition;
	Item selectedItem;

	ImageView itemImage;
	TextView itemNameView;
	TextView itemPriceView;
	TextView itemInventoryView;
	TextView itemBarcodeView;
	TextView itemBarcode2View;
	TextView itemBarcode3View;
	TextView itemMemberPrice1View;
	TextView itemMemberPrice2View;
	TextView itemMemberPrice3View;
	TextView itemTaxView;

	TextView sItemBarcodeView;
	TextView sItemBarcode2View;
	TextView sItemBarcode3View;
	TextView sItemMemberPrice1View;
	TextView sItemMemberPrice2View;
	TextView sItemMemberPrice3View;
	TextView sItemTaxView;

	private BarcodeReader barcodeReader;
	private AppPreferences settings;

	/**
	 * Reloads the selected item in the background and shows its details.
	 */
	void loadItemDetail() {
		// Runs ItemViewUpdater inside a ProgressDialogTask on the shared thread pool, so it
		// doesn't queue behind other AsyncTasks on the serial executor; the params array passed is
		// null.
		new ProgressDialogTask(new ItemViewUpdater(this, (byte) 0), context, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * Clears the search field and restores its barcode hint.
	 */
	void resetSearch() {
		searchEdit.setHint(R.string.tvBarcodeHint);
		// Clearing the text notifies the attached BarcodeSearchWatcher like any other edit.
		searchEdit.setText("");
	}

	/**
	 * Shows a long toast in the center of the screen.
	 */
	void showMessage(String message) {
		// Uses the activity as the toast context and centers the toast instead of using the
		// default bottom position.
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 
	 * @param context
	 */
	public StockSearchDialog(Context context) {
		super(context, R.layout.dialog_stock_search);
		// The context must be a TakeOrderRetailActivity; the cast fails for any other context.
		activity = ((TakeOrderRetailActivity) context);
		currencySign = activity.getCompany().getCurrencySign();
		// company comes from the application object, while the currency sign, decimal place and
		// currency position come from the activity's company.
		company = ((POSApp) activity.getApplicationContext()).getCompany();
		decimalPlace = activity.getCompany().getDecimalPlace();
		currencyPosition = activity.getCompany().getCurrencyPosition();
		itemService = new ItemService(activity);
		// All items are loaded on the calling thread during construction.
		allItems = itemService.loadItems();

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		searchEdit = (EditText) findViewById(R.id.autoComp);

		itemImage = (ImageView) findViewById(R.id.itemImage);
		itemNameView = (TextView) findViewById(R.id.item_name);
		itemPriceView = (TextView) findViewById(R.id.item_price);
		itemInventoryView = (TextView) findViewById(R.id.item_inventory);
		itemBarcodeView = (TextView) findViewById(R.id.item_barcode);
		itemBarcode2View = (TextView) findViewById(R.id.item_barcode2);
		itemBarcode3View = (TextView) findViewById(R.id.item_barcode3);
		itemMemberPrice1View = (TextView) findViewById(R.id.item_member_price1);
		itemMemberPrice2View = (TextView) findViewById(R.id.item_member_price2);
		itemMemberPrice3View = (TextView) findViewById(R.id.item_member_price3);
		itemTaxView = (TextView) findViewById(R.id.item_tax);

		sItemBarcodeView = (TextView) findViewById(R.id.sitem_barcode);
		sItemBarcode2View = (TextView) findViewById(R.id.sitem_barcode2);
		sItemBarcode3View = (TextView) findViewById(R.id.sitem_barcode3);
		sItemMemberPrice1View = (TextView) findViewById(R.id.sitem_member_price1);
		sItemMemberPrice2View = (TextView) findViewById(R.id.sitem_member_price2);
		sItemMemberPrice3View = (TextView) findViewById(R.id.sitem_member_price3);
		sItemTaxView = (TextView) findViewById(R.id.sitem_tax);
		settings = activity.getSettings();
		settings.isItemUseBarcode();

		// Both listeners receive this dialog so they can use its package-private fields and
		// helpers.
		searchEdit.addTextChangedListener(new BarcodeSearchWatcher(this));
		searchEdit.setOnKeyListener(new BarcodeKeyListener(this, (byte) 0));
	}

	@Override
	public void dismiss() {
		// When barcode item lookup is off, a held reader gets a() if b() returns true and is then
		// dropped. When lookup is on, the reader is kept. super.dismiss runs in both cases.
		if (!settings.isItemUseBarcode()) {
			if (barcodeReader != null && barcodeReader.b()) {
				barcodeReader.a();
			}
			barcodeReader = null;
		}

		super.dismiss();
	}
}
