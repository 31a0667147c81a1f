/*
 * Full-screen host for CustomerTakeOrderFragment, with the action bar hidden. It reads the order,
 * customer, ordered flag and order type from the intent extras and, after a re-creation, takes
 * order and customer from the saved state instead. Without an order it finishes at once. The
 * fragment reaches the order, customer and the two facades through the getters.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.MenuFacade;
import com.dormevo.wnopos.fragment.CustomerTakeOrderFragment;

public class CustomerTakeOrderActivity extends POSActivity {

    private CustomerTakeOrderFragment orderFragment;
    private FragmentManager fragmentManager;
    private MenuFacade orderHelper;
    private ItemService customerHelper;

    private Customer customer;
    private Order order;
    private boolean ordered;

    private int orderType;

    private Bundle bData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_customer_take_order);

        fragmentManager = getSupportFragmentManager();

        // getExtras is used without a null check, so callers must always send extras.
        bData = getIntent().getExtras();
        order = bData.getParcelable("bundleOrder");
        ordered = bData.getBoolean("bundleOrdered");
        customer = bData.getParcelable("bundleCustomer");
        // Order type defaults to 0 when the extra is missing.
        orderType = bData.getInt(("bundleOrderType"), 0);

        orderHelper = new MenuFacade(this);
        customerHelper = new ItemService(this);

        if (savedInstanceState != null) {
            // Saved values replace those from the intent, so the order as it stood before the
            // re-creation is restored.
            order = savedInstanceState.getParcelable("bundleOrder");
            customer = savedInstanceState.getParcelable("bundleCustomer");
        }

        if (order == null) {
            // this activity needs order object to continue
            finish();
            // The return keeps the fragment from being added, since finish alone does not end
            // onCreate.
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        orderFragment = new CustomerTakeOrderFragment();
        fragmentTransaction.replace(R.id.leftFragment, orderFragment);
        fragmentTransaction.commit();
    }

    public final Order getOrder() {
        return order;
    }

    public final Customer getCustomer() {
        return customer;
    }

    public final MenuFacade getOrderHelper() {
        return orderHelper;
    }

    public final ItemService getCustomerHelper() {
        return customerHelper;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("bundleOrder", order);
        outState.putParcelable("bundleCustomer", customer);
    }
}
