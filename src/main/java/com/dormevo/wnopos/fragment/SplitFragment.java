/*
 * Shows one bill's order items in an expandable list. Its arguments pick the bill and the mode,
 * and the company gives the currency format. Each resume reloads the items through SplitLoadTask.
 * In mode 2, tapping a group toggles that item's selected flag. The pay button then totals the
 * selected items and hands them with that total to SplitPaymentTask.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.SplitBillActivity;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.facade.SplitBillFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one bill in the split by item. Mode 2 lists the items on no bill yet; the ones
 * tapped go on a new bill with the pay button. Mode 1 shows the items of a bill.
 */
public final class SplitFragment extends Fragment implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener {

    SplitBillActivity activity;
    Order order;
    SplitBillFacade orderService;
    /**
     * The bill whose items are shown; 0 for the items on no bill.
     */
    long terminalId;
    /**
     * The items of the bill; the group positions of the list index into it.
     */
    List<OrderItem> orderItems = new ArrayList<OrderItem>();
    SplitItemAdapter adapter;
    ExpandableListView listView;
    TextView emptyView;
    Button payButton;
    /**
     * 2 is the selection mode; any other value only displays the items.
     */
    int mode;
    String currencySign;
    int currencyPosition;
    int decimalPlace;

    /**
     * Reloads the items of the bill.
     */
    void refreshSplitViews(SplitFragment fragment) {
        // The reload runs in the background behind a progress dialog, using the fragment that is
        // passed in.
        new ProgressDialogTask(new SplitLoadTask(fragment), fragment.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SplitBillActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Company company = activity.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        order = activity.getOrder();
        orderService = activity.getSplitBillFacade();
        // getArguments must be set when the fragment is created; without the bundle these calls
        // throw.
        terminalId = getArguments().getLong("bundleBillId");
        mode = getArguments().getInt("bundleMode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_split, container, false);
        listView = (ExpandableListView) rootView.findViewById(android.R.id.list);
        listView.setOnGroupClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.valEmpty);
        payButton = (Button) rootView.findViewById(R.id.btnPay);
        payButton.setOnClickListener(this);
        // Hidden until the loaded items are shown.
        payButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, and not only in onCreate, refreshes the items each time the fragment
        // comes back.
        refreshSplitViews(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Outside mode 2 a tap changes nothing, but returning true still consumes it.
        if (mode == 2) {
            OrderItem item = orderItems.get(groupPosition);
            item.setSelected(!item.isSelected());
            adapter.notifyDataSetChanged();
        }
        // the groups stay expanded
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == payButton) {
            List<OrderItem> items = new ArrayList<OrderItem>();
            double total = 0.0;
            for (OrderItem item : orderItems) {
                // Selected items with status 1 are skipped, both from the bill and from the total.
                if (item.isSelected() && item.getStatus() != 1) {
                    items.add(item);
                    // An item's amount is price times quantity, plus type-1 modifiers and minus
                    // all other modifiers. For example, price 5 x qty 2 = 10; a type-1 modifier 1
                    // x 2 adds 2, giving 12; another modifier 0.5 x 2 subtracts 1, giving 11.
                    double amount = item.getItemPrice() * item.getQty();
                    for (OrderModifier modifier : item.getOrderModifiers()) {
                        if (modifier.getType() == 1) {
                            amount += modifier.getModifierPrice() * modifier.getQty();
                        } else {
                            amount -= modifier.getModifierPrice() * modifier.getQty();
                        }
                    }
                    total += amount;
                }
            }
            // With nothing payable selected, no task starts and only a hint is shown.
            if (items.isEmpty()) {
                Toast.makeText(activity, R.string.msgSelectItem, Toast.LENGTH_LONG).show();
                return;
            }
            // The selected items and their computed total are handed together to SplitPaymentTask,
            // which runs in the background behind a progress dialog.
            new ProgressDialogTask(new SplitPaymentTask(this, items, total), activity, (byte) 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }
}
