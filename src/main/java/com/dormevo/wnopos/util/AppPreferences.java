/*
 * Wraps the SharedPreferences held in the inherited prefs field with typed getters and setters for
 * the POS settings. Each getter supplies the default returned while its key is absent. Setters
 * write through an Editor and commit, which persists synchronously before returning.
 * getBackupPreferences and savePreferences form a round trip: the first flattens a fixed set of
 * stored settings from the context's default SharedPreferences into strings, and the second turns
 * such strings back into boolean, int or string entries. A key has to be read with the type it was
 * written with, because SharedPreferences throws ClassCastException on a type mismatch.
 */
package com.dormevo.wnopos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dormevo.product.bean.License;
import com.dormevo.product.util.BasePreferences;
import com.dormevo.wnopos.R;

import java.util.HashMap;
import java.util.Map;

/**
 * AppPreferences is a SharedPreferences handler.
 */
public final class AppPreferences extends BasePreferences {
    /**
     * Kept for the localized default in getTabName and for opening the default SharedPreferences
     * in getBackupPreferences.
     */
    private Context context;

    public AppPreferences(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isWaiterOwnTable() {
        return prefs.getBoolean("prefWaiterOwnTable", true);
    }

    /**
     * whether if use inventory manage.
     */
    public boolean isUseInventoryManage() {
        return prefs.getBoolean("prefUseInventoryManage", false);
    }


    /**
     * after take order action.
     */
    public String getAfterTakeOrder() {
        // Stored and read as a string even though its values are digits; savePreferences
        // special-cases this key so that a restored "0" does not become an int, which this
        // getString call would reject.
        return prefs.getString("prefAfterTakeOrder", "0");
    }



    public boolean isQuickPay() {
        return prefs.getBoolean("prefQuickPay", true);
    }


    public boolean isAutoPrintOrder() {
        return prefs.getBoolean("prefAutoPrintOrder", false);
    }


    public boolean isHideOrderInfo() {
        return prefs.getBoolean("prefIsHideOrderInfo", false);
    }

    public boolean isShowDefaultAccount() {
        return prefs.getBoolean("showDefaultAccount", true);
    }


    public boolean isPrintVoidOrderItem() {
        return prefs.getBoolean("prefPrintVoidOrderItem", true);
    }

    /**
     * whether to show void order items.
     */
    public boolean isShowVoidOrderItem() {
        return prefs.getBoolean("prefShowVoidOrderItem", false);
    }

    /**
     * whether receipt items are sorted.
     */
    public boolean isReceiptItemSort() {
        return prefs.getBoolean("prefReceiptItemSort", true);
    }

    /**
     * print receipt option.
     */
    public String getPrintReceiptOption() {
        // Read as a string like prefAfterTakeOrder, and special-cased in savePreferences for the
        // same reason.
        return prefs.getString("prefPrintReceiptOption", "0");
    }

    /**
     * whether combine same kitchen item.
     */
    public boolean isCombineKitchenItem() {
        return prefs.getBoolean("prefCombineKitchenItem", true);
    }

    /**
     * whether to separate items.
     */
    public boolean isSeparateItem() {
        return prefs.getBoolean("prefSeparateItem", false);
    }

    /**
     * whether combine same receipt item.
     */
    public boolean isCombineReceiptItem() {
        return prefs.getBoolean("prefCombineReceiptItem", true);
    }


    public int getTableDefaultPersonNum() {
        return prefs.getInt("prefTableDefaultPersonNum", 0);
    }


    public int getItemFontSize() {
        return prefs.getInt("prefItemFontSize", 16);
    }

    /**
     * whether items use barcode.
     */
    public boolean isItemUseBarcode() {
        return prefs.getBoolean("prefItemUseBarcode", true);
    }

    public boolean isShowQuickPay() {
        return prefs.getBoolean("prefShowQuickPay", true);
    }

    /**
     * whether if confirm pay.
     */
    public boolean isConfirmPay() {
        return prefs.getBoolean("prefConfirmPay", false);
    }

    /**
     * login password.
     */
    public String getUserPassword() {
        return prefs.getString("pref_user_password", "");
    }

    /**
     * whether to remember password.
     */
    public boolean isRememberPassword() {
        return prefs.getBoolean("prefRememeberPassword", false);
    }

    /**
     * order number rule, prefix.
     */
    public String getOrderNumPrefix() {
        return prefs.getString("prefOrderNumPrefix", "");
    }

    /**
     * order number rule, initial.
     */
    public String getOrderNumInitial() {
        // Kept as a string so that leading zeros, as in the default "00001", survive; an int would
        // reduce that default to 1.
        return prefs.getString("prefOrderNumInitial", "00001");
    }

    /**
     * order number rule, suffix.
     */
    public String getOrderNumSuffix() {
        return prefs.getString("prefOrderNumSuffix", "");
    }

    /**
     * order number.
     */
    public String getOrderNum() {
        return prefs.getString("prefOrderNum", "");
    }

    /**
     * checks whether the preference is enabled, given its key.
     * @param key The key of the preference
     * @return true if it is enabled, false otherwise
     */
    public boolean isPrefEnabled(String key) {
        // A key that is not yet stored reads false here, whatever default its own getter uses; for
        // example, prefQuickPay reads true from isQuickPay but false from here until it is
        // written.
        return prefs.getBoolean(key, false);
    }

    public int getNumOfWifi() {
        return prefs.getInt("NumOfWifi", 0);
    }

    /**
     * Printer1 to Printer7 are independent int keys, and each reads 0 until stored.
     */
    public int getPrinter1() {
        return prefs.getInt("Printer1", 0);
    }

    public int getPrinter2() {
        return prefs.getInt("Printer2", 0);
    }

    public int getPrinter3() {
        return prefs.getInt("Printer3", 0);
    }

    public int getPrinter4() {
        return prefs.getInt("Printer4", 0);
    }

    public int getPrinter5() {
        return prefs.getInt("Printer5", 0);
    }

    public int getPrinter6() {
        return prefs.getInt("Printer6", 0);
    }

    public int getPrinter7() {
        return prefs.getInt("Printer7", 0);
    }

    /**
     * enabled Server.
     */
    public boolean isEnableServer() {
        return prefs.getBoolean("enableServer", true);
    }

    /**
     * server IP.
     */
    public String getServerIp() {
        return prefs.getString("serverIp", "");
    }

    /**
     * The address a new PC printer adapter setting starts with ("" until one is stored).
     */
    public String getDefaultIp() {
        return prefs.getString("defaultIp", "");
    }

    /**
     * The address a new kitchen display setting starts with ("" until one is stored).
     */
    public String getKitchenDisplayIp() {
        return prefs.getString("kitchenDisplayIp", "");
    }

    /**
     * customerDisplay IP.
     */
    public String getCustomerDisplayIp() {
        return prefs.getString("customerDisplayIp", "0.0.0.0");
    }

    /**
     * enabled customerDisplay.
     */
    public boolean isEnableCustomerDisplay() {
        return prefs.getBoolean("enableCustomerDisplay", false);
    }

    /**
     * time format, 24-hour if prefTimeFormat is set.
     */
    @Override
    public String getTimeFormat() {
        // The result is a date pattern; 14:05 formats as "14:05" with the 24-hour pattern and as
        // "02:05 PM" with "hh:mm a".
        boolean is24Hour = prefs.getBoolean("prefTimeFormat", false);
        if (is24Hour) {
            return "HH:mm";
        } else {
            return "hh:mm a";
        }
    }

    /**
     * time format with seconds, 24-hour if prefTimeFormat is set.
     */
    public String getTimeFormatWithSeconds() {
        // Uses the same prefTimeFormat switch as getTimeFormat; 14:05:09 formats as "14:05:09" or
        // "02:05:09 PM".
        boolean is24Hour = prefs.getBoolean("prefTimeFormat", false);
        if (is24Hour) {
            return "HH:mm:ss";
        } else {
            return "hh:mm:ss a";
        }
    }

    public boolean isLoginAfterCloseOrder() {
        return prefs.getBoolean("prefLoginAfterCloseOrder", false);
    }

    public boolean isTakeoutAfterCloseOrder() {
        return prefs.getBoolean("prefTakeoutAfterCloseOrder", true);
    }



    public boolean isTakeOutRequireName() {
        return prefs.getBoolean("prefTakeOutRequireName", false);
    }

    public boolean isTakeOut() {
        return prefs.getBoolean("prefTakeOut", false);
    }

    public boolean isDelivery() {
        return prefs.getBoolean("prefDelivery", false);
    }

    public boolean isBarTab() {
        return prefs.getBoolean("prefBarTab", false);
    }

    public boolean isReservation() {
        return prefs.getBoolean("prefReservation", false);
    }

    public int getReservationTime() {
        return prefs.getInt("prefReservationTime", 30);
    }

    public String getTabName() {
        // The fallback comes from the menuBarTab string resource, so it follows the current locale
        // until a prefTabName value is stored.
        return prefs.getString("prefTabName", context.getString(R.string.menuBarTab));
    }

    public boolean isTabRequireName() {
        return prefs.getBoolean("prefTabRequireName", true);
    }


    public boolean isKitchenItemSort() {
        return prefs.getBoolean("prefKitchenItemSort", false);
    }

    public boolean isKitchenItemSortLine() {
        return prefs.getBoolean("prefKitchenItemSortLine", false);
    }


    /**
     * These are three independent presets that default to 10, 15 and 20 until stored.
     */
    public int getGratuityPercentage1() {
        return prefs.getInt("prefGratuityPercentage1", 10);
    }

    public int getGratuityPercentage2() {
        return prefs.getInt("prefGratuityPercentage2", 15);
    }

    public int getGratuityPercentage3() {
        return prefs.getInt("prefGratuityPercentage3", 20);
    }

    /**
     * Each backup setter writes one key and commits at once; until then the matching getters below
     * supply defaults, for example 3 for backup_model and "00:00" for backupTime_clock.
     */
    public void setBackupModel(int backup_model) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("backup_model", backup_model);
        editor.commit();
    }

