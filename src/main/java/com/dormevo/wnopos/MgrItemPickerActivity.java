package com.dormevo.wnopos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.PickerItemAdapter;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.facade.LookupFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks items for a price schedule: the categories on the left, the items of the chosen one on the
 * right, ticked when picked. The ids already chosen come in the "bundleItemPicker" extra; the
 * picked items go back under the same key.
 */
public class MgrItemPickerActivity extends POSActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	static LookupFacade itemService;
	List<Category> categories = new ArrayList<Category>();
	long selectedCategoryId;
	List<Item> items = new ArrayList<Item>();
	List<Item> pickedItems = new ArrayList<Item>();
	String query;
	PickerItemAdapter adapter;

	private long[] pickedIds;
	private ListView categoryList;
	private ListView itemList;
	private Button confirmButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mgr_item_picker);
		setTitle(R.string.psChooseItem);
		itemService = new LookupFacade(getApplicationContext());
		pickedIds = getIntent().getLongArrayExtra("bundleItemPicker");
		if (pickedIds == null) {
			pickedIds = new long[0];
		}

		categoryList = (ListView) findViewById(R.id.categoryList);
		categoryList.setOnItemClickListener(this);
		itemList = (ListView) findViewById(R.id.listView);
		itemList.setOnItemClickListener(new ItemPickClickListener(this));
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);

		new ProgressDialogTask(new CategoryPickerLoadTask(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	/**
	 * Shows the categories; the selected one is highlighted by the adapter.
	 */
	final void initListAndSettings() {
		categoryList.setAdapter(new CategoryPickerAdapter(this));
	}

	/**
	 * Shows the items of the selected category, ticking those already picked.
	 */
	final void initItemList() {
		for (Item item : items) {
			boolean picked = false;
			for (Item pickedItem : pickedItems) {
				if (pickedItem.getId() == item.getId()) {
					picked = true;
					pickedItems.remove(pickedItem);
					break;
				}
			}
			for (long id : pickedIds) {
				if (id == item.getId()) {
					picked = true;
					pickedIds = withoutId(pickedIds, id);
					break;
				}
			}
			item.setPicked(picked);
			if (picked) {
				pickedItems.add(item);
			}
		}
		adapter = new PickerItemAdapter(this, items);
		itemList.setAdapter(adapter);
	}

	private static long[] withoutId(long[] ids, long id) {
		int count = 0;
		for (long value : ids) {
			if (value != id) {
				count++;
			}
		}
		long[] rest = new long[count];
		int i = 0;
		for (long value : ids) {
			if (value != id) {
				rest[i++] = value;
			}
		}
		return rest;
	}

	/**
	 * The confirm button tells how many items are picked.
	 */
	final void updateButton() {
		confirmButton.setText(getString(R.string.psChooseItem) + " (" + pickedItems.size() + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedCategoryId = categories.get(position).getId();
		initListAndSettings();
		new ProgressDialogTask(new ItemPickerLoadTask(this), this, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.putParcelableArrayListExtra("bundleItemPicker", new ArrayList<Item>(pickedItems));
		setResult(RESULT_OK, data);
		finish();
	}
}
