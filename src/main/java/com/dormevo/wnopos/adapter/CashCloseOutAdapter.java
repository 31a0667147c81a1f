/*
 * Feeds a list with one row per cash close-out record, showing its start and end date-time, cash
 * in and out, start and end amounts, cash sales and over/short figure. Money is formatted through
 * NumberFormatUtil with the currency position, decimal places and sign kept by BasePosAdapter.
 * Dates and times use patterns copied from the activity when the adapter is built. Rows are
 * recycled through a holder stored in each view's tag, and a record with an empty note hides its
 * note area.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.CashInOutActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;

public final class CashCloseOutAdapter extends BasePosAdapter {

    /**
     * Held by reference rather than copied, so count and items reflect the caller's current list;
     * it must not be null.
     */
    private List<CashCloseOut> cashCloseOuts;
    private String dateFormat;
    private String timeFormat;

    public CashCloseOutAdapter(CashInOutActivity activity, List<CashCloseOut> cashCloseOuts) {
        super(activity);
        this.cashCloseOuts = cashCloseOuts;
        // Patterns are read once here, so every row uses the formats the activity reported at
        // construction.
        dateFormat = activity.getDateFormat();
        timeFormat = activity.getTimeFormat();
    }

    @Override
    public int getCount() {
        return cashCloseOuts.size();
    }

    @Override
    public Object getItem(int position) {
        return cashCloseOuts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder2 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_cash_close_out_register_list_item, null);
            holder = new ItemViewHolder2(this);
            // In this row tvTitle holds the start time, tvPrice the end time, tvQty the in amount,
            // tvAmount the out amount, tvDiscount and tvTax the start and end amounts, tvSubtotal
            // cash sales and tvExtra over/short.
            holder.tvTitle = (TextView) view.findViewById(R.id.fromTime);
            holder.tvPrice = (TextView) view.findViewById(R.id.toTime);
            holder.tvQty = (TextView) view.findViewById(R.id.inAmount);
            holder.tvAmount = (TextView) view.findViewById(R.id.outAmount);
            holder.tvDiscount = (TextView) view.findViewById(R.id.startAmount);
            holder.tvTax = (TextView) view.findViewById(R.id.endAmount);
            holder.tvSubtotal = (TextView) view.findViewById(R.id.cashSaleAmount);
            holder.tvExtra = (TextView) view.findViewById(R.id.overShortAmount);
            holder.layoutContainer = (LinearLayout) view.findViewById(R.id.cashBalancenNoteLayout);
            holder.tvRemark = (TextView) view.findViewById(R.id.note);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder2) view.getTag();
        }
        CashCloseOut c = (CashCloseOut) getItem(position);
        // getNote must not return null here; an empty note makes the layout INVISIBLE, which still
        // reserves its space, while the note text is set below either way.
        if (c.getNote().equals("")) {
            holder.layoutContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.layoutContainer.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(DateFormatUtil.formatDate(c
                .getStartDate(), dateFormat) + " " + DateFormatUtil.formatTime(c.getStartTime(), timeFormat));
        holder.tvPrice.setText(DateFormatUtil.formatDate(c.getEndDate(), dateFormat) + " "
                + DateFormatUtil.formatTime(c.getEndTime(), timeFormat));
        holder.tvQty.setText(NumberFormatUtil
                .formatNumberWithLabel(currencyPosition, decimalPlace, c.getInAmount(),
                        currencySign));
        holder.tvAmount.setText(NumberFormatUtil
                .formatNumberWithLabel(currencyPosition, decimalPlace, c.getOutAmount(),
                        currencySign));
        holder.tvDiscount.setText(NumberFormatUtil
                .formatNumberWithLabel(currencyPosition, decimalPlace, c.getStartAmount(),
                        currencySign));
        holder.tvTax.setText(NumberFormatUtil
                .formatNumberWithLabel(currencyPosition, decimalPlace, c.getEndAmount(),
                        currencySign));
        holder.tvSubtotal.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                decimalPlace, c.getCashSaleAmount(), currencySign));
        holder.tvExtra.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlace, c
                        .getOverShortAmount(),
                currencySign));
        holder.tvRemark.setText(c.getNote());
        return view;
    }

}
