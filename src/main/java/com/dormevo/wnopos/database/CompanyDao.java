/*
 * Maps the company settings between the Company bean and the rest_company row. getCompany reads
 * the row with the lowest id into a new bean, and toValues turns a bean back into columns for the
 * writers. insertCompany lets SQLite choose the id, insert keeps the id the bean carries, and the
 * two updateCompany forms overwrite in place. saveCompany chooses between insertCompany and
 * updateCompany by whether getCompany finds a row.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.Company;

/**
 * The Data Access Object (DAO) for the company settings (rest_company, a single row).
 */
public final class CompanyDao {

    /**
     * Column order fixes the cursor indices read in getCompany.
     */
    private static final String[] columns = { "id", "name", "email", "taxNumber", "currency", "currencySign",
            "currencyPosition", "decimalPlace", "tax1", "tax1Name", "tax2", "tax2Name", "tax3", "tax3Name",
            "itemPriceIncludeTax", "discountAfterTax", "serviceAfterTax", "deliveryAfterTax", "serviceFeeIdDineIn",
            "serviceFeeIdTakeOut", "serviceFeeIdBarTab", "serviceFeeIdDelivery", "includeServiceFeeDineIn",
            "includeServiceFeeTakeOut", "includeServiceFeeBarTab", "includeServiceFeeDelivery", "timeIn", "timeOut" };

    private final SQLiteDatabase db;

    public CompanyDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The company; null while none is stored.
     */
    public Company getCompany() {
        Company company = null;
        // Sorted by id with limit "1", so when several rows exist the one with the smallest id is
        // read. The indices passed to the getters below follow the order of the columns array.
        Cursor c = db.query("rest_company", columns, null, null, null, null, "id asc", "1");
        if (c.moveToFirst()) {
            company = new Company();
            company.setId(c.getInt(0));
            company.setName(c.getString(1));
            company.setEmail(c.getString(2));
            company.setTaxNumber(c.getString(3));
            company.setCurrency(c.getString(4));
            company.setCurrencySign(c.getString(5));
            company.setCurrencyPosition(c.getInt(6));
            company.setDecimalPlace(c.getInt(7));
            company.setTax1(c.getDouble(8));
            company.setTax1Name(c.getString(9));
            company.setTax2(c.getDouble(10));
            company.setTax2Name(c.getString(11));
            company.setTax3(c.getDouble(12));
            company.setTax3Name(c.getString(13));
            // Flags come back as the 1 or 0 that toValues stored from Boolean values, so any other
            // number reads as false.
            company.setItemPriceIncludeTax(c.getInt(14) == 1);
            company.setDiscountAfterTax(c.getInt(15) == 1);
            company.setServiceAfterTax(c.getInt(16) == 1);
            company.setDeliveryAfterTax(c.getInt(17) == 1);
            company.setServiceFeeIdDineIn(c.getInt(18));
            company.setServiceFeeIdTakeOut(c.getInt(19));
            company.setServiceFeeIdBarTab(c.getInt(20));
            company.setServiceFeeIdDelivery(c.getInt(21));
            company.setIncludeServiceFeeDineIn(c.getInt(22) == 1);
            company.setIncludeServiceFeeTakeOut(c.getInt(23) == 1);
            company.setIncludeServiceFeeBarTab(c.getInt(24) == 1);
            company.setIncludeServiceFeeDelivery(c.getInt(25) == 1);
            company.setTimeIn(c.getString(26));
            company.setTimeOut(c.getString(27));
            // The reports' default range reads the same business-day times as defaultTimeIn/Out.
            company.setDefaultTimeIn(c.getString(26));
            company.setDefaultTimeOut(c.getString(27));
        }
        c.close();
        return company;
    }

    /**
     * toValues leaves out id, so SQLite assigns one: one more than the largest id, or 1 in an
     * empty table. The bean's own id is not changed.
     */
    public void insertCompany(Company company) {
        db.insert("rest_company", null, toValues(company));
    }

    /**
     * Sync: the company keeps the id the server gave it.
     */
    public void insert(Company company) {
        ContentValues values = toValues(company);
        // Putting id after toValues makes the row take that id. If a row with the id already
        // exists, the insert fails and returns -1 instead of throwing.
        values.put("id", company.getId());
        db.insert("rest_company", null, values);
    }

    /**
     * Updates the stored company, or inserts it when none is stored yet.
     */
    public void saveCompany(Company company) {
        // Reads the whole row only to test whether one exists. On an empty table the first save
        // inserts, which gives later calls to the no-id updateCompany a row to write.
        if (getCompany() == null) {
            insertCompany(company);
        } else {
            updateCompany(company);
        }
    }

    /**
     * Writes the settings over the stored company.
     */
    public void updateCompany(Company company) {
        // With no where clause, every row of rest_company gets these values; with the table's
        // single row, that is the company.
        db.update("rest_company", toValues(company), null, null);
    }

    /**
     * Writes the settings over the company with the given id.
     */
    public void updateCompany(Company company, int id) {
        // Only the row with this id changes. If no row has it, nothing is written and no row is
        // added.
        db.update("rest_company", toValues(company), "id=?", new String[] { String.valueOf(id) });
    }

    public void deleteAll() {
        // Empties the table, after which getCompany returns null and saveCompany inserts again.
        db.delete("rest_company", null, null);
    }

    /**
     * Leaves out id and the default times. getCompany sets defaultTimeIn and defaultTimeOut from
     * the timeIn and timeOut columns, so after a reload they always equal those two.
     */
    private ContentValues toValues(Company company) {
        ContentValues values = new ContentValues();
        values.put("name", company.getName());
        values.put("email", company.getEmail());
        values.put("taxNumber", company.getTaxNumber());
        values.put("currency", company.getCurrency());
        values.put("currencySign", company.getCurrencySign());
        values.put("currencyPosition", company.getCurrencyPosition());
        values.put("decimalPlace", company.getDecimalPlace());
        values.put("tax1", company.getTax1());
        values.put("tax1Name", company.getTax1Name());
        values.put("tax2", company.getTax2());
        values.put("tax2Name", company.getTax2Name());
        values.put("tax3", company.getTax3());
        values.put("tax3Name", company.getTax3Name());
        // Boolean values are stored as 1 or 0, the form getCompany compares with 1.
        values.put("itemPriceIncludeTax", company.isItemPriceIncludeTax());
        values.put("discountAfterTax", company.isDiscountAfterTax());
        values.put("serviceAfterTax", company.isServiceAfterTax());
        values.put("deliveryAfterTax", company.isDeliveryAfterTax());
        values.put("serviceFeeIdDineIn", company.getServiceFeeIdDineIn());
        values.put("serviceFeeIdTakeOut", company.getServiceFeeIdTakeOut());
        values.put("serviceFeeIdBarTab", company.getServiceFeeIdBarTab());
        values.put("serviceFeeIdDelivery", company.getServiceFeeIdDelivery());
        values.put("includeServiceFeeDineIn", company.isIncludeServiceFeeDineIn());
        values.put("includeServiceFeeTakeOut", company.isIncludeServiceFeeTakeOut());
        values.put("includeServiceFeeBarTab", company.isIncludeServiceFeeBarTab());
        values.put("includeServiceFeeDelivery", company.isIncludeServiceFeeDelivery());
        values.put("timeIn", company.getTimeIn());
        values.put("timeOut", company.getTimeOut());
        return values;
    }
}
