/*
 * Shows ExpenseActivity.expenseList as rows of name, category, formatted date-time and amount, and
 * reuses row views through ExpenseViewHolder tags. The adapter keeps no list of its own and reads
 * the activity's list on every call. So when the activity replaces expenseList, a data-change
 * notification is enough to show the new list. inflater and the currency settings are inherited
 * fields of BasePosAdapter.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.BasePosAdapter;
import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

/**
 * This is expense list adapter.
 */
final class ExpenseListAdapter extends BasePosAdapter {

    public ExpenseListAdapter(ExpenseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null expenseList throws here, so the activity must set it before the list is shown.
        return activity.expenseList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.expenseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ExpenseViewHolder holder;
        if (view == null) {
            // inflater is the field inherited from BasePosAdapter.
            view = inflater.inflate(R.layout.expense_list, null);
            holder = new ExpenseViewHolder();
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.categoryView = (TextView) view.findViewById(R.id.categoryName);
            holder.amountView = (TextView) view.findViewById(R.id.amount);
            view.setTag(holder);
        } else {
            holder = (ExpenseViewHolder) view.getTag();
        }

        Expense expense = (Expense) getItem(pos);

        holder.nameView.setText(expense.getName());
        holder.categoryView.setText(expense.getCategoryName());
        // Date and time use the activity's formats, while the amount uses the adapter's inherited
        // currency fields rather than the activity's.
        String date = DateUtil.formatDateTime(expense.getTime(), activity.dateFormat, activity.timeFormat);
        holder.dateView.setText(date);
        String amount = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace,
                expense.getAmount(), currencySign);
        holder.amountView.setText(amount);
        return view;
    }

    final ExpenseActivity activity;
}
