/*
 * Gives transaction screens the same session setup as POSActivity, but without the time and
 * currency-position fields or the up arrow, and with getters for the settings and role
 * permissions. onCreate starts the BugSense session before calling super. It then copies the user,
 * company, permissions, currency sign, decimal places and language codes from POSApp and
 * AppPreferences.
 */
package com.dormevo.wnopos;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.util.AppPreferences;
import com.bugsense.trace.BugSenseHandler;

import java.util.Map;

/**
 * Base activity for transaction screens that loads the current user, company
 * settings and language preferences.
 */
public abstract class POSTransactionActivity extends AppCompatActivity {

    protected Resources resources;
    protected AppPreferences settings;
    protected POSApp app;
    protected User user;
    protected Company company;
    protected Map<Integer, RolePermission> rolePermissions;

    protected String currencySign;
    protected int decimalPlace;
    protected String lang;
    protected String langSys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Unlike POSActivity, the crash session starts before the superclass runs its onCreate.
        BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");

        super.onCreate(savedInstanceState);


        resources = getResources();
        settings = new AppPreferences(this);
        app = (POSApp) getApplicationContext();
        user = app.getCurrentUser();
        company = app.getCompany();
        rolePermissions = app.getRolePermissions();

        // Copied once. The company must be non-null here, because it is dereferenced directly.
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        lang = settings.getLang();
        langSys = settings.getLangSys();
    }

    public final String getLang() {
        return lang;
    }

    public final String getLangSys() {
        return langSys;
    }

    public final User getCurrentUser() {
        return user;
    }

    public final Company getCompany() {
        return company;
    }

    /**
     * Not final, unlike the other getters, so subclasses may override it.
     */
    public AppPreferences getSettings() {
        return settings;
    }


    public final Map<Integer, RolePermission> getRolePermissions() {
        return rolePermissions;
    }
}
