package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the terminal as one map of key to text value.
 */
public final class SettingHelper {
    private AppPreferences preferences;
    private Context context;
    private CompanyService companyService;

    public SettingHelper(Context context) {
        this.preferences = new AppPreferences(context);
        this.context = context;
        this.companyService = new CompanyService(context);
    }

    /**
     * Saves the company after one of its settings (a service fee of order type 0 to 3) changed.
     */
    public Map<String, Object> updateCompanySetting(Company company, int position) {
        return companyService.updateCompany(company);
    }

    public Map<String, Object> updateCompany(Company company) {
        return companyService.updateCompany(company);
    }

    /**
     * Applies the stored language to the application, so the screens built next use it.
     */
    public Map<String, Object> resetData() {
        ((POSApp) context.getApplicationContext()).applyLocale();
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("serviceStatus", "1");
        return result;
    }

    /**
     * @return the backed-up preference keys with their values as text
     */
    public Map<String, String> getAllSettings() {
        return preferences.getBackupPreferences();
    }
}
