package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.ExpenseCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to manage all expense category information in the database.
 */
public final class ExpenseCategoryDao {

	/**
	 * Column order fixes the cursor indices used in getAllExpenseCategories.
	 */
	private String[] columnNames = { "id", "categoryName" };

	private final SQLiteDatabase database;

	/**
	 *
	 * @param database The database.
	 */
	public ExpenseCategoryDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Insert expense category to the database.
	 * 
	 * @param expenseCategory
	 *            The ExpenseCategory which you want to insert.
	 */
	public void insertExpenseCategory(ExpenseCategory expenseCategory) {
		ContentValues values = new ContentValues();
		// No id is written, so the database assigns it. Any id already on the bean is ignored.
		values.put("categoryName", expenseCategory.getName());

		this.database.insert("rest_expense_category", null, values);
	}

	/**
	 * Update ExpenseCategory from the database.
	 * 
	 * @param expenseCategory
	 *            The ExpenseCategory which you want to update.
	 */
	public void updateExpenseCategory(ExpenseCategory expenseCategory) {
		ContentValues values = new ContentValues();
		values.put("categoryName", expenseCategory.getName());
		this.database.update("rest_expense_category", values, "id=" + expenseCategory.getId(), null);
	}

	/**
	 * Delete all ExpenseCategories from the database.
	 */
	public void deleteAllExpenseCategories() {
		// Items that belong to these categories are not removed here.
		// ExpenseItemDao.deleteExpenseItemsByCategory removes items for a single category.
		this.database.delete("rest_expense_category", null, null);
	}

	/**
	 * Delete ExpenseCategory from the database.
	 * 
	 * @param id
	 *            The primary ID of the ExpenseCategory you want to delete.
	 */
	public void deleteExpenseCategory(int id) {
		this.database.delete("rest_expense_category", "id=" + id, null);
	}

	/**
	 * Query for all ExpenseCategory in the database and return a list.
	 * 
	 * @return List of all ExpenseCategory.
	 */
	public List<ExpenseCategory> getAllExpenseCategories() {
		List<ExpenseCategory> allExpenseCategorys = new ArrayList<ExpenseCategory>();

		// Sorted by name ascending; the leading space in the order clause has no effect. An empty
		// table gives an empty list.
		Cursor mCursor = this.database.query(false, "rest_expense_category", columnNames, null, null, null, null,
				" categoryName asc", null);
		if (mCursor.moveToFirst()) {
			do {
				ExpenseCategory expenseCategory = new ExpenseCategory();

				expenseCategory.setId(mCursor.getInt(0));
				expenseCategory.setName(mCursor.getString(1));

				allExpenseCategorys.add(expenseCategory);
			} while (mCursor.moveToNext());
		}
		mCursor.close();

		return allExpenseCategorys;
	}

}
