/*
 * Defines the whole local schema as a list of create statements and seeds it once, through the
 * SQLiteOpenHelper callbacks. Constructing the helper does not touch the file. The first
 * getWritableDatabase or getReadableDatabase call opens restpos.db and, when the file has no
 * version yet, runs onCreate. onCreate runs every statement in CREATE_TABLES in array order. It
 * then adds a version-0 row to VERSION_TABLE for each name in DatabaseManager.TABLE_NAMES, and six
 * disabled kitchen display rows with ids 1 to 6.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens restpos.db and creates its tables on first use.
 *
 * Tables whose rows are addressed by rowid declare "id INTEGER PRIMARY KEY", an alias of rowid, so
 * the ids other rows keep stay the same across VACUUM. Dates and times are TEXT in one fixed-width
 * format and are compared as text.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * A bare name, so Android keeps the file in the app's own databases directory. Changing the
     * name would open a new, empty database and leave the old file where it is.
     */
    private static final String DATABASE_NAME = "restpos.db";

    /**
     * Written into the file's user_version once onCreate succeeds. Raising it makes
     * SQLiteOpenHelper call onUpgrade on existing files instead of onCreate. A stored version
     * higher than this value leads to onDowngrade, whose default throws.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * One row per synced master table (DatabaseManager.TABLE_NAMES) with the version last taken
     * from the server.
     */
    static final String VERSION_TABLE = "rest_version";

    /**
     * Run one by one with execSQL, which takes a single statement, so each entry holds exactly one
     * create table. None uses if not exists, and onCreate runs only on a file with no version,
     * where these tables do not exist yet. No table declares foreign keys, so the order carries no
     * dependency. Flags are INTEGER 0 or 1, and the enable columns default to 1, so rows inserted
     * without that column count as enabled. Keys named orderHoldId, orderItemHoldId, printJobId
     * and tableGroupId are still INTEGER PRIMARY KEY and so rowid aliases. rest_item_qty has no
     * primary key, and rest_preference and VERSION_TABLE are keyed by text.
     */
    private static final String[] CREATE_TABLES = {
        // orders
        "create table rest_order (id INTEGER PRIMARY KEY, orderNum TEXT, ordertime TEXT, endtime TEXT,"
                + " tableid INTEGER, tableName TEXT, personnum INTEGER, status INTEGER, orderType INTEGER,"
                + " waiterName TEXT, cashierName TEXT, customerId INTEGER, customerName TEXT, customerPhone TEXT,"
                + " remark TEXT, receiptPrinterId INTEGER, deliveryArriveTime TEXT, deliveryTime TEXT,"
                + " deliveryman TEXT, deliveriedTime TEXT, deliveryStatus INTEGER, discountAmt REAL,"
                + " discountReason TEXT, receiptNote TEXT, tax1Amt REAL, tax2Amt REAL, tax3Amt REAL, tax1Name TEXT,"
                + " tax2Name TEXT, tax3Name TEXT, serviceAmt REAL, serviceFeeName TEXT, gratuity REAL,"
                + " gratuityName TEXT, rounding REAL, subtotal REAL, amount REAL, orderMemberType INTEGER,"
                + " cancelReason TEXT, cancelPerson TEXT, refundReason TEXT, cookStatus INTEGER DEFAULT 0,"
                + " splitType INTEGER DEFAULT 0, isReceipt INTEGER DEFAULT 0)",
        "create table rest_order_item (id INTEGER PRIMARY KEY, orderId INTEGER, itemId INTEGER,"
                + " categoryName TEXT, categorySequence INTEGER, itemName TEXT, kitchenItemName TEXT, qty REAL,"
                + " price REAL, cost REAL, remark TEXT, ordertime TEXT, endtime TEXT, status INTEGER DEFAULT 0,"
                + " discountAmt REAL, discountName TEXT, cancelReason TEXT, billId INTEGER DEFAULT 0,"
                + " printFail INTEGER DEFAULT 0)",
        "create table rest_order_modifier (id INTEGER PRIMARY KEY, orderId INTEGER, itemId INTEGER,"
                + " orderItemId INTEGER, modifierId INTEGER, modifierName TEXT, qty INTEGER, type INTEGER,"
                + " price REAL, cost REAL)",
        "create table rest_order_payment (id INTEGER PRIMARY KEY, orderid INTEGER, amount REAL, paidAmt REAL,"
                + " changeAmt REAL, paymentTime TEXT, paymentMethodName TEXT, paymentMethodType INTEGER,"
                + " cashierName TEXT)",
        "create table rest_hold_order (orderHoldId INTEGER PRIMARY KEY, orderHoldNum TEXT, holdTime TEXT,"
                + " amount REAL, customerId INTEGER)",
        "create table rest_hold_order_item (orderItemHoldId INTEGER PRIMARY KEY, orderHoldId INTEGER,"
                + " itemid INTEGER, categoryName TEXT, categorySequence INTEGER, itemName TEXT,"
                + " kitchenItemName TEXT, price REAL, cost REAL, qty REAL, remark TEXT, ordertime TEXT,"
                + " endtime TEXT, status INTEGER, discountAmt REAL, discountName TEXT)",
        "create table rest_hold_order_modifier (id INTEGER PRIMARY KEY, orderHoldId INTEGER,"
                + " orderItemHoldId INTEGER, itemId INTEGER, modifierId INTEGER, modifierName TEXT, qty INTEGER,"
                + " type INTEGER, price REAL, cost REAL)",
        "create table rest_split_bill (id INTEGER PRIMARY KEY, orderId INTEGER, amount REAL,"
                + " paid INTEGER DEFAULT 0)",
        "create table rest_print_job (printJobId INTEGER PRIMARY KEY, tableName TEXT, orderNumber TEXT,"
                + " printerId INTEGER, printerName TEXT, time TEXT, tryCount INTEGER DEFAULT 0, type INTEGER,"
                + " status INTEGER DEFAULT 0)",

        // menu; rest_item must not repeat the order item columns read unprefixed in joins with it
        "create table rest_category (id INTEGER PRIMARY KEY, name TEXT, backgroundColor TEXT, fontColor TEXT,"
                + " sequence INTEGER DEFAULT 0, enable INTEGER DEFAULT 1, image BLOB)",
        "create table rest_item (id INTEGER PRIMARY KEY, name TEXT, kitchenItemName TEXT, categoryid INTEGER,"
                + " price REAL, takeOutPrice REAL, memberPrice1 REAL, memberPrice2 REAL, memberPrice3 REAL,"
                + " cost REAL, qty REAL, askPrice INTEGER DEFAULT 0, scale INTEGER DEFAULT 0,"
                + " modifierMust INTEGER DEFAULT 0, kitchenNoteMust INTEGER DEFAULT 0, modifierGroupIds TEXT,"
                + " kitchenNoteGroupIds TEXT, printerId TEXT, kitchenDisplayIds TEXT, tax1Id INTEGER,"
                + " tax2Id INTEGER, tax3Id INTEGER, takeoutTax1Id INTEGER, takeoutTax2Id INTEGER,"
                + " takeoutTax3Id INTEGER, barCode1 TEXT, barCode2 TEXT, barCode3 TEXT, background TEXT,"
                + " fontColor TEXT, sequence INTEGER DEFAULT 0, image BLOB, enable INTEGER DEFAULT 1,"
                + " stopSaleZeroQty INTEGER DEFAULT 0, warn INTEGER DEFAULT 0, warnQty REAL)",
        "create table rest_item_qty (itemId INTEGER, qty REAL)",
        "create table rest_modifier_group (id INTEGER PRIMARY KEY, name TEXT, sequence INTEGER DEFAULT 0)",
        "create table rest_modifier (id INTEGER PRIMARY KEY, groupId INTEGER, name TEXT, price REAL,"
                + " cost REAL, type INTEGER, sequence INTEGER DEFAULT 0)",
        "create table rest_price_sechedule (id INTEGER PRIMARY KEY, name TEXT, type INTEGER, amtRate REAL,"
                + " startDate TEXT, endDate TEXT, startTime TEXT, endTime TEXT, mon INTEGER, tue INTEGER,"
                + " wed INTEGER, thu INTEGER, fri INTEGER, sat INTEGER, sun INTEGER, itemIds TEXT, itemNames TEXT,"
                + " enable INTEGER DEFAULT 1)",
        "create table rest_discount (id INTEGER PRIMARY KEY, reason TEXT, isPercentage INTEGER, amount REAL)",
        "create table rest_service_fee (id INTEGER PRIMARY KEY, name TEXT, amount REAL,"
                + " percentage INTEGER DEFAULT 0)",
        "create table rest_note (id INTEGER PRIMARY KEY, name TEXT, type INTEGER)",
        "create table rest_kitchen_note_group (id INTEGER PRIMARY KEY, name TEXT)",
        "create table rest_kitchen_note (id INTEGER PRIMARY KEY, groupId INTEGER, name TEXT)",

        // tables and reservations
        "create table rest_table_group (tableGroupId INTEGER PRIMARY KEY, name TEXT, receiptPrinterId INTEGER)",
        "create table rest_table (id INTEGER PRIMARY KEY, name TEXT, tableGroupId INTEGER,"
                + " sequence INTEGER DEFAULT 0, isOpen INTEGER DEFAULT 0)",
        "create table rest_reservation (id INTEGER PRIMARY KEY, name TEXT, phone TEXT, email TEXT, notes TEXT,"
                + " guestNumber INTEGER, reservedDate TEXT, reservedTime TEXT, tableId INTEGER, tableName TEXT)",

        // shop settings and staff
        "create table rest_company (id INTEGER PRIMARY KEY, name TEXT, email TEXT, taxNumber TEXT,"
                + " currency TEXT, currencySign TEXT, currencyPosition INTEGER, decimalPlace INTEGER,"
                + " tax1 REAL, tax1Name TEXT, tax2 REAL, tax2Name TEXT, tax3 REAL, tax3Name TEXT,"
                + " itemPriceIncludeTax INTEGER, discountAfterTax INTEGER, serviceAfterTax INTEGER,"
                + " deliveryAfterTax INTEGER, serviceFeeIdDineIn INTEGER, serviceFeeIdTakeOut INTEGER,"
                + " serviceFeeIdBarTab INTEGER, serviceFeeIdDelivery INTEGER, includeServiceFeeDineIn INTEGER,"
                + " includeServiceFeeTakeOut INTEGER, includeServiceFeeBarTab INTEGER,"
                + " includeServiceFeeDelivery INTEGER, timeIn TEXT, timeOut TEXT)",
        "create table rest_currency (id INTEGER PRIMARY KEY, code TEXT, description TEXT, sign TEXT,"
                + " use INTEGER DEFAULT 0)",
        "create table rest_user (id INTEGER PRIMARY KEY, account TEXT, password TEXT, role INTEGER,"
                + " enable INTEGER DEFAULT 1)",
        "create table rest_role_permission (id INTEGER PRIMARY KEY, roleId INTEGER, function INTEGER,"
                + " show INTEGER DEFAULT 0, managerPermission INTEGER DEFAULT 0)",
        "create table rest_printer (id INTEGER PRIMARY KEY, printerName TEXT, printerType INTEGER,"
                + " printType INTEGER, model TEXT, ip TEXT, port INTEGER, usbName TEXT, btName TEXT,"
                + " serviceName TEXT, hostingIp TEXT, deviceId TEXT, lang TEXT, locale TEXT, paperWidth INTEGER,"
                + " bitmapWidth INTEGER, fontSize INTEGER, printNum INTEGER, marginTop INTEGER,"
                + " marginBottom INTEGER, marginLeft INTEGER, marginRight INTEGER, logoName TEXT, header TEXT,"
                + " footer TEXT, commInitial TEXT, commCut TEXT, commDrawer TEXT, commBeep TEXT,"
                + " enable INTEGER DEFAULT 1, enableBeep INTEGER DEFAULT 0, openDrawer INTEGER DEFAULT 0,"
                + " allWifiEnable INTEGER DEFAULT 0, displayBarCode INTEGER, displayOrderNumber INTEGER,"
                + " displayOrderTime INTEGER, displayStaffName INTEGER, displayTableName INTEGER,"
                + " displayTaxNumber INTEGER, enableTipGuide INTEGER, printSeparate INTEGER, updateDate TEXT)",
        "create table rest_payment_method (id INTEGER PRIMARY KEY, name TEXT, type INTEGER, rounding REAL,"
                + " roundType INTEGER, openDrawer INTEGER DEFAULT 0, beDefault INTEGER DEFAULT 0,"
                + " enable INTEGER DEFAULT 1)",
        "create table rest_kitchen_display (id INTEGER PRIMARY KEY, name TEXT, ip TEXT, enable INTEGER DEFAULT 1)",
        "create table rest_preference (keyName TEXT PRIMARY KEY, keyValue TEXT)",
        "create table " + VERSION_TABLE + " (tableName TEXT PRIMARY KEY, tableVersion INTEGER DEFAULT 0)",
        "create table rest_work_time (id INTEGER PRIMARY KEY, userId INTEGER, userName TEXT, punchIn TEXT,"
                + " punchOut TEXT, punchStatus INTEGER)",
        "create table rest_break_time (id INTEGER PRIMARY KEY, workId INTEGER, startBreakTime TEXT,"
                + " endBreakTime TEXT)",

        // customers and members
        "create table rest_customer (id INTEGER PRIMARY KEY, name TEXT, tel TEXT, email TEXT, address1 TEXT,"
                + " address2 TEXT, address3 TEXT, zipCode TEXT, memberTypeId INTEGER DEFAULT 0,"
                + " prepaidAmount REAL DEFAULT 0, rewardPoint REAL DEFAULT 0, expenseAmount REAL DEFAULT 0)",
        "create table rest_member_type (id INTEGER PRIMARY KEY, name TEXT, discountId INTEGER,"
                + " memberPriceId INTEGER, isPrepaid INTEGER, isReward INTEGER, rewardPointUnit REAL)",
        "create table rest_member_gift (id INTEGER PRIMARY KEY, name TEXT, rewardPoint REAL,"
                + " enable INTEGER DEFAULT 1)",
        "create table rest_member_gift_log (id INTEGER PRIMARY KEY, customerName TEXT, customerPhone TEXT,"
                + " memberTypeName TEXT, giftName TEXT, rewardPoint REAL, operation TEXT, operationTime TEXT)",
        "create table rest_member_prepaid_log (id INTEGER PRIMARY KEY, customerName TEXT, customerPhone TEXT,"
                + " memberTypeName TEXT, depositAmount REAL, paidAmount REAL, remainingAmount REAL,"
                + " payMethodName TEXT, operation TEXT, operationTime TEXT, operator TEXT, notes TEXT)",
        "create table rest_member_reward_log (id INTEGER PRIMARY KEY, customerName TEXT, customerPhone TEXT,"
                + " memberTypeName TEXT, rewardPoint REAL, remainingRewardPoint REAL, operation TEXT,"
                + " operationTime TEXT, operator TEXT, notes TEXT)",

        // cash drawer and expenses
        "create table rest_cash_close_out (id INTEGER PRIMARY KEY, startDate TEXT, startTime TEXT,"
                + " endDate TEXT, endTime TEXT, startAmount REAL, inAmount REAL, outAmount REAL,"
                + " cashSaleAmount REAL, endAmount REAL, overShortAmount REAL, note TEXT)",
        "create table rest_cash_in_out (id INTEGER PRIMARY KEY, closeOutId INTEGER, amount REAL,"
                + " tranxType INTEGER, date TEXT, time TEXT, note TEXT)",
        "create table rest_expense (id INTEGER PRIMARY KEY, itemName TEXT, categoryName TEXT, time TEXT,"
                + " amount REAL)",
        "create table rest_expense_item (id INTEGER PRIMARY KEY, itemName TEXT, categoryId INTEGER)",
        "create table rest_expense_category (id INTEGER PRIMARY KEY, categoryName TEXT)",

        // inventory
        "create table inventory_category (id INTEGER PRIMARY KEY, name TEXT)",
        "create table inventory_location (id INTEGER PRIMARY KEY, name TEXT)",
        "create table inventory_item (id INTEGER PRIMARY KEY, itemName TEXT, purchaseUnit TEXT, stockUnit TEXT,"
                + " purchaseStockRate REAL, warmQty REAL, categoryId INTEGER, locationId INTEGER)",
        "create table inventory_analysis (id INTEGER PRIMARY KEY, itemId INTEGER, itemName TEXT, unit TEXT,"
                + " cost REAL, qty REAL, amount REAL, locationId INTEGER, categoryId INTEGER, location TEXT,"
                + " category TEXT, barcode TEXT)",
        "create table inventory_recipe (id INTEGER PRIMARY KEY, itemId INTEGER, itemName TEXT, unit TEXT,"
                + " qty REAL, dishId INTEGER, typeId INTEGER)",
        "create table inventory_vendor (id INTEGER PRIMARY KEY, contactPerson TEXT, companyName TEXT,"
                + " phone TEXT, email TEXT, address TEXT)",
        "create table inventory_purchase (id INTEGER PRIMARY KEY, number TEXT, vendorName TEXT,"
                + " purchaseDate TEXT, creator TEXT, remark TEXT)",
        "create table inventory_return (id INTEGER PRIMARY KEY, number TEXT, vendorName TEXT, returnDate TEXT,"
                + " creator TEXT, remark TEXT)",
        "create table inventory_adjust (id INTEGER PRIMARY KEY, number TEXT, adjustDate TEXT, location TEXT,"
                + " amount REAL, creator TEXT, remark TEXT)",
        "create table inventory_check (id INTEGER PRIMARY KEY, number TEXT, checkDate TEXT, location TEXT,"
                + " category TEXT, amount REAL, creator TEXT, remark TEXT)",
        "create table inventory_transfer (id INTEGER PRIMARY KEY, number TEXT, transferDate TEXT,"
                + " fromLocation TEXT, toLocation TEXT, creator TEXT, remark TEXT)",
        "create table inventory_operation_item (id INTEGER PRIMARY KEY, operationId INTEGER,"
                + " operationType INTEGER, number TEXT, itemName TEXT, unit TEXT, quantity REAL, unitPrice REAL,"
                + " amount REAL, checkNum REAL)",
    };

    /**
     * Passing null as the cursor factory gives the standard cursor for every query. Nothing is
     * opened or created here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper once per file, while its stored version is 0; the db passed in is
     * already open and writable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper wraps this call in a transaction. If any statement or insert throws,
        // the tables already made are rolled back and the version stays 0, so the next open runs
        // onCreate again from the start.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
        // Every synced table starts at version 0, so the first check with the server sends them all.
        for (String tableName : DatabaseManager.TABLE_NAMES) {
            ContentValues values = new ContentValues();
            // Stored as given. Text keys compare case by case with SQLite's default collation, so
            // later lookups in rest_version must use the same spelling.
            values.put("tableName", tableName);
            // Same value as the column default, put explicitly so every seeded row carries 0 no
            // matter how the column is declared.
            values.put("tableVersion", 0);
            // tableName is the primary key, so a name repeated in TABLE_NAMES would be rejected.
            // insert reports that by returning -1 rather than throwing, so onCreate goes on and
            // the table keeps one row for that name.
            db.insert(VERSION_TABLE, null, values);
        }
        // The six fixed kitchen display slots of KitchenDisplayFragment, off until one is set up
        // (the local save only updates a slot).
        for (int id = 1; id <= 6; id++) {
            // A fresh ContentValues per slot, holding only this slot's id and flag.
            ContentValues values = new ContentValues();
            // id is INTEGER PRIMARY KEY, so this sets the rowid itself: slot n becomes row n, the
            // ids other code addresses the slots by.
            values.put("id", id);
            // 0 overrides the column's DEFAULT 1. name and ip stay null until a slot is set up.
            values.put("enable", 0);
            db.insert("rest_kitchen_display", null, values);
        }
    }

    /**
     * With this empty body, raising DATABASE_VERSION would only store the new number. onCreate is
     * not run again on an existing file, so no table in CREATE_TABLES would be added or altered
     * there.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

}
