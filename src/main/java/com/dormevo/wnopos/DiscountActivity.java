/*
 * Lists the stored discounts and opens a DiscountDialog either to add a new one or to view, edit
 * and delete an existing one. The list loads in the background when the activity is created.
 * showDiscounts, also reached through refreshDiscounts, rebuilds the adapter from discounts and
 * shows or hides the empty view.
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
import com.dormevo.wnopos.bean.Discount;
import com.dormevo.wnopos.dialog.DiscountDialog;
import com.dormevo.wnopos.facade.DiscountService;

import java.util.List;

/**
 * The class to edit discount.
 *
 */
public class DiscountActivity extends POSActivity implements
		AdapterView.OnItemClickListener {

	DiscountService discountService;

	ListView discountList;
	List<Discount> discounts;

	/**
	 * Shows the discounts, or the empty view when there are none.
	 */
	static void showDiscounts(DiscountActivity activity) {
		// A new adapter is built on each call, so calling this after discounts changes shows the
		// new contents; discounts must be non-null.
		activity.discountList.setAdapter(new DiscountListAdapter(activity, activity.discounts));
		TextView emptyView = (TextView) activity.findViewById(R.id.emptyView);
		if (activity.discounts.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Instance entry point to showDiscounts for callers that hold the activity.
	 */
	void refreshDiscounts() {
		showDiscounts(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.list);
		setTitle(R.string.prefDiscountTitle);

		discountService = new DiscountService(this);

		discountList = (ListView) findViewById(R.id.listView);
		discountList.setOnItemClickListener(this);

		ProgressDialogTask task = new ProgressDialogTask(
				new DiscountListLoadTask(this), this, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}


	/*
	 * load menu to action bar
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case R.id.menu_add:
				// Passes no discount and uses the add title; the save listener given is
				// DiscountDeleteListener.
				DiscountDialog dialog = new DiscountDialog(this,
						null);
				dialog.setTitle(R.string.dlgTitleDiscountAdd);
				dialog.setSaveListener(new DiscountDeleteListener(this));
				dialog.show();
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The click position indexes discounts directly, so this relies on the adapter showing
		// that same list in the same order.
		Discount discount = discounts.get(arg2);
		// pop up a discount dialog to check a discount.
		DiscountDialog dialog = new DiscountDialog(this,
				discount);
		dialog.setTitle(R.string.dlgCheckDiscount);
		// Only the dialog for an existing discount shows the delete button, and its confirm
		// listener is bound to this discount.
		dialog.showDeleteButton();
		dialog.setSaveListener(new DiscountEditListener(this));
		dialog.setDeleteListener(new DiscountDeleteConfirmListener(this,
				discount));
		dialog.show();
	}

}
