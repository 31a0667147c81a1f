/*
 * Maps rows of rest_printer to POSPrinterSetting beans and back. Every read goes through
 * readSettings, which queries the columns array in id order and fills each bean by cursor index,
 * so the array and the index reads must change together. toValues is the reverse mapping for
 * writes and leaves out id, which each writer supplies in its own way. saveSetting picks insert or
 * update from the bean's id, while deleteAll and insertAll together replace the table from synced
 * data. The class keeps no cache, so each query reads the table afresh.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for printer settings (rest_printer).
 */
public final class PrinterDao {

    /**
     * Column order fixes the cursor indices read in readSettings.
     */
    private static final String[] columns = { "id", "printerName", "printerType", "printType", "model", "ip", "port", "usbName", "btName",
            "serviceName", "hostingIp", "deviceId", "lang", "locale", "paperWidth", "bitmapWidth", "fontSize",
            "printNum", "marginTop", "marginBottom", "marginLeft", "marginRight", "logoName", "header",
            "footer", "commInitial", "commCut", "commDrawer", "commBeep", "enable", "enableBeep", "openDrawer",
            "allWifiEnable", "displayBarCode", "displayOrderNumber", "displayOrderTime", "displayStaffName",
            "displayTableName", "displayTaxNumber", "enableTipGuide", "printSeparate", "updateDate" };

    /**
     * The handle is used as given; the class neither opens nor closes it, and no method here
     * starts a transaction.
     */
    private final SQLiteDatabase db;

    public PrinterDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<POSPrinterSetting> queryList() {
        // A null selection and null arguments read every row, in ascending id.
        return readSettings(null, null);
    }

    /**
     * The printers keyed by id.
     */
    public Map<Integer, POSPrinterSetting> queryMap() {
        Map<Integer, POSPrinterSetting> settingMap = new HashMap<Integer, POSPrinterSetting>();
        // Built from the same full read as queryList; if two rows shared an id, the one read later
        // would replace the earlier in the map.
        for (POSPrinterSetting setting : readSettings(null, null)) {
            settingMap.put(setting.getId(), setting);
        }
        return settingMap;
    }

    /**
     * One printer; null if there is none.
     */
    public POSPrinterSetting getById(int id) {
        List<POSPrinterSetting> settings = readSettings("id=?", new String[] { String.valueOf(id) });
        // With no matching row the list is empty, so null comes back rather than an exception; if
        // several rows matched, the first in id order is returned.
        return settings.isEmpty() ? null : settings.get(0);
    }

    /**
     * The printer names keyed by id.
     */
    public Map<Integer, String> loadCompanyValues() {
        Map<Integer, String> names = new HashMap<Integer, String>();
        // Only id and printerName are kept, but the whole table is read and mapped to get them.
        for (POSPrinterSetting setting : readSettings(null, null)) {
            names.put(setting.getId(), setting.getPrinterName());
        }
        return names;
    }

    /**
     * Inserts a new printer (id 0) or updates a stored one; a new printer takes its row id.
     */
    public void saveSetting(POSPrinterSetting setting) {
        ContentValues values = toValues(setting);
        // Id 0 marks a bean never stored; any other id, a negative one included, takes the update
        // path.
        if (setting.getId() == 0) {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so a
            // failed insert leaves the bean with id -1. The long is cast to int, which keeps the
            // value only while row ids stay within int range.
            setting.setId((int) db.insert("rest_printer", null, values));
        } else {
            // If no row has this id, update writes nothing; it does not fall back to an insert.
            db.update("rest_printer", values, "id=?", new String[] { String.valueOf(setting.getId()) });
        }
    }

    public void deleteSetting(POSPrinterSetting setting) {
        // Only the bean's id is used to find the row; its other fields play no part.
        db.delete("rest_printer", "id=?", new String[] { String.valueOf(setting.getId()) });
    }

    /**
     * Sets the receipt logo of a printer.
     */
    public void updateField(int printerId, String logoName) {
        // Only the logoName column is written; every other column of the row keeps its value.
        ContentValues values = new ContentValues();
        values.put("logoName", logoName);
        db.update("rest_printer", values, "id=?", new String[] { String.valueOf(printerId) });
    }

    public void deleteAll() {
        // A null where clause removes every row.
        db.delete("rest_printer", null, null);
    }

    /**
     * Sync: the printers keep the ids the server gave them.
     */
    public void insertAll(List<POSPrinterSetting> settings) {
        // An id already in the table makes that row's insert fail, which SQLiteDatabase.insert
        // reports as -1 instead of throwing, so the loop goes on and the stored row stays as it
        // was; clearing the table with deleteAll first avoids this.
        for (POSPrinterSetting setting : settings) {
            ContentValues values = toValues(setting);
            // toValues leaves id out, so it is added here to keep the server's id instead of one
            // the database would assign.
            values.put("id", setting.getId());
            db.insert("rest_printer", null, values);
        }
    }

