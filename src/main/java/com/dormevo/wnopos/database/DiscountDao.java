package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Discount;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to manage all discount information in the database.
 */
public final class DiscountDao {

	private final SQLiteDatabase database;

	/**
	 *
	 * @param database The database.
	 */
	public DiscountDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Insert discounts to the database.
	 * 
	 * @param discounts
	 *            The List of discounts to insert.
	 */
	public void insertDiscounts(List<Discount> discounts) {
		// Each discount is a separate insert. A failure midway leaves the earlier ones stored
		// unless the caller wraps this call in a transaction. An empty list inserts nothing.
		for (Discount discount : discounts) {
			insertDiscount(discount);
		}
	}

	/**
	 * Insert discount to the database.
	 * 
	 * @param discount
	 *            The Discount which you want to insert.
	 */
	public void insertDiscount(Discount discount) {
		ContentValues values = new ContentValues();
		if (discount.getId() > 0) {
			// The id is written as the rowid only when positive; otherwise SQLite assigns the next
			// rowid.
			values.put("rowid", discount.getId());
		}
		values.put("reason", discount.getReason());
		// A Boolean is stored as 1 or 0, which is why the readers test getInt(...) == 1.
		values.put("isPercentage", discount.isPercentage());
		values.put("amount", discount.getAmount());

		this.database.insert("rest_discount", null, values);
	}

	/**
	 * Delete discount from the database.
	 * 
	 * @param id
	 *            The primary ID of the Discount you want to delete.
	 */
	public void deleteDiscount(int id) {
		this.database.delete("rest_discount", "rowid=" + id, null);
	}

	/**
	 * Delete all Discount from the database.
	 */
	public void deleteAllDiscounts() {
		this.database.delete("rest_discount", null, null);
	}

	/**
	 * Update discount from the database.
	 * 
	 * @param discount
	 *            The Discount which you want to update.
	 */
	public void updateDiscount(Discount discount) {
		ContentValues values = new ContentValues();
		values.put("reason", discount.getReason());
		values.put("isPercentage", discount.isPercentage());
		values.put("amount", discount.getAmount());
		this.database.update("rest_discount", values, "rowid=" + discount.getId(), null);
	}

	/**
	 * Query for all Discount in the database and return a list.
	 * 
	 * @return List of all Discount.
	 */
	public List<Discount> getAllDiscounts() {
		List<Discount> allDiscounts = new ArrayList<Discount>();

		// rowid is aliased as _id. The order of these columns fixes the cursor indices read below.
		String[] columnNames = { "rowid as _id", "reason", "isPercentage", "amount" };

		Cursor mCursor = this.database.query(false, "rest_discount", columnNames, null, null, null, null, null, null);
		if (mCursor.moveToFirst()) {
			do {
				Discount discount = new Discount();

				discount.setId(mCursor.getInt(0));
				discount.setReason(mCursor.getString(1));
				// Any stored value other than 1 reads as false.
				discount.setPercentage(mCursor.getInt(2) == 1);
				discount.setAmount(mCursor.getDouble(3));

				allDiscounts.add(discount);

			} while (mCursor.moveToNext());
		}
		mCursor.close();

		return allDiscounts;
	}

	/**
	 * Get discount with the specified ID.
	 * 
	 * @param id
	 *            the id of the discount.
	 * @return Discount, or null if there is none with this id.
	 */
	public Discount getDiscountById(int id) {
		String[] columnNames = { "rowid as _id", "reason", "isPercentage", "amount" };
		// Stays null when no row has this rowid.
		Discount discount = null;
		Cursor mCursor = this.database.query(false, "rest_discount", columnNames, "rowid=" + id, null, null, null, null,
				null);
		if (mCursor.moveToFirst()) {
			discount = new Discount();
			discount.setId(mCursor.getInt(0));
			discount.setReason(mCursor.getString(1));
			discount.setPercentage(mCursor.getInt(2) == 1);
			discount.setAmount(mCursor.getDouble(3));
		}
		mCursor.close();

		return discount;
	}

}
