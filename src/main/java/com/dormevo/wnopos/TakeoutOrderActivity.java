/*
 * Drives the takeout order screen on the shared TakeOrderAbstractActivity: a bottom bar of hold,
 * retrieve, clear, search, back, item and order buttons whose visibility follows the items or
 * order tab, with clicks routed by view identity. Holding saves a non-empty order and retrieving
 * loads held orders, each as a background task behind a progress dialog.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;

/**
 * The order activity which is suit for users who use the take out mode.
 */
public class TakeoutOrderActivity extends TakeOrderAbstractActivity implements View.OnClickListener {

    private Button holdButton, retrieveButton, clearButton;
    private Button orderButton, itemButton;
    private ImageButton searchButton, backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the layout id is passed to the base setup; no LogViewer is started on this screen.
        super.initialize(savedInstanceState, R.layout.activity_takeout_order);
    }

    /**
     * Same visibility rules as the retail screen, without drawer and more buttons. The back button
     * leaves the order through confirmExit().
     */
    @Override
    public final void setupPanes() {
        // bottom menu
        holdButton = (Button) findViewById(R.id.menu_hold);
        retrieveButton = (Button) findViewById(R.id.menu_retrieve);
        clearButton = (Button) findViewById(R.id.menu_clear);
        searchButton = (ImageButton) findViewById(R.id.menu_search);
        backButton = (ImageButton) findViewById(R.id.menu_back);
        itemButton = (Button) findViewById(R.id.menuItem);
        orderButton = (Button) findViewById(R.id.menuOrder);

        holdButton.setOnClickListener(this);
        retrieveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        itemButton.setOnClickListener(this);
        orderButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Two-pane layouts show items and order together, so the tab-switch buttons are hidden and
        // neither tab method is called.
        if (hasLeftPane) {
            itemButton.setVisibility(View.GONE);
            orderButton.setVisibility(View.GONE);
        } else {
            if (ordered) {
                // show hold controls
                onOrderTabOpened();
            } else {
                // show take out controls
                onItemsShown();
            }
        }
    }

    @Override
    public final void onItemsShown() {
        // Hold and retrieve are hidden while browsing items; the back button is never touched here
        // and keeps whatever visibility it has.
        clearButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        holdButton.setVisibility(View.GONE);
        retrieveButton.setVisibility(View.GONE);
        itemButton.setVisibility(View.GONE);
        orderButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onOrderTabOpened() {
        // Clear is shown on the order tab as well; in two-pane mode the bar keeps its setupPanes
        // state.
        if (!hasLeftPane) {
            holdButton.setVisibility(View.VISIBLE);
            retrieveButton.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            itemButton.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == holdButton) {
            // An empty order is not held; the user sees a toast instead.
            if (takeoutItems.size() != 0) {
                new ProgressDialogTask(new SaveTakeoutOrderTask(this), this, (byte) 0).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, null);
            } else {
                Toast.makeText(this, R.string.empty, Toast.LENGTH_LONG).show();
            }
        } else if (v == retrieveButton) {
            // Held orders load through OrderHoldLoadTask on the thread pool, whatever the current
            // items are.
            new ProgressDialogTask(new OrderHoldLoadTask(this), this, (byte) 0).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else if (v == clearButton) {
            // Clearing empties the shared item list in place before the fragments redraw.
            takeoutItems.clear();
            refreshFragments();
        } else if (v == searchButton) {
            showSearchPopup(v);
        } else if (v == itemButton) {
            openItemsTab();
        } else if (v == backButton) {
            // Back goes through confirmExit rather than the plain activity finish.
            confirmExit();
        } else if (v == orderButton) {
            openOrderTab();
        }
    }

}
