/*
 * Lets the user divide an order's subtotal into split bills, either by amount or, when splitType
 * is 2, by items. LoadSplitBillsTask loads the bills on every resume. The equal, one, add and
 * payment buttons and row taps open dialogs or start tasks, whose callbacks change shared fields
 * such as bills and order. updateView then rebuilds the list and recomputes remainingAmount, which
 * decides which buttons show. Lifecycle order matters: onAttach sets activity for onCreate,
 * onCreateView builds rootView and the buttons, and onActivityCreated reads order and the facade
 * from the activity.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.c.ListDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.SplitBillActivity;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.dialog.BillAmountDialog;
import com.dormevo.wnopos.dialog.IntegerFieldDialog2;
import com.dormevo.wnopos.facade.SplitBillFacade;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class SplitBillFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    SplitBillActivity activity;
    SplitBillFacade helper;
    SplitBillAdapter billAdapter;
    private View rootView;
    List<SplitBill> bills;
    TextView emptyView;
    ListView billListView;
    TextView totalView;
    TextView remainingView;
    Order order;
    String currencySign;
    int decimalPlace;
    int currencyPosition;
    /**
     * Filled only by calculateTax, which resets both before summing.
     */
    double tax1Total, tax2Total;
    /**
     * Subtotal minus the sum of all bills, rounded to decimalPlace by updateView; 0.0 means the
     * bills cover the order.
     */
    double remainingAmount;

    Button oneButton;
    Button equalButton;
    Button addButton;
    Button paymentButton;
    /**
     * 2 means split by items; any other value is treated as split by amount, and onCreate defaults
     * to 1.
     */
    short splitType;

    /**
     * Splits the unpaid part of the order into equal bills and keeps the paid bills.
     */
    static List<SplitBill> createSplitBills(SplitBillFragment fragment, int count) {
        double total = 0.0;
        List<SplitBill> list = new ArrayList<>();
        double paidAmount = 0.0;
        for (SplitBill bill : fragment.bills) {
            // A paid bill's amount counts toward paidAmount; unpaid bills are dropped and
            // replaced.
            paidAmount = bill.isPaid() ? bill.getAmount() + paidAmount : paidAmount;
        }
        // Example: a subtotal of 150.00 with one paid bill of 50.00 leaves 100.00 to divide.
        double unpaidAmount = fragment.order.getSubTotal() - paidAmount;
        int decimalPlace = fragment.decimalPlace;
        // With 100.00 and count 3 at two decimal places, each bill is 33.33. A count of 0 makes
        // BigDecimal.divide throw ArithmeticException.
        double amount = new BigDecimal(unpaidAmount).divide(new BigDecimal(count), decimalPlace, BigDecimal.ROUND_HALF_UP).doubleValue();
        for (int i = 0; i < count; i++) {
            // total includes the current amount, which the last-bill adjustment subtracts back
            // out.
            total += amount;
            SplitBill bill = new SplitBill();
            bill.setOrderId(fragment.order.getId());
            // adjust the last bill for rounding
            if (i == count - 1) {
                // Continuing the example, 3 × 33.33 = 99.99 is below 100.00, so the last bill
                // becomes 33.34. The last bill takes whatever the other bills leave.
                amount = new BigDecimal(unpaidAmount - (total - amount)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            bill.setAmount(amount);
            list.add(bill);
        }
        // Paid bills go after the new unpaid ones, so the returned list keeps every paid bill of
        // the old list.
        for (SplitBill bill : fragment.bills) {
            if (bill.isPaid()) {
                list.add(bill);
            }
        }
        return list;
    }

    /**
     * Sums the taxes of the given order items.
     */
    static void calculateTax(SplitBillFragment fragment, List<OrderItem> items) {
        Company company = fragment.activity.getCompany();
        double tax1 = company.getTax1();
        double tax2 = company.getTax2();
        boolean itemPriceIncludeTax = company.isItemPriceIncludeTax();
        fragment.tax1Total = 0.0;
        fragment.tax2Total = 0.0;
        if (items != null) {
            for (OrderItem item : items) {
                // Items with status 1 are left out of the tax.
                if (item.getStatus() != 1) {
                    // Example: price 10.00 × qty 2 = 20.00. A type 1 modifier of 1.00 × 2 raises
                    // it to 22.00, and a modifier of any other type at 0.50 × 2 lowers it to
                    // 21.00.
                    double amount = item.getItemPrice() * item.getQty();
                    for (OrderModifier modifier : item.getOrderModifiers()) {
                        double modifierAmount = modifier.getModifierPrice() * modifier.getQty();
                        if (modifier.getType() == 1) {
                            amount += modifierAmount;
                            continue;
                        }
                        amount -= modifierAmount;
                    }
                    // Tax 1 applies only to items whose tax1Id is 1, and tax 2 only to items whose
                    // tax2Id is 2. AmountCalculator gets the company rate, decimalPlace and
                    // whether prices already include tax.
                    if (item.getTax1Id() == 1) {
                        fragment.tax1Total += AmountCalculator.calculateTax(amount, tax1, fragment.decimalPlace, itemPriceIncludeTax);
                    }
                    if (item.getTax2Id() == 2) {
                        double tax2Total = fragment.tax2Total;
                        fragment.tax2Total = AmountCalculator.calculateTax(amount, tax2, fragment.decimalPlace, itemPriceIncludeTax) + tax2Total;
                    }
                }
            }
        }
    }

    /**
     * Refreshes the bill list, totals and button visibility.
     */
    static void updateView(SplitBillFragment fragment) {
        // A new adapter is set on each call, so the list reflects the current bills field.
        fragment.billAdapter = new SplitBillAdapter(fragment);
        fragment.billListView.setAdapter(fragment.billAdapter);
        if (fragment.bills.size() > 0) {
            fragment.billListView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.oneButton.setVisibility(View.VISIBLE);
            fragment.billAdapter.notifyDataSetChanged();
        } else {
            fragment.oneButton.setVisibility(View.GONE);
            fragment.billListView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        // This check decides oneButton in the end: it is shown whenever no bill is paid, even when
        // the list is empty, and hidden once any bill is paid.
        boolean hasPaidBill = false;
        for (SplitBill bill : fragment.bills) {
            if (bill.isPaid()) {
                hasPaidBill = true;
                break;
            }
        }
        if (hasPaidBill) {
            fragment.oneButton.setVisibility(View.GONE);
        } else {
            fragment.oneButton.setVisibility(View.VISIBLE);
        }
        double total = 0.0;
        for (SplitBill bill : fragment.bills) {
            total = bill.getAmount() + total;
        }
        // Example: a subtotal of 100.00 with bills of 33.33 and 33.33 leaves 33.34, so payment
        // stays hidden while equal and add can show.
        fragment.remainingAmount = new BigDecimal(fragment.order.getSubTotal() - total)
                .setScale(fragment.decimalPlace, BigDecimal.ROUND_HALF_UP).doubleValue();
        fragment.totalView.setText(NumberFormatUtil.formatCurrency(fragment.currencyPosition, fragment.decimalPlace,
                fragment.order.getSubTotal(), fragment.currencySign));
        fragment.remainingView.setText(NumberFormatUtil.formatCurrency(fragment.currencyPosition, fragment.decimalPlace,
                fragment.remainingAmount, fragment.currencySign));
        // The remaining amount is rounded to decimalPlace, so payment appears only when the bills
        // add up to the subtotal at that precision.
        if (fragment.remainingAmount == 0.0) {
            fragment.paymentButton.setVisibility(View.VISIBLE);
        } else {
            fragment.paymentButton.setVisibility(View.GONE);
        }
        // Equal splitting is offered only in amount mode, and only while something remains.
        if (fragment.remainingAmount != 0.0 && fragment.splitType != 2) {
            fragment.equalButton.setVisibility(View.VISIBLE);
        } else {
            fragment.equalButton.setVisibility(View.GONE);
        }
        // Adding a bill needs a remainder. In item mode it also needs items not yet split, while
        // amount mode needs only the remainder.
        if (fragment.remainingAmount != 0.0 && (!fragment.activity.isAllItemsSplit() || fragment.splitType != 2)) {
            fragment.addButton.setVisibility(View.VISIBLE);
        } else {
            fragment.addButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Company company = activity.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlace = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();
        if (getArguments() != null) {
            splitType = getArguments().getShort("bundleSplitType");
        } else {
            // default is split by amount
            splitType = 1;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        order = activity.getOrder();
        helper = activity.getSplitBillFacade();
        // rootView comes from onCreateView, which runs before this method.
        TextView title = (TextView) rootView.findViewById(R.id.tvTitle);
        if(splitType== 2){
            title.setText(R.string.lbSplitItem);
        }else{
            title.setText(R.string.lbSplitAmount);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SplitBillActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_splite_bill, container, false);
        equalButton = (Button) rootView.findViewById(R.id.btnEqual);
        equalButton.setOnClickListener(this);

        oneButton = (Button) rootView.findViewById(R.id.btnOne);
        oneButton.setOnClickListener(this);

        addButton = (Button) rootView.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);

        paymentButton = (Button) rootView.findViewById(R.id.btnPaymentSelected);
        paymentButton.setOnClickListener(this);

        billListView = (ListView) rootView.findViewById(android.R.id.list);
        billListView.setOnItemClickListener(this);

        emptyView = (TextView) rootView.findViewById(R.id.valEmpty);
        totalView = (TextView) rootView.findViewById(R.id.valTotal);
        remainingView = (TextView) rootView.findViewById(R.id.valRemaining);

        // Item mode never offers equal splitting; updateView applies the same rule once bills are
        // loaded.
        if(splitType == 2){
            // hide equal button
            equalButton.setVisibility(View.GONE);
        }else{
            equalButton.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bills are reloaded each time the fragment resumes, not only when it is created.
        loadBills();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final SplitBill bill = bills.get(position);

        // paid bill cannot be updated
        if (!bill.isPaid()) {
            // Item mode hands editing to the activity with the bill id. Amount mode edits the
            // amount in a dialog whose result goes to SplitBillAmountCallback together with the
            // bill and its position.
            if(splitType == 2 ){
                activity.editBill(bill.getId());
            }else{
                BillAmountDialog dialog = new BillAmountDialog(activity, bill
                        .getAmount(), remainingAmount, decimalPlace);
                dialog.setTitle(R.string.updateBill);
                dialog.hideDeleteButton();
                dialog.setConfirmListener(new SplitBillAmountCallback(this, bill,position));
                dialog.show();
            }

        }
    }

    /**
     * Load bills.
     */
    public void loadBills() {
        // LoadSplitBillsTask runs under ProgressDialogTask on the thread-pool executor, like the
        // other tasks started from this fragment.
        new ProgressDialogTask(new LoadSplitBillsTask(
                this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                (Void[]) null);
    }

    @Override
    public void onClick(View view) {
        if (view == equalButton) {
            // The entered part count is handled by SplitEqualCallback, which replaces all unpaid
            // bills.
            IntegerFieldDialog2 dialog = new IntegerFieldDialog2(activity);
            dialog.setTitle(R.string.lbSplitEqual);
            dialog.setConfirmListener(new SplitEqualCallback(this));
            dialog.show();
        } else if (view == oneButton) {
            // Single bill for the order.
            new ProgressDialogTask(new SingleBillTask(this), activity, (byte) 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else if (view == addButton) {
            if(splitType == 2){
                // In item mode a new bill is started through the activity with 0L.
                activity.addBill(0L);
            }else{
                // A new bill starts at 0.0; the entered amount goes to SplitBillAddCallback.
                BillAmountDialog dialog = new BillAmountDialog(activity, 0.0,
                        remainingAmount, decimalPlace);
                dialog.setTitle(R.string.btnAddBill);
                dialog.hideDeleteButton();
                dialog.setConfirmListener(new SplitBillAddCallback(this));
                dialog.show();
            }


        } else if (view == paymentButton) {
            // Counted first so the choice array has exactly one slot per unpaid bill.
            int count = 0;
            for (SplitBill bill : bills) {
                if (!bill.isPaid()) {
                    count++;
                }
            }

            // Array of choices
            String[] companies = new String[count];
            int unpaidIndex = 0;
            // Paid bills are skipped, so choice k is the k-th unpaid bill in bills, not
            // bills.get(k); a chosen index must be mapped back the same way.
            for (int i = 0; i < bills.size(); i++) {
                if (!bills.get(i).isPaid()) {
                    companies[unpaidIndex++] = NumberFormatUtil.formatCurrency(currencyPosition,
                            decimalPlace, bills.get(i).getAmount(), currencySign);
                }
            }

            // Creating and Building the Dialog
            ListDialog listDialog = new ListDialog(
                    activity, companies);
            listDialog.setTitle(R.string.dlgSplitBill);

            listDialog.setConfirmListener(new SplitBillSelectCallback(this));
            listDialog.show();

        }
    }

}
