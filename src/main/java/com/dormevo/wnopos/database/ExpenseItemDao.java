package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.ExpenseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to manage all expense item information in the database.
 */
public final class ExpenseItemDao {

	/**
	 * Column order fixes the cursor indices used in getAllExpenseItems.
	 */
	private String[] columnNames = { "id", "itemName", "categoryId" };

	private final SQLiteDatabase database;

	/**
	 * 
	 * @param database The database.
	 */
	public ExpenseItemDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Insert expense item to the database.
	 * 
	 * @param expenseItem
	 *            The ExpenseItem which you want to insert.
	 */
	public void insertExpenseItem(ExpenseItem expenseItem) {
		ContentValues values = new ContentValues();
		// No id is written, so the database assigns it.
		values.put("itemName", expenseItem.getName());
		values.put("categoryId", expenseItem.getCategoryId());

		this.database.insert("rest_expense_item", null, values);
	}

	/**
	 * Update ExpenseItem from the database.
	 * 
	 * @param expenseItem
	 *            The ExpenseItem which you want to update.
	 */
	public void updateExpenseItem(ExpenseItem expenseItem) {
		ContentValues values = new ContentValues();
		values.put("itemName", expenseItem.getName());
		values.put("categoryId", expenseItem.getCategoryId());
		this.database.update("rest_expense_item", values, "id=" + expenseItem.getId(), null);
	}

	/**
	 * Delete all ExpenseItems from the database.
	 */
	public void deleteAllExpenseItems() {
		this.database.delete("rest_expense_item", null, null);
	}

	/**
	 * Delete ExpenseItem from the database.
	 * 
	 * @param id
	 *            The primary ID of the ExpenseItem you want to delete.
	 */
	public void deleteExpenseItem(int id) {
		this.database.delete("rest_expense_item", "id=" + id, null);
	}

	/**
	 * Delete all ExpenseItems of a category from the database.
	 * 
	 * @param categoryId
	 *            The ID of the ExpenseCategory whose items you want to delete.
	 */
	public void deleteExpenseItemsByCategory(int categoryId) {
		// Removes every item of the category. If no item has that categoryId, nothing changes.
		this.database.delete("rest_expense_item", "categoryId=" + categoryId, null);
	}

	/**
	 * Query for all ExpenseItem in the database and return a list.
	 * 
	 * @return List of all ExpenseItem.
	 */
	public List<ExpenseItem> getAllExpenseItems() {
		List<ExpenseItem> allExpenseItems = new ArrayList<ExpenseItem>();

		// Sorted by item name ascending. An empty table gives an empty list, never null.
		Cursor mCursor = this.database.query(false, "rest_expense_item", columnNames, null, null, null, null,
				" itemName asc", null);
		if (mCursor.moveToFirst()) {
			do {
				ExpenseItem expenseItem = new ExpenseItem();

				expenseItem.setId(mCursor.getInt(0));
				expenseItem.setName(mCursor.getString(1));
				expenseItem.setCategoryId(mCursor.getInt(2));

				allExpenseItems.add(expenseItem);
			} while (mCursor.moveToNext());
		}
		mCursor.close();

		return allExpenseItems;
	}

}