    public void setBackupTimeClock(String backupTime_clock) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("backupTime_clock", backupTime_clock);
        editor.commit();
    }

    public void setBackupTimePeriod(int backupTime_period) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("backupTime_period", backupTime_period);
        editor.commit();
    }

    public void setBackupLatestTime(String backupLatestTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("backupLatestTime", backupLatestTime);
        editor.commit();
    }

    public void setKeepDay(String keepDay) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("keepDay", keepDay);
        editor.commit();
    }

    /**
     * Infers each entry's type from its text, because the map carries every value as a string, as
     * produced by getBackupPreferences. The puts are gathered in one Editor, and nothing is
     * persisted until the single commit at the end.
     */
    public void savePreferences(Map<String, String> preferences) {
        SharedPreferences.Editor editor = prefs.edit();

        for (Map.Entry<String, String> entry : preferences.entrySet()) {
            String value = entry.getValue();
            String key = entry.getKey();

            // The check ignores case and so does parseBoolean, so "TRUE" is stored as boolean
            // true. A null value throws NullPointerException here, before the commit, so none of
            // the entries are saved.
            boolean isBoolean = value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false");

            if (isBoolean) {
                boolean booleanValue = Boolean.parseBoolean(value);
                editor.putBoolean(key, booleanValue);
            } else if (IntegerChecker.isInteger(value)) {
                // These two keys are read with getString, so their digit values stay strings. Any
                // other key whose value passes the integer check is stored as an int, so a string
                // setting that holds digits must be listed here to stay readable.
                if ("prefAfterTakeOrder".equals(key)) {
                    editor.putString(key, value);
                } else if ("prefPrintReceiptOption".equals(key)) {
                    editor.putString(key, value);
                } else {
                    // For example, "15" under prefTableDefaultPersonNum becomes int 15, matching
                    // getTableDefaultPersonNum's getInt.
                    int intValue = Integer.parseInt(value);
                    editor.putInt(key, intValue);
                }
            } else {
                // Anything else, such as a "yyyy-MM-dd" date format, is stored as a string.
                editor.putString(key, value);
            }
        }

        // A single commit writes all entries together.
        editor.commit();
    }

    /**
     * Collects only the listed settings, as strings, for backup. The entries come from getAll, so
     * a listed key that was never stored is absent from the map, and a later savePreferences
     * leaves it at its getter's default.
     */
    public Map<String, String> getBackupPreferences() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A raw Map is filled with string values only, so it can be returned as Map<String,
        // String>.
        Map map = new HashMap<String, String>();

        for (Map.Entry<String, ?> entry : defaultSharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();

            // A whitelist check; keys outside it, such as the gratuity presets, printer slots,
            // license and backup schedule, are not included.
            if ("prefTakeOut".equals(key)
                    || "prefTakeOutRequireName".equals(key)
                    || "prefTakeoutAfterCloseOrder".equals(key)
                    || "prefDelivery".equals(key)
                    || "prefBarTab".equals(key)
                    || "prefTabRequireName".equals(key)
                    || "prefReservation".equals(key)
                    || "prefUseInventoryManage".equals(key)
                    || "prefShowQuickPay".equals(key)
                    || "prefWaiterOwnTable".equals(key)
                    || "prefItemUseBarcode".equals(key)
                    || "prefLoginAfterCloseOrder".equals(key)
                    || "prefAutoPrintReceipt".equals(key)
                    || "prefAutoPrintOrder".equals(key)
                    || "prefPrintVoidOrderItem".equals(key)
                    || "prefConfirmPay".equals(key)
                    || "prefShowVoidOrderItem".equals(key)
                    || "prefCombineReceiptItem".equals(key)
                    || "prefCombineKitchenItem".equals(key)
                    || "prefReceiptItemSort".equals(key)
                    || "prefKitchenItemSort".equals(key)
                    || "prefKitchenItemSortLine".equals(key)
                    || "prefTimeFormat".equals(key)
                    || "prefDateFormat".equals(key)
                    || "prefAfterTakeOrder".equals(key)
                    || "prefTableDefaultPersonNum".equals(key)
                    || "prefReservationTime".equals(key)
                    || "prefSeparateItem".equals(key)) {

                // String concatenation turns Boolean true into "true" and Integer 30 into "30",
                // the forms that savePreferences parses back.
                map.put(key, "" + entry.getValue());
            }
        }

        return map;

    }

    public String getBackupTimeClock() {
        return prefs.getString("backupTime_clock", "00:00");
    }

    public int getBackupTimePeriod() {
        return prefs.getInt("backupTime_period", 1);
    }

    public String getBackupLatestTime() {
        return prefs.getString("backupLatestTime", "");
    }

    public String getKeepDay() {
        // Stored as a string with default "1", unlike the int backupTime_period.
        return prefs.getString("keepDay", "1");
    }

    public int getBackupModel() {
        // Returns 3 until setBackupModel stores a value.
        return prefs.getInt("backup_model", 3);
    }



    public void setLang(String lang) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prefLang", lang);
        editor.commit();
    }

    /**
     * These generic writers accept any key, and each commits at once. The value must later be read
     * with the getter of the same type: string, int, boolean or long.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setPrefValue(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setPrefEnabled(String key, boolean enabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, enabled);
        editor.commit();
    }

    public void setPrefLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * A pattern of R.array.dateFormatValues.
     */
    public String getDateFormat() {
        return prefs.getString("prefDateFormat", "yyyy-MM-dd");
    }

    /**
     * The language code "0".."25" that POSApp stores on first start and setLang changes.
     */
    public String getLang() {
        // This is the stored string that getLanguage converts to a number.
        return prefs.getString("prefLang", "0");
    }

    public int getLanguage() {
        // The default "0" yields 0; a stored value that is not a decimal integer makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(getLang());
    }

    /**
     * The system locale POSApp stores on every start, e.g. "en_US".
     */
    public String getLangSys() {
        return prefs.getString("prefLangSys", "");
    }

    public int getSessionId() {
        return prefs.getInt("prefSessionId", 0);
    }

    /**
     * The stored registration; empty fields when none is stored.
     */
    public License getLicense() {
        License license = new License();
        license.setActivationKey(prefs.getString("licenseActivationKey", ""));
        license.setUserName(prefs.getString("licenseUserName", ""));
        license.setEmail(prefs.getString("licenseEmail", ""));
        license.setPhone(prefs.getString("licensePhone", ""));
        license.setWebsite(prefs.getString("licenseWebsite", ""));
        license.setSerialNumber(prefs.getString("licenseSerialNumber", ""));
        return license;
    }

    /**
     * Writes the six fields under the same keys that getLicense reads, in one commit. A null field
     * passed to putString removes its key, so getLicense then returns "" for it.
     */
    public void saveLicense(License license) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("licenseActivationKey", license.getActivationKey());
        editor.putString("licenseUserName", license.getUserName());
        editor.putString("licenseEmail", license.getEmail());
        editor.putString("licensePhone", license.getPhone());
        editor.putString("licenseWebsite", license.getWebsite());
        editor.putString("licenseSerialNumber", license.getSerialNumber());
        editor.commit();
    }

    /**
     * After-take-order action "0" returns to the tables.
     */
    public boolean isBackToTable() {
        return "0".equals(getAfterTakeOrder());
    }

    public boolean isShowReceiptAfterPay() {
        return prefs.getBoolean("prefShowReceiptAfterPay", false);
    }

    public boolean isHideCostQty() {
        return prefs.getBoolean("prefHideCostQty", false);
    }

    public boolean isRefund() {
        return prefs.getBoolean("prefRefund", false);
    }

    /**
     * Sort type of the items sent to kitchen displays: 1 by category, like the kitchen receipts.
     */
    public int getOrderItemSortType() {
        return prefs.getInt("prefOrderItemSortType", 1);
    }


}
