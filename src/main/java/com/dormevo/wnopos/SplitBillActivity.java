package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.facade.SplitBillFacade;
import com.dormevo.wnopos.fragment.SplitBillFragment;
import com.dormevo.wnopos.fragment.SplitFragment;
import com.dormevo.wnopos.util.IntentHelper;

/**
 * Splits the bill of an order, by amount (bundleSplitType 1) or by item (2). The bills are listed
 * by SplitBillFragment; in the split by item the items of a bill are chosen in SplitFragment
 * beside it.
 */
public class SplitBillActivity extends POSTransactionActivity {

    private Order order;
    private short splitType;
    private SplitBillFacade splitBillFacade;
    private SplitBillFragment splitBillFragment;
    /**
     * Set when the bills are loaded: no item of the order is left off a bill.
     */
    boolean allItemsSplit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_left);
        Bundle bundle = getIntent().getExtras();
        order = bundle.getParcelable("bundleOrder");
        splitType = bundle.getShort("bundleSplitType");
        splitBillFacade = new SplitBillFacade(this);

        splitBillFragment = new SplitBillFragment();
        Bundle arguments = new Bundle();
        arguments.putShort("bundleSplitType", splitType);
        splitBillFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.leftFragment, splitBillFragment).commit();
    }

    public final Order getOrder() {
        return order;
    }

    public final SplitBillFacade getSplitBillFacade() {
        return splitBillFacade;
    }

    public final boolean isAllItemsSplit() {
        return allItemsSplit;
    }

    public final void setAllItemsSplit(boolean allItemsSplit) {
        this.allItemsSplit = allItemsSplit;
    }

    /**
     * Opens the item list for a new bill (bill id 0: the items on no bill yet).
     */
    public final void addBill(long billId) {
        showItems(billId, 2);
    }

    /**
     * Opens the items of a bill.
     */
    public final void editBill(long billId) {
        showItems(billId, 1);
    }

    private void showItems(long billId, int mode) {
        SplitFragment fragment = new SplitFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("bundleBillId", billId);
        arguments.putInt("bundleMode", mode);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.rightFragment, fragment).commit();
    }

    /**
     * The chosen items are on their bill: the item list closes and the bills are read again.
     */
    public final void onSplitSuccess() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rightFragment);
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
        splitBillFragment.loadBills();
    }

    @Override
    public void onBackPressed() {
        IntentHelper.openTakeOrder(this, order, true);
        finish();
    }
}
