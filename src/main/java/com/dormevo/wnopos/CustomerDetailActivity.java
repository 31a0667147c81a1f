/*
 * Shows one customer in CustomerEditFragment, or an empty form when the intent carries no
 * customer, and lets the action bar switch to that customer's receipt history. The customer and
 * member facades are created once in onCreate and reach the fragments, with the intent's customer
 * list, through the getters. The store value, reward and gift items start hidden;
 * setRewardAndGiftVisible and setStoreValueVisible let other code show them, and their actions are
 * passed on to customerFragment.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.facade.CouponFacade;
import com.dormevo.wnopos.facade.CustomerService;
import com.dormevo.wnopos.facade.MemberGiftFacade;
import com.dormevo.wnopos.facade.MemberGiftLogFacade;
import com.dormevo.wnopos.facade.MemberPrepaidLogFacade;
import com.dormevo.wnopos.facade.MemberRewardLogFacade;
import com.dormevo.wnopos.facade.MemberTypeFacade;
import com.dormevo.wnopos.fragment.CustomerEditFragment;
import com.dormevo.wnopos.fragment.ReceiptListFragment;

import java.util.List;

public class CustomerDetailActivity extends POSActivity {

    private CustomerService helper;
    private MemberTypeFacade memberTypeFacade;
    private MemberPrepaidLogFacade prepaidLogFacade;
    private CouponFacade couponFacade;
    private MemberRewardLogFacade rewardLogFacade;
    private MemberGiftFacade giftFacade;
    private MemberGiftLogFacade giftLogFacade;

    private FragmentManager fragmentManager;
    private ReceiptListFragment receiptListFragment;
    private CustomerEditFragment customerFragment;

    private Customer customer;
    private List<Customer> customers;

    /**
     * Set once the history view is opened and never cleared here, so any later rebuild of the menu
     * keeps the history item hidden.
     */
    private boolean historyShown = false;

    private MenuItem historyItem;

    private MenuItem rewardItem;

    private MenuItem storeValueItem;

    private MenuItem giftExchangeItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.prefCustomerTitle);

        setContentView(R.layout.activity_fragment);
        fragmentManager = getSupportFragmentManager();

        helper = new CustomerService(this);
        memberTypeFacade = new MemberTypeFacade(this);
        couponFacade = new CouponFacade(this);
        prepaidLogFacade=new MemberPrepaidLogFacade(this);
        rewardLogFacade=new MemberRewardLogFacade(this);
        giftFacade=new MemberGiftFacade(this);
        giftLogFacade=new MemberGiftLogFacade(this);

        Intent intent = getIntent();
        // Null when adding a new customer; the fragment then gets no arguments at all.
        customer = intent.getParcelableExtra("bundleCustomer");
        customers = intent.getParcelableArrayListExtra("bundleCustomerList");

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        customerFragment = new CustomerEditFragment();
        if (customer != null) {
            Bundle data = new Bundle();
            data.putParcelable("bundleCustomer", customer);
            customerFragment.setArguments(data);
        }
        fragmentTransaction.replace(R.id.contentFragment, customerFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflator = getMenuInflater();
        inflator.inflate(R.menu.cuetomer_detail, menu);

        historyItem = menu.findItem(R.id.menu_history);
        rewardItem = menu.findItem(R.id.menu_reward);
        giftExchangeItem = menu.findItem(R.id.menu_gift_exchange);
        storeValueItem = menu.findItem(R.id.menu_store_value);
        // The reward, gift and store value items start hidden on every menu build.
        setRewardAndGiftVisible(false);
        setStoreValueVisible(false);


        if (customer == null) {
            // History needs customer.getId(), so it is offered only when a customer was passed in.
            historyItem.setVisible(false);
        } else {
            historyItem.setVisible(true);
        }

        if (historyShown) {
            historyItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Must be called after onCreateOptionsMenu has stored the items, or these fields are still
     * null.
     */
    public final void setRewardAndGiftVisible(boolean up) {
        rewardItem.setVisible(up);
        giftExchangeItem.setVisible(up);
    }

    public final void setStoreValueVisible(boolean up) {
        storeValueItem.setVisible(up);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home first pops the history view off the back stack and returns; only with an
                // empty stack does it reach super.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    return b;
                }
                break;
            case R.id.menu_history:
                historyShown = true;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                receiptListFragment = new ReceiptListFragment();
                fragmentTransaction.replace(R.id.contentFragment, receiptListFragment);
                Bundle data = new Bundle();
                data.putInt("bundleCustomerId", customer.getId());
                // Arguments must be set before the transaction is committed and the fragment
                // attached.
                receiptListFragment.setArguments(data);
                // Back stack entry lets home or back return to the edit fragment.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.menu_store_value:
                customerFragment.showRechargeDialog(getString(R.string.storeValue_recharge));
                break;
            case R.id.menu_reward:
                customerFragment.showInputDialog(getString(R.string.integral_change));
                break;
            case R.id.menu_gift_exchange:
                customerFragment.reloadData();
                break;
            default:
                break;
        }

        // Every item except a home press with a non-empty back stack also reaches super, and b
        // takes its result.
        b = super.onOptionsItemSelected(item);
        return b;
    }

    public final CustomerService getHelper() {
        return helper;
    }

    public final MemberTypeFacade getMemberTypeFacade() {
        return memberTypeFacade;
    }

    public final List<Customer> getCustomers() {
        return customers;
    }

    public final MemberPrepaidLogFacade getPrepaidLogFacade() {
        return prepaidLogFacade;
    }

    public final MemberRewardLogFacade getRewardLogFacade() {
        return rewardLogFacade;
    }

    public final MemberGiftFacade getGiftFacade() {
        return giftFacade;
    }

    public final MemberGiftLogFacade getGiftLogFacade() {
        return giftLogFacade;
    }

}
