/*
 * Draws the table list. Each row shows the table name in the configured item font size and the
 * waiter. An open table also shows its guest count, the first order's time in the chosen time
 * format, and a coloured status. A closed table gets a plain background, with status, people and
 * time hidden. The print-failure icon is set apart from the open state.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.util.DateUtil;

import java.util.List;

public final class TableAdapter extends BasePosAdapter {

    private List<Table> tables;

    private Context context2;

    public TableAdapter(Context context, List<Table> tables) {
        super(context);
        this.context2 = context;
        this.tables = tables;
    }

    /**
     * Only replaces the list reference; the caller must call notifyDataSetChanged for the view to
     * redraw.
     */
    public void setTables(List<Table> tables) {
        this.tables = tables;
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TableViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_list_table_item, null);
            holder = new TableViewHolder(this);

            holder.tvName = (TextView) convertView.findViewById(R.id.valName);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.valStatus);
            holder.tvWaiterName = (TextView) convertView.findViewById(R.id.valWaiterName);
            holder.tvPeople = (TextView) convertView.findViewById(R.id.valPeople);
            holder.tvTime = (TextView) convertView.findViewById(R.id.valTime);
            holder.imgPrintFail = (ImageView) convertView.findViewById(R.id.valPrintFail);

            convertView.setTag(holder);
        } else {
            holder = (TableViewHolder) convertView.getTag();
        }

        Table table = (Table) tables.get(position);
        holder.tvName.setText(table.getName());
        // setTextSize treats the value as scaled pixels.
        holder.tvName.setTextSize(settings.getItemFontSize());
        holder.tvWaiterName.setText(table.getWaiterName());
        if (table.isOpen()) {
            List<Order> listOrder = table.getListOrder();
            // An open table with no orders shows empty people and time.
            if (!listOrder.isEmpty()) {
                // Guest counts of all orders are summed: orders of 2 and 3 persons show 5. A
                // single order is read directly, which gives the same result as the loop.
                int personNum = 0;
                if (listOrder.size() > 1) {
                    for (Order order : listOrder) {
                        personNum = personNum + order.getPersonNum();
                    }
                } else {
                    personNum = listOrder.get(0).getPersonNum();
                }
                // The time shown always comes from the first order in the list.
                String orderTime = listOrder.get(0).getOrderTime();
                // The lbPersonNum string is appended straight after the number, with no space
                // added.
                holder.tvPeople.setText(personNum + context2.getString(R.string.lbPersonNum));
                String orderTime2 = DateUtil.reformatDateTime(orderTime, settings.getTimeFormat());
                holder.tvTime.setText(orderTime2);
            } else {
                holder.tvPeople.setText("");
                holder.tvTime.setText("");
            }

            // Receipt comes before item-wait: a table with both shows the green background and
            // lbPayPrint.
            if (table.isReceipt()) {
                holder.tvName.setBackgroundResource(R.drawable.menu_bg_green);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.lbPayPrint);
            } else if (table.isItemWait()) {
                holder.tvName.setBackgroundResource(R.drawable.menu_bg_red);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.lbHold);
            } else {
                holder.tvStatus.setVisibility(View.GONE);
                holder.tvName.setBackgroundResource(R.drawable.menu_bg_focus);
            }
            // Made visible on every open bind, because the closed branch hides these views on
            // recycled rows.
            holder.tvPeople.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setBackgroundResource(R.drawable.table_background);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvPeople.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        }

        // Checked for open and closed tables alike, with both states set explicitly for recycled
        // rows.
        if (table.isPrintFail()) {
            holder.imgPrintFail.setVisibility(View.VISIBLE);
        } else {
            holder.imgPrintFail.setVisibility(View.GONE);

        }
        return convertView;
    }
}
