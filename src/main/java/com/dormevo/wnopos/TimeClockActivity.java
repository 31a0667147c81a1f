/*
 * Hosts the time clock list: on creation it builds a printer manager and a time clock service,
 * then places a TimeClockListFragment in the content frame. The public getters expose both objects
 * and the date and time formats from settings.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dormevo.wnopos.facade.TimeClockService;
import com.dormevo.wnopos.fragment.TimeClockListFragment;
import com.dormevo.wnopos.receipt.PrinterManager;

/**
 * Time clock activity.
 */
public class TimeClockActivity extends POSActivity {

    private TimeClockService timeClockService;
    private PrinterManager printerManager;
    private FragmentManager fm;
    private TimeClockListFragment timeClockFragment;

    /**
     * called when activity first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.timeClockTitle);
        printerManager = new PrinterManager(this);
        timeClockService = new TimeClockService(this);
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        timeClockFragment = new TimeClockListFragment();
        // replace rather than add, so the content frame holds only this fragment.
        ft.replace(R.id.contentFragment, timeClockFragment);
        ft.commit();
    }

    public final TimeClockService getTimeClockService() {
        return timeClockService;
    }

    public final PrinterManager getPrinterManager() {
        return printerManager;
    }

    /**
     * A fresh printer manager for the next print.
     */
    public final void initPrinter() {
        // Callers that kept the object from getPrinterManager still hold the old one and must
        // fetch it again after this call.
        printerManager = new PrinterManager(this);
    }

    /**
     * Both formats are read from settings on each call rather than stored here.
     */
    public final String getDateFormat() {
        return settings.getDateFormat();
    }

    public final String getTimeFormat() {
        return settings.getTimeFormat();
    }

}
