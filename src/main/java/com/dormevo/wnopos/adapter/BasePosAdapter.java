/*
 * Base class for this package's list adapters. The constructor gathers the inflater, resources,
 * default shared preferences, app settings and the company record. It copies the company's
 * currency sign, currency position and decimal places into public fields that subclasses read when
 * formatting amounts.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.util.AppPreferences;

public abstract class BasePosAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    public Resources resources;
    public SharedPreferences preferences;
    public AppPreferences settings;
    public Company company;

    public String currencySign;
    public int currencyPosition;
    public int decimalPlace;

    public BasePosAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.settings = new AppPreferences(context);

        // The application context must be a POSApp, or this cast throws ClassCastException. The
        // currency values below are copied once, so an existing adapter keeps the values it was
        // built with.
        this.company = ((POSApp) context.getApplicationContext()).getCompany();
        this.currencySign = company.getCurrencySign();
        this.decimalPlace = company.getDecimalPlace();
        this.currencyPosition = company.getCurrencyPosition();

    }

}
