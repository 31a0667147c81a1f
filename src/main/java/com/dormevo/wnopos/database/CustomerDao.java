package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to manage all customer information in the database.
 *
 */
public final class CustomerDao {

	private final SQLiteDatabase database;

	/**
	 * Column order fixes the cursor indices used by getAllCustomers and getCustomerById, so a
	 * column added or moved here must be matched in both readers. expenseAmount is read back but
	 * insert and update never write it.
	 */
	private String[] columnNames = { "id", "name", "address1", "address2", "address3", "zipCode", "tel", "email",
			"expenseAmount", "memberTypeId", "prepaidAmount", "rewardPoint" };

	/**
	 * Constructor.
	 * 
	 * @param database
	 *            The database.
	 */
	public CustomerDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Insert customer to the database.
	 * 
	 * @param customer
	 *            The Customer which you want to insert.
	 */
	public void insertCustomer(Customer customer) {
		ContentValues values = new ContentValues();
		// The id is sent only when positive; otherwise the database assigns one.
		if (customer.getId() > 0) {
			values.put("id", customer.getId());
		}
		values.put("name", customer.getName());
		values.put("address1", customer.getAddress1());
		values.put("address2", customer.getAddress2());
		values.put("address3", customer.getAddress3());
		values.put("zipCode", customer.getZipCode());
		values.put("tel", customer.getTel());
		values.put("email", customer.getEmail());
		values.put("memberTypeId", customer.getMemberTypeId());
		values.put("prepaidAmount", customer.getPrepaidAmount());
		values.put("rewardPoint", customer.getRewardPoint());

		this.database.insert("rest_customer", null, values);
	}

	/**
	 * Update Customer from the database.
	 * 
	 * @param customer
	 *            The Customer which you want to update.
	 */
	public void updateCustomer(Customer customer) {
		ContentValues values = new ContentValues();
		values.put("name", customer.getName());
		values.put("address1", customer.getAddress1());
		values.put("address2", customer.getAddress2());
		values.put("address3", customer.getAddress3());
		values.put("zipCode", customer.getZipCode());
		values.put("tel", customer.getTel());
		values.put("email", customer.getEmail());
		values.put("memberTypeId", customer.getMemberTypeId());
		values.put("prepaidAmount", customer.getPrepaidAmount());
		values.put("rewardPoint", customer.getRewardPoint());

		// Writes every listed column, so null fields on the Customer overwrite the stored values.
		this.database.update("rest_customer", values, "rowid=" + customer.getId(), null);

		// keep the customer name stored on the orders in sync
		ContentValues orderValues = new ContentValues();
		orderValues.put("customerName", customer.getName());
		// This runs as a separate statement from the update above. Callers that need both changes
		// to succeed or fail together must run this inside DaoFactory.runInTransaction.
		this.database.update("rest_order", orderValues, "customerid=" + customer.getId(), null);
	}

	/**
	 * Delete all Customer from the database.
	 */
	public void deleteAllCustomers() {
		// Only rest_customer is cleared; rows in rest_order that refer to these customers are left
		// as they are.
		this.database.delete("rest_customer", null, null);
	}

	/**
	 * Delete Customer from the database.
	 * 
	 * @param id
	 *            The primary ID of the Customer you want to delete.
	 */
	public void deleteCustomer(int id) {
		this.database.delete("rest_customer", "id=" + id, null);
	}

	/**
	 * Query for all Customer in the database and return a list.
	 * 
	 * @return List of all Customer.
	 */
	public List<Customer> getAllCustomers() {
		List<Customer> allCustomers = new ArrayList<Customer>();

		// Ordered by tel ascending. An empty table yields an empty list, never null.
		Cursor mCursor = this.database.query(false, "rest_customer", this.columnNames, null, null, null, null,
				"tel asc", null);
		if (mCursor.moveToFirst()) {
			do {
				Customer customer = new Customer();

				customer.setId(mCursor.getInt(0));
				customer.setName(mCursor.getString(1));
				customer.setAddress1(mCursor.getString(2));
				customer.setAddress2(mCursor.getString(3));
				customer.setAddress3(mCursor.getString(4));
				customer.setZipCode(mCursor.getString(5));
				customer.setTel(mCursor.getString(6));
				customer.setEmail(mCursor.getString(7));
				customer.setExpenseAmount(mCursor.getDouble(8));
				customer.setMemberTypeId(mCursor.getInt(9));
				customer.setPrepaidAmount(mCursor.getDouble(10));
				customer.setRewardPoint(mCursor.getDouble(11));

				allCustomers.add(customer);

			} while (mCursor.moveToNext());
		}
		mCursor.close();

		return allCustomers;
	}

	/**
	 * Query for the Customer with the specific primary id in the database.
	 * 
	 * @param id
	 *            The primary id
	 * @return The Customer, or null if there is none with this id.
	 */
	public Customer getCustomerById(long id) {

		// Stays null when no row matches the id.
		Customer customer = null;

		Cursor mCursor = this.database.query(false, "rest_customer", this.columnNames, "id=" + id, null, null, null,
				null, null);
		if (mCursor.moveToFirst()) {
			customer = new Customer();
			customer.setId(mCursor.getInt(0));
			customer.setName(mCursor.getString(1));
			customer.setAddress1(mCursor.getString(2));
			customer.setAddress2(mCursor.getString(3));
			customer.setAddress3(mCursor.getString(4));
			customer.setZipCode(mCursor.getString(5));
			customer.setTel(mCursor.getString(6));
			customer.setEmail(mCursor.getString(7));
			customer.setExpenseAmount(mCursor.getDouble(8));
			customer.setMemberTypeId(mCursor.getInt(9));
			customer.setPrepaidAmount(mCursor.getDouble(10));
			customer.setRewardPoint(mCursor.getDouble(11));
		}
		mCursor.close();
		return customer;
	}

	/**
	 * Overwrites the stored balance with the given absolute value rather than adding to it. Other
	 * columns are untouched, and an unknown id changes no row.
	 */
	public void updatePrepaidAmount(double prepaidAmount, int customerId) {
		ContentValues values = new ContentValues();
		values.put("prepaidAmount", prepaidAmount);
		this.database.update("rest_customer", values, "id=" + customerId, null);
	}

	/**
	 * Overwrites the points with the given absolute value; an unknown id changes no row.
	 */
	public void updateRewardPoint(double rewardPoint, int customerId) {
		ContentValues values = new ContentValues();
		values.put("rewardPoint", rewardPoint);
		this.database.update("rest_customer", values, "id=" + customerId, null);
	}

}
