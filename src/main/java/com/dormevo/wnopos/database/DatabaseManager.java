package com.dormevo.wnopos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one writable database and counts how often it is opened, closing it
 * when the last user closes it.
 */
public class DatabaseManager {
	private static String TAG = "DatabaseManager";

	static final String[] TABLE_NAMES = {
		"rest_company", 
		"rest_table",
		"rest_category",
		"rest_item", 
		"rest_modifier_group",
		"rest_modifier",
		"rest_price_sechedule", 
		"rest_customer",
		"rest_member_type",
		"rest_user",
		"rest_printer",
		"rest_currency",
		"rest_role_permission",
		"rest_discount",
		"rest_note",
		"rest_payment_method",
		"rest_kitchen_note_group",
		"rest_kitchen_note", 
		"rest_table_group",
		"rest_service_fee",
		"rest_kitchen_display",
		"rest_preference"
	};

	private int openCounter;
	private static DatabaseManager instance;
	private static SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;

	/**
	 * Initialize the instance if it has not been initialized yet.
	 * 
	 * @param context The {@link Context}
	 */
	public static synchronized void initializeInstance2(Context context) {
		// Later calls, even with another context, keep the first instance.
		if (instance == null) {
			instance = new DatabaseManager(context);
		}
	}

	private DatabaseManager(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Get {@link DatabaseManager}.
	 * @return  an instance of {@link DatabaseManager}.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName() + 
					" is not initialized, call initializeInstance2(..) method first.");
		}
		return instance;
	}

	/**
	 * Get the {@link SQLiteDatabase}.
	 * @return  an instance of {@link SQLiteDatabase}.
	 */
	public synchronized SQLiteDatabase openDatabase() {
		// Only the first open creates the writable connection; later opens reuse it.
		openCounter++;
		if(openCounter == 1) {
			database = dbHelper.getWritableDatabase();
		}
		// If the connection was closed elsewhere, it is reopened and the count restarts at 1,
		// discarding earlier opens.
		if(!database.isOpen()){
			openCounter=1;
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}
	
	/**
	 * Close the database.
	 */
	public synchronized void closeDatabase() {
		// The connection closes only when the count drops to exactly 0.
		openCounter--;
		if(openCounter == 0) {
			database.close();
		}
	}
	
	/**
	 * Closes the connection no matter how many opens are outstanding.
	 */
	public synchronized void forceClose() {
		openCounter=0;
		database.close();
	}
}
