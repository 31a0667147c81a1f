/*
 * Manages price schedules with a list pane and an edit pane. onCreate treats the layout as
 * two-pane when rightFragment is visible, and initFragments puts the list on the left plus an
 * empty editor on the right in two-pane. showSchedule opens an editor for a given schedule or a
 * blank one. In two-pane it replaces the right pane; otherwise it replaces the list and pushes a
 * back-stack entry that the home button pops. setSchedules forwards a list to the list fragment
 * created by the latest initFragments.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.facade.PriceScheduleFacade;
import com.dormevo.wnopos.fragment.PriceScheduleEditFragment;
import com.dormevo.wnopos.fragment.PriceScheduleListFragment;

import java.util.List;

public class PriceScheduleActivity extends POSActivity {

    /**
     * True when the layout shows a visible rightFragment container; it decides where editors are
     * placed.
     */
    private boolean twoPane;

    private FragmentManager fragmentManager;

    private PriceScheduleFacade priceScheduleFacade;

    /**
     * Reassigned each time initFragments runs, so setSchedules targets the newest list fragment.
     */
    private PriceScheduleListFragment listFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.prefPriceTitle);
        setContentView(R.layout.activity_fragment_left);
        priceScheduleFacade = new PriceScheduleFacade(this);

        View view = findViewById(R.id.rightFragment);
        twoPane = (view != null && view.getVisibility() == View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        initFragments();
    }

    public final PriceScheduleFacade getPriceScheduleFacade() {
        return priceScheduleFacade;
    }

    private void initFragments() {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        listFragment = new PriceScheduleListFragment();
        ft.replace(R.id.leftFragment, listFragment);

        if (twoPane) {
            PriceScheduleEditFragment editFragment = new PriceScheduleEditFragment();
            ft.replace(R.id.rightFragment, editFragment);
        }
        ft.commit();
    }

    public final void showSchedule(PriceSchedule sp) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        PriceScheduleEditFragment editFragment = new PriceScheduleEditFragment();
        // A null schedule leaves the editor without arguments, which is how the add action opens a
        // blank one.
        if (sp != null) {
            Bundle args = new Bundle();
            args.putParcelable("bundlePriceSchedule", sp);
            editFragment.setArguments(args);
        }

        if (twoPane) {
            ft.replace(R.id.rightFragment, editFragment);
        } else {
            // Single-pane puts the editor over the list and records the step, so home or back
            // returns to the list.
            ft.replace(R.id.leftFragment, editFragment);
            ft.addToBackStack(null);
        }

        ft.commit();
    }

    // Create the menu based on the XML defintion
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Reaction to the menu selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean val = true;
        if (item.getItemId() == R.id.menu_add) {
            // add a price schedule
            initFragments();
            showSchedule(null);
        } else if (item.getItemId() == android.R.id.home && !twoPane
                && fragmentManager.getBackStackEntryCount() > 0) {
            // Home only pops in single-pane when an editor is stacked; otherwise it falls through
            // to the superclass.
            fragmentManager.popBackStack();
        } else {
            val = super.onOptionsItemSelected(item);
        }
        return val;
    }

    /**
     * Format strings are read from settings on each call.
     */
    public final String getDateFormat() {
        return settings.getDateFormat();
    }

    public final String getTimeFormat() {
        return settings.getTimeFormat();
    }

    public final boolean isTwoPane() {
        return twoPane;
    }

    public final void setSchedules(List<PriceSchedule> list) {
        listFragment.setSchedules(list);
    }

}
