package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.wnopos.bean.Expense;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to manage all expense information in the database.
 */
public final class ExpenseDao {

	/**
	 * Column order fixes the cursor indices used in getExpensesBetween.
	 */
	private String[] columnNames = { "id", "itemName", "categoryName", "time", "amount" };

	private final SQLiteDatabase database;

	/**
	 *
	 * @param database The database.
	 */
	public ExpenseDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Insert expense to the database.
	 * 
	 * @param expense
	 *            The Expense which you want to insert.
	 * @param closeId
	 *            The ID of the cash close out the pay out belongs to.
	 */
	public void insertExpense(Expense expense, long closeId) {
		ContentValues values = new ContentValues();
		values.put("itemName", expense.getName());
		values.put("categoryName", expense.getCategoryName());
		values.put("time", expense.getTime());
		values.put("amount", expense.getAmount());
		// The expense row is always written. The cash row below is added only for pay in/out
		// expenses with a positive closeId, and the two inserts are separate statements.
		this.database.insert("rest_expense", null, values);

		// if it's an payInOut record then add to the table rest_cash_in_out also
		if (expense.isPayInOut() && closeId > 0) {
			String dateTime = expense.getTime();
			ContentValues cashValues = new ContentValues();
			cashValues.put("closeOutId", closeId);
			cashValues.put("amount", expense.getAmount());
			cashValues.put("tranxType", 2);
			// time must contain a space: the text before the first space becomes date and the rest
			// becomes time. For example, "A B" gives date "A" and time "B". Without a space,
			// substring throws StringIndexOutOfBoundsException after the expense row is already
			// inserted.
			cashValues.put("date", dateTime.substring(0, expense.getTime().indexOf(" ")));
			cashValues.put("time", dateTime.substring(expense.getTime().indexOf(" ") + 1));
			cashValues.put("note", expense.getName());
			this.database.insert("rest_cash_in_out", null, cashValues);
		}
	}

	/**
	 * Update Expense from the database.
	 * 
	 * @param expense
	 *            The Expense which you want to update.
	 */
	public void updateExpense(Expense expense) {
		ContentValues values = new ContentValues();
		values.put("itemName", expense.getName());
		values.put("categoryName", expense.getCategoryName());
		values.put("time", expense.getTime());
		values.put("amount", expense.getAmount());
		this.database.update("rest_expense", values, "id=" + expense.getId(), null);
	}

	/**
	 * Delete all Expenses in the date range.
	 * 
	 * @param beginTime
	 *            The begin date
	 * @param endTime
	 *            The end date
	 * @param categoryName
	 *            The category to limit to, or empty for all categories
	 */
	public void deleteExpensesBetween(String beginTime, String endTime, String categoryName) {
		// Both bounds are inclusive and are compared as text, so the stored times and the bounds
		// must share one sortable format.
		String where = " time>='" + beginTime + "' and time<='" + endTime + "'";
		String[] whereArgs = null;
		// TextUtils.isEmpty treats null and "" alike, so either value matches every category.
		if (!TextUtils.isEmpty(categoryName)) {
			where = where + " and categoryName=?";
			whereArgs = new String[] { categoryName };
		}
		this.database.delete("rest_expense", where, whereArgs);
	}

	/**
	 * Delete Expense from the database according to the id.
	 * 
	 * @param id
	 *            The primary ID of the Expense you want to delete.
	 */
	public void deleteExpense(int id) {
		this.database.delete("rest_expense", "id=" + id, null);
	}

	/**
	 * Return a list of expenses within the date range.
	 * 
	 * @param beginTime
	 *            The begin time
	 * @param endTime
	 *            The end time
	 * @param categoryName
	 *            The category to limit to, or empty for all categories
	 * @return A list of expenses within the time range.
	 */
	public List<Expense> getExpensesBetween(String beginTime, String endTime, String categoryName) {
		List<Expense> expenses = new ArrayList<Expense>();

		String where = " time>='" + beginTime + "' and time<='" + endTime + "'";
		String[] whereArgs = null;
		if (!TextUtils.isEmpty(categoryName)) {
			where = where + " and categoryName=?";
			whereArgs = new String[] { categoryName };
		}
		// Newest first by the time text. No match gives an empty list.
		Cursor mCursor = this.database.query(false, "rest_expense", columnNames, where, whereArgs, null, null,
				" time desc", null);

		if (mCursor.moveToFirst()) {
			do {
				Expense expense = new Expense();
				expense.setId(mCursor.getInt(0));
				expense.setName(mCursor.getString(1));
				expense.setCategoryName(mCursor.getString(2));
				expense.setTime(mCursor.getString(3));
				expense.setAmount(mCursor.getDouble(4));

				expenses.add(expense);
			} while (mCursor.moveToNext());
		}
		mCursor.close();

		return expenses;
	}

}
