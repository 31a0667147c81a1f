/*
 * Gives every screen subclass the session state when it is created. onCreate copies the user,
 * company, role permissions, the company's time and money settings and the language codes into
 * protected fields, and the final getters return those copies. Subclasses must call super.onCreate
 * before using them, since app, settings and the other fields are null until it runs.
 */
package com.dormevo.wnopos;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.util.AppPreferences;
import com.bugsense.trace.BugSenseHandler;

import java.util.Map;

/**
 * Base activity that loads the current user, company settings and language
 * preferences.
 */
public abstract class POSActivity extends AppCompatActivity {

    protected Resources resources;
    protected AppPreferences settings;
    protected POSApp app;
    protected User user;
    protected Company company;
    protected Map<Integer, RolePermission> rolePermissions;

    protected String timeIn;
    protected String timeOut;
    protected String currencySign;
    protected int currencyPosition;
    protected int decimalPlace;
    protected String lang;
    protected String langSys;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Every subclass gets an up arrow, and onOptionsItemSelected treats it as finish.
        // getSupportActionBar returns null when the theme has no action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts a BugSense session each time a screen is created.
        BugSenseHandler.initAndStartSession(this,"YOUR_BUGSENSE_API_KEY");



        resources=getResources();
		settings = new AppPreferences(this);
        app = (POSApp) getApplicationContext();
        user = app.getCurrentUser();
        company = app.getCompany();
        rolePermissions = app.getRolePermissions();

		// Values are copied once. A company replaced later through POSApp.setCompany does not
		// change these fields until the screen is created again.
		timeIn = company.getTimeIn();
		timeOut = company.getTimeOut();
		currencySign = company.getCurrencySign();
        decimalPlace=company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        lang = settings.getLang();
        langSys = settings.getLangSys();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the screen, but super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public final String getTimeIn() {
		return timeIn;
	}

	public final String getTimeOut() {
		return timeOut;
	}

	public final String getLang() {
		return lang;
	}

	public final String getLangSys() {
		return langSys;
	}

	public final String getCurrencySign() {
		return currencySign;
	}

	public final int getDecimalPlace2() {
		return decimalPlace;
	}

	public final int getCurrencyPosition() {
		return currencyPosition;
	}

    public final User getCurrentUser() {
        return user;
    }

    public final Company getCompany() {
        return company;
    }


}
