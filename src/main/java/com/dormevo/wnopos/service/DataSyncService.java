/*
 * Synchronizes local reference data. It holds one DAO per synchronized table, plus a version DAO
 * and an app-preferences helper, and hands itself to task objects that read and write those DAOs.
 * loadVersionMap and loadPreferences run a task directly and then return the field that task has
 * just set, so versionMap and preferenceMap are state shared between this service and its tasks.
 * applyVersionData and savePreferences run their tasks inside a database transaction.
 */
package com.dormevo.wnopos.service;

import android.content.Context;

import com.dormevo.wnopos.bean.VersionData;
import com.dormevo.wnopos.database.CategoryDao;
import com.dormevo.wnopos.database.CompanyDao;
import com.dormevo.wnopos.database.CurrencyDao;
import com.dormevo.wnopos.database.CustomerDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DeviceDao;
import com.dormevo.wnopos.database.DiscountDao;
import com.dormevo.wnopos.database.KitchenDisplayDao;
import com.dormevo.wnopos.database.KitchenNoteDao;
import com.dormevo.wnopos.database.MemberTypeDao;
import com.dormevo.wnopos.database.ModifierDao;
import com.dormevo.wnopos.database.ModifierGroupDao;
import com.dormevo.wnopos.database.NoteDao;
import com.dormevo.wnopos.database.PaymentMethodDao;
import com.dormevo.wnopos.database.PreferenceDao;
import com.dormevo.wnopos.database.PriceScheduleDao;
import com.dormevo.wnopos.database.PrinterDao;
import com.dormevo.wnopos.database.RolePermissionDao;
import com.dormevo.wnopos.database.ServiceFeeDao;
import com.dormevo.wnopos.database.TableDao;
import com.dormevo.wnopos.database.TableGroupDao;
import com.dormevo.wnopos.database.UserDao;
import com.dormevo.wnopos.database.VersionDao;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The Service object for data synchronization.
 */
public final class DataSyncService {
    /**
     * Declared first because each DAO field below is initialized from it, in declaration order.
     */
    private DaoFactory daoManager = new DaoFactory();
    TableDao tableDao = daoManager.getTableDao();
    TableGroupDao tableGroupDao = daoManager.getTableGroupDao();
    CategoryDao categoryDao = daoManager.getCategoryDao();
    /**
     * The field named itemDao holds the DAO from getDeviceDao; ApplyVersionDataTask uses it for
     * the "rest_item" key.
     */
    DeviceDao itemDao = daoManager.getDeviceDao();
    ModifierGroupDao modifierGroupDao = daoManager.getModifierGroupDao();
    ModifierDao modifierDao = daoManager.getModifierDao();
    CompanyDao companyDao = daoManager.getCompanyDao();
    CurrencyDao currencyDao = daoManager.getCurrencyDao();
    CustomerDao customerDao = daoManager.getCustomerDao();
    DiscountDao discountDao = daoManager.getDiscountDao();
    KitchenNoteDao kitchenNoteDao = daoManager.getKitchenNoteDao();
    NoteDao noteDao = daoManager.getNoteDao();
    PaymentMethodDao paymentMethodDao = daoManager.getPaymentMethodDao();
    PriceScheduleDao priceScheduleDao = daoManager.getPriceScheduleDao();
    PrinterDao printerDao = daoManager.getPrinterDao();
    RolePermissionDao rolePermissionDao = daoManager.getRolePermissionDao();
    ServiceFeeDao serviceFeeDao = daoManager.getServiceFeeDao();
    UserDao userDao = daoManager.getUserDao();
    MemberTypeDao memberTypeDao = daoManager.getMemberTypeDao();
    KitchenDisplayDao kitchenDisplayDao = daoManager.getKitchenDisplayDao();
    PreferenceDao preferenceDao = daoManager.getPreferenceDao();
    VersionDao versionDao = daoManager.getVersionDao();
    /**
     * Set by the constructor from the given Context; ApplyVersionDataTask uses it to write
     * downloaded preferences to the app preferences.
     */
    AppPreferences preferenceHelper;

    /**
     * Filled by LoadVersionMapTask; it is null until loadVersionMap has run.
     */
    Map<String, Integer> versionMap;
    /**
     * Filled either by LoadPreferenceTask or by ApplyVersionDataTask when the downloaded data
     * includes preferences.
     */
    Map<String, String> preferenceMap;

    public DataSyncService(Context context) {
        preferenceHelper = new AppPreferences(context);
    }


    /**
     * Load version map for each table.
     */
    public Map<String, Integer> loadVersionMap() {
        // The task runs synchronously on the calling thread, so versionMap is already set when it
        // returns.
        new LoadVersionMapTask(this).execute();
        return versionMap;
    }

    /**
     * result must hold a VersionData under "serviceData", and its version map decides which tables
     * ApplyVersionDataTask replaces. If that entry is missing, list is null and getVersioMap
     * throws NullPointerException.
     */
    public void applyVersionData(Map<String, Object> result) {
        VersionData list = (VersionData) result.get("serviceData");
        Map<String, Integer> restFlags = list.getVersioMap();
        daoManager.runInTransaction(new ApplyVersionDataTask(this, restFlags, list));
    }

    /*
     * Save preferences
     */
    public Map<String, Object> savePreferences(Map<String, String> preferenceMap) {
        // Rewrites only the preference table; the preferenceMap field and the app preferences are
        // left as they are. The returned map receives "serviceStatus" "1" once the task finishes.
        Map result = new HashMap();
        daoManager.runInTransaction(new SavePreferenceTask(this, preferenceMap, result));
        return result;
    }

    /**
     * Load preferences.
     */
    public Map<String, String> loadPreferences() {
        // Reads straight from the preference table, outside a transaction, and replaces the cached
        // preferenceMap.
        new LoadPreferenceTask(this).execute();
        return this.preferenceMap;
    }
}