    private ContentValues toValues(POSPrinterSetting setting) {
        // The keys must match the names in the columns array so that readSettings finds what was
        // written; id is never set here.
        ContentValues values = new ContentValues();
        values.put("printerName", setting.getPrinterName());
        values.put("printerType", setting.getPrinterType());
        values.put("printType", setting.getPrintType());
        values.put("model", setting.getModel());
        values.put("ip", setting.getIp());
        values.put("port", setting.getPort());
        values.put("usbName", setting.getUsbName());
        values.put("btName", setting.getBtName());
        values.put("serviceName", setting.getServiceName());
        values.put("hostingIp", setting.getHostingIp());
        values.put("deviceId", setting.getDeviceId());
        values.put("lang", setting.getLang());
        values.put("locale", setting.getLocale());
        values.put("paperWidth", setting.getPaperWidth());
        values.put("bitmapWidth", setting.getBitmapWidth());
        values.put("fontSize", setting.getFontSize());
        values.put("printNum", setting.getPrintNum());
        values.put("marginTop", setting.getMarginTop());
        values.put("marginBottom", setting.getMarginBottom());
        values.put("marginLeft", setting.getMarginLeft());
        values.put("marginRight", setting.getMarginRight());
        values.put("logoName", setting.getLogoName());
        values.put("header", setting.getHeader());
        values.put("footer", setting.getFooter());
        values.put("commInitial", setting.getCommInitial());
        values.put("commCut", setting.getCommCut());
        values.put("commDrawer", setting.getCommDrawer());
        values.put("commBeep", setting.getCommBeep());
        // Booleans are bound as 1 and 0, which readSettings turns back into true and false by
        // comparing with 1.
        values.put("enable", setting.isEnable());
        values.put("enableBeep", setting.isEnableBeep());
        values.put("openDrawer", setting.isOpenDrawer());
        values.put("allWifiEnable", setting.isAllWifiEnable());
        // The flags from displayBarCode through printSeparate go in as the bean returns them;
        // readSettings reads a NULL in these columns back as null, so an unset flag stays unset
        // after a round trip.
        values.put("displayBarCode", setting.isDisplayBarCode());
        values.put("displayOrderNumber", setting.isDisplayOrderNumber());
        values.put("displayOrderTime", setting.isDisplayOrderTime());
        values.put("displayStaffName", setting.isDisplayStaffName());
        values.put("displayTableName", setting.isDisplayTableName());
        values.put("displayTaxNumber", setting.isDisplayTaxNumber());
        values.put("enableTipGuide", setting.isEnableTipGuide());
        values.put("printSeparate", setting.isPrintSeparate());
        values.put("updateDate", setting.getUpdateDate());
        return values;
    }

    private List<POSPrinterSetting> readSettings(String selection, String[] args) {
        List<POSPrinterSetting> settings = new ArrayList<POSPrinterSetting>();
        // The selection and arguments come straight from the callers, with null meaning no filter;
        // ordering by id makes getById's first match and queryList's order predictable.
        Cursor c = db.query("rest_printer", columns, selection, args, null, null, "id asc");
        while (c.moveToNext()) {
            POSPrinterSetting setting = new POSPrinterSetting();
            // Indices 0 to 41 follow the columns array one to one: with 42 names, updateDate is
            // the last, at 41.
            setting.setId(c.getInt(0));
            setting.setPrinterName(c.getString(1));
            setting.setPrinterType(c.getInt(2));
            setting.setPrintType(c.getInt(3));
            setting.setModel(c.getString(4));
            setting.setIp(c.getString(5));
            setting.setPort(c.getInt(6));
            setting.setUsbName(c.getString(7));
            setting.setBtName(c.getString(8));
            setting.setServiceName(c.getString(9));
            setting.setHostingIp(c.getString(10));
            setting.setDeviceId(c.getString(11));
            setting.setLang(c.getString(12));
            setting.setLocale(c.getString(13));
            setting.setPaperWidth(c.getInt(14));
            setting.setBitmapWidth(c.getInt(15));
            setting.setFontSize(c.getInt(16));
            setting.setPrintNum(c.getInt(17));
            setting.setMarginTop(c.getInt(18));
            setting.setMarginBottom(c.getInt(19));
            setting.setMarginLeft(c.getInt(20));
            setting.setMarginRight(c.getInt(21));
            setting.setLogoName(c.getString(22));
            setting.setHeader(c.getString(23));
            setting.setFooter(c.getString(24));
            setting.setCommInitial(c.getString(25));
            setting.setCommCut(c.getString(26));
            setting.setCommDrawer(c.getString(27));
            setting.setCommBeep(c.getString(28));
            // Any stored value other than 1, 0 included, reads as false.
            setting.setEnable(c.getInt(29) == 1);
            setting.setEnableBeep(c.getInt(30) == 1);
            setting.setOpenDrawer(c.getInt(31) == 1);
            setting.setAllWifiEnable(c.getInt(32) == 1);
            // Unlike the four flags above, the eight flags at indices 33 to 40 check isNull first,
            // so a NULL column gives a null Boolean rather than false.
            setting.setDisplayBarCode(c.isNull(33) ? null : Boolean.valueOf(c.getInt(33) == 1));
            setting.setDisplayOrderNumber(c.isNull(34) ? null : Boolean.valueOf(c.getInt(34) == 1));
            setting.setDisplayOrderTime(c.isNull(35) ? null : Boolean.valueOf(c.getInt(35) == 1));
            setting.setDisplayStaffName(c.isNull(36) ? null : Boolean.valueOf(c.getInt(36) == 1));
            setting.setDisplayTableName(c.isNull(37) ? null : Boolean.valueOf(c.getInt(37) == 1));
            setting.setDisplayTaxNumber(c.isNull(38) ? null : Boolean.valueOf(c.getInt(38) == 1));
            setting.setEnableTipGuide(c.isNull(39) ? null : Boolean.valueOf(c.getInt(39) == 1));
            setting.setPrintSeparate(c.isNull(40) ? null : Boolean.valueOf(c.getInt(40) == 1));
            setting.setUpdateDate(c.getString(41));
            settings.add(setting);
        }
        // The cursor is closed only after every row has been copied into a bean, so the returned
        // list does not depend on it.
        c.close();
        return settings;
    }
}
