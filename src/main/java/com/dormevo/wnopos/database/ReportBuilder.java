/*
 * Turns rows from the rest_order, rest_order_item, rest_order_modifier, rest_order_payment,
 * rest_expense, item quantity and inventory_analysis tables into Report objects. Each Report is a
 * named, numbered list of ReportItem rows holding amounts, counts and sometimes percentages. Every
 * public builder runs raw queries through the one database handle. Most bound orders by end time
 * with two bind arguments, keep orders with status 1, add labelled rows and often a total. Private
 * helpers for payment methods, sales summaries, item sales and cash payments are shared, so the
 * waiter report can repeat the same figures for each waiter name. Category rows get whole-number
 * percentages adjusted to add to 100 before their total row is added, and nothing is cached
 * between calls.
 */
package com.dormevo.wnopos.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.ReportItem;
import com.dormevo.wnopos.util.AmountCalculator;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which builds dynamic report-based objects by querying the local SQLite database.
 */
public final class ReportBuilder {

    /**
     * Handle supplied by the caller; every query in this class goes through its rawQuery, and no
     * method here opens or closes the database itself.
     */
    private final SQLiteDatabase database;

    /**
     * Stores the handle as given without checks, so a null handle only fails with a
     * NullPointerException when a report method first queries.
     */
    public ReportBuilder(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Report id 11: payment totals per method for all cashiers, because the empty name passed here
     * makes the helper leave out its waiter clause.
     */
    public final Report paymentMethodReport(String title, String totalTitle, String dateFrom,
            String dateTo) {
        Report report = new Report();
        report.setId(11);
        report.setName(title);
        report.setReportItems(paymentMethodItems(totalTitle, dateFrom, dateTo, ""));
        return report;
    }

    /**
     * Groups payments of status-1 orders in the date range by payment method name, one row per
     * method with the summed amount and the number of payments. It then appends a row named by
     * title with the grand totals. No matching payments gives an empty list with no total row.
     * Example: Cash 30.0 over 2 payments and Card 45.5 over 1 give a final row of 75.5 with count
     * 3.
     */
    private List<ReportItem> paymentMethodItems(String title, String dateFrom, String dateTo,
            String cashierName) {
        List<ReportItem> items = new ArrayList<>();
        String sql = "select payment.paymentMethodName, total(payment.amount), "
                + "count(payment.paymentMethodName) from rest_order_payment as payment,"
                + "rest_order as b where payment.orderid=b.rowid and "
                + " b.endTime>=? and b.endTime<=?";
        // The name is quoted with sqlEscapeString rather than bound, because the bind array below
        // carries only the two date bounds, in that order.
        if (!TextUtils.isEmpty(cashierName)) {
            sql += " and b.waiterName=" + DatabaseUtils.sqlEscapeString(cashierName);
        }
        sql += " and b.status=1"
                + " group by payment.paymentMethodName order by payment.paymentMethodName";
        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        int totalCount = 0;
        double totalAmount = 0;
        if (c.moveToFirst()) {
            do {
                ReportItem item = new ReportItem();
                item.setName(c.getString(0));
                item.setAmount(c.getDouble(1));
                item.setCount(c.getInt(2));
                totalAmount += item.getAmount();
                totalCount += item.getCount();
                items.add(item);
            } while (c.moveToNext());
            // count() skips null method names, so a result made only of such rows yields no total
            // row.
            if (totalCount > 0) {
                ReportItem item = new ReportItem();
                item.setName(title);
                item.setAmount(totalAmount);
                item.setCount(totalCount);
                items.add(item);
            }
        }
        c.close();
        return items;
    }

    /**
     * Report id 10: sales summary across all waiters, since a null waiter name leaves the waiter
     * filter out; isZReport changes which trailing rows appear.
     */
    public final Report salesSummaryReport(String title, String[] subTitles,
            String dateFrom, String dateTo, boolean isZReport) {
        Report report = new Report();
        report.setId(10);
        report.setName(title);
        report.setReportItems(salesSummaryItems("", subTitles, dateFrom, dateTo, null,
                isZReport));
        return report;
    }

    /**
     * Emits labelled amounts in a fixed order from subTitles: sales, discount, net, three taxes,
     * rounding, amount and service charge, then mode-dependent gratuity, off and void rows. Non-Z
     * reports can read indexes up to 11, so subTitles needs 12 entries, while Z reports read up to
     * 9. Every row after the first is added only when its value is above zero. Positions in the
     * result shift with the data, so callers cannot find a row by its index.
     */
    private List<ReportItem> salesSummaryItems(String title, String[] subTitles,
            String dateFrom, String dateTo, String waiterName, boolean isZReport) {
        List<ReportItem> items = new ArrayList<>();
        // Shared WHERE fragment spliced into both aggregate queries below, so both bind the same
        // two dates in the same order.
        String sql = " where bill.endtime>=? and bill.endtime<=?";
        if (!TextUtils.isEmpty(waiterName)) {
            sql = sql + " and waiterName=" + DatabaseUtils.sqlEscapeString(waiterName);
        }

        String sqlSaleTotal = "select total(subTotal),total(discountAmt),total(serviceAmt),"
                + "total(gratuity),total(tax1Amt),total(tax2Amt),total(tax3Amt), total(rounding),"
                + " total(amount) from rest_order as bill " + sql
                + " and status=1";

        // Line-item discounts on items whose status is not 1, inside status-1 orders; added to the
        // order-level discount so one discount row covers both.
        String sqlItemDiscount = "select total(item.discountAmt) from rest_order_item as item ,"
                + " rest_order as bill " + sql + " and item.status!=1 and item.orderId=bill.rowid "
                + "and bill.status=1";

        // Uses the Z-style item selection, which covers orders with status 2 or status-1 items
        // inside status-1 orders, to get an off amount. The last element is the total row when the
        // summed quantity is positive, otherwise the last item row. An empty list gives 0, and the
        // title only names that total row, which is not kept.
        List<ReportItem> itemOffList = itemSalesItems(title, dateFrom, dateTo, true);
        double offAmt;
        if (itemOffList.isEmpty()) {
            offAmt = 0;
        } else {
            offAmt = itemOffList.get(itemOffList.size() - 1).getAmount();
        }
        double subTotal = 0;
        double serviceAmt = 0;
        double discountAmt = 0;
        double gratuityAmt = 0;
        double taxAmt = 0;
        double tax2Amt = 0;
        double tax3Amt = 0;
        double rounding = 0;
        double amount = 0;

        // SQLite's total() returns one row of 0.0 values even when no orders match, so moveToFirst
        // succeeds and the sums simply stay zero.
        Cursor c = database.rawQuery(sqlSaleTotal, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            subTotal = subTotal + c.getDouble(0);
            discountAmt = discountAmt + c.getDouble(1);
            serviceAmt = serviceAmt + c.getDouble(2);
            gratuityAmt = gratuityAmt + c.getDouble(3);
            taxAmt = taxAmt + c.getDouble(4);
            tax2Amt = tax2Amt + c.getDouble(5);
            tax3Amt = tax3Amt + c.getDouble(6);
            rounding = rounding + c.getDouble(7);
            amount = amount + c.getDouble(8);


            // This runs only inside the branch, and its value is folded into discountAmt before
            // any of the zero checks below read it.
            Cursor c2 = database.rawQuery(sqlItemDiscount, new String[]{dateFrom, dateTo});
            if (c2.moveToFirst()) {
                double itemDiscount = c2.getDouble(0);
                discountAmt = discountAmt + itemDiscount;
            }
            c2.close();





        }
        c.close();
        // Nothing is emitted when both the off amount and the subtotal are zero; otherwise the
        // sales row always comes first, even with a subtotal of 0.
        if (offAmt > 0 || subTotal > 0) {
            //sales
            ReportItem item = new ReportItem();
            item.setName(subTitles[0]);
            item.setAmount(subTotal);
            items.add(item);

            if (discountAmt > 0) {
                item = new ReportItem();
                item.setName(subTitles[1]);
                item.setAmount(discountAmt);
                items.add(item);
            }
            // Net of all discounts: subtotal 120.0 with 15.0 discount gives 105.0, while a
            // discount equal to or above the subtotal drops this row.
            double gross = subTotal - discountAmt;
            if (gross > 0) {
                item = new ReportItem();
                item.setName(subTitles[2]);
                item.setAmount(gross);
                items.add(item);
            }


            if (taxAmt > 0) {
                item = new ReportItem();
                item.setName(subTitles[3]);
                item.setAmount(taxAmt);
                items.add(item);
            }

            if (tax2Amt > 0) {
                item = new ReportItem();
                item.setName(subTitles[4]);
                item.setAmount(tax2Amt);
                items.add(item);
            }

            if (tax3Amt > 0) {
                item = new ReportItem();
                item.setName(subTitles[5]);
                item.setAmount(tax3Amt);
                items.add(item);
            }

            if (rounding > 0) {
                item = new ReportItem();
                item.setName(subTitles[6]);
                item.setAmount(rounding);
                items.add(item);
            }
            if (amount > 0) {
                item = new ReportItem();
                item.setName(subTitles[7]);
                item.setAmount(amount);
                items.add(item);
            }

            if (serviceAmt > 0) {
                item = new ReportItem();
                item.setName(subTitles[8]);
                item.setAmount(serviceAmt);
                items.add(item);
            }

            // Void total comes from orders with status 4 under the same dates and waiter. The
            // where clause is rebuilt without the bill alias because this query reads one table.
            double voidAmt = 0;
            sql = " where endtime>=? and endtime<=?";
            if (!TextUtils.isEmpty(waiterName)) {
                sql += " and waiterName=" + DatabaseUtils.sqlEscapeString(waiterName);
            }
            sql = "select total(amount) from rest_order" + sql + " and status=4";
            c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
            if (c.moveToFirst()) {
                voidAmt = c.getDouble(0);
            }
            c.close();

            // Z reports show voids at index 9 and skip gratuity and the off amount. Other reports
            // put gratuity at 9, off at 10 and voids at 11, so one subTitles array cannot serve
            // both modes unchanged.
            if (isZReport) {
                if (voidAmt > 0) {
                    item = new ReportItem();
                    item.setName(subTitles[9]);
                    item.setAmount(voidAmt);
                    items.add(item);
                }
            } else {
                if (gratuityAmt > 0) {
                    item = new ReportItem();
                    item.setName(subTitles[9]);
                    item.setAmount(gratuityAmt);
                    items.add(item);
                }
                if (offAmt > 0) {
                    item = new ReportItem();
                    item.setName(subTitles[10]);
                    item.setAmount(offAmt);
                    items.add(item);
                }
                if (voidAmt > 0) {
                    item = new ReportItem();
                    item.setName(subTitles[11]);
                    item.setAmount(voidAmt);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * get cash sale amount from dateFrom to dateTo.
     */
    private double cashSalesAmount(String dateFrom, String dateTo, String cashierName) {
        // Sums payments whose paymentMethodType is 0 on status-1 orders in the range, optionally
        // for one waiter; total() yields 0.0 when nothing matches.
        double amount = 0;
        String sql = "select total(payment.amount) from rest_order as cashOrder, "
                + "rest_order_payment as payment ";
        String where = " where endtime>=? and endtime<=?";
        if (!TextUtils.isEmpty(cashierName)) {
            where += " and waiterName=" + DatabaseUtils.sqlEscapeString(cashierName);
        }
        sql += where + " and cashOrder.rowid=payment.orderId and "
                + "payment.paymentMethodType=0 and cashOrder.status=1";
        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            amount = c.getDouble(0);
        }
        c.close();
        return amount;
    }

    /**
     * Report id 14, built from nested cursor loops. Each status-1 order in range adds subTotal
     * minus discountAmt to totalAmount, and each of its items whose status is not 1 adds cost*qty
     * to totalProfit. Each modifier on that item adds its cost*qty, or subtracts it when type is
     * 2. Expenses are summed separately by their time column. subTitles needs five entries.
     */
    public final Report profitLossReport(String title, String[] subTitles,
            String dateFrom, String dateTo) {
        Report report = new Report();

        List<ReportItem> items = new ArrayList<>();
        String sql = "select rowid, subTotal-discountAmt from rest_order where endtime>=?"
                + " and endtime<=? and status=1";
        String sqlExpense = "select amount from rest_expense where time>=?"
                + " and time<=?";
        double totalAmount = 0;
        double totalProfit = 0;
        double totalExpense = 0;
        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            do {
                totalAmount = totalAmount + c.getDouble(1);
                // Runs one item query per order and one modifier query per item, so the number of
                // queries grows with orders times items.
                Cursor c2 = database.rawQuery(
                        "select rowid, cost*qty from rest_order_item where orderid=? and status!=1",
                        new String[]{c.getLong(0) + ""});
                if (c2.moveToFirst()) {
                    do {
                        totalProfit = totalProfit + c2.getDouble(1);
                        Cursor c3 = database.rawQuery(
                                "select type, (cost*qty)  from rest_order_modifier "
                                        + "where orderid=? and orderItemId=?",
                                new String[]{c.getLong(0) + "", c2.getLong(0) + ""});
                        // moveToNext on a fresh cursor lands on the first row, so this loop visits
                        // the same rows as the moveToFirst and do-while form used elsewhere.
                        while (c3.moveToNext()) {
                            if (c3.getInt(0) == 2) {
                                totalProfit = totalProfit - c3.getDouble(1);
                            } else {
                                totalProfit = totalProfit + c3.getDouble(1);
                            }
                        }
                        c3.close();
                    } while (c2.moveToNext());
                }
                c2.close();

            } while (c.moveToNext());
        }
        c.close();

        c = database.rawQuery(sqlExpense, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            do {
                totalExpense = totalExpense + c.getDouble(0);
            } while (c.moveToNext());
        }
        c.close();
        // Rows are sales, the cost sum kept in totalProfit, sales minus that sum, expenses, then
        // sales minus cost minus expenses. Example: sales 200, cost 80, expenses 50 give 120 and
        // 70. With no sales the expenses are not shown either.
        if (totalAmount != 0) {
            ReportItem item = new ReportItem();
            item.setName(subTitles[0]);
            item.setAmount(totalAmount);
            items.add(item);

            item = new ReportItem();
            item.setName(subTitles[1]);
            item.setAmount(totalProfit);
            items.add(item);

            item = new ReportItem();
            item.setName(subTitles[2]);
            item.setAmount(totalAmount - totalProfit);
            items.add(item);

            item = new ReportItem();
            item.setName(subTitles[3]);
            item.setAmount(totalExpense);
            items.add(item);

            item = new ReportItem();
            item.setName(subTitles[4]);
            item.setAmount(totalAmount - totalProfit - totalExpense);
            items.add(item);
        }

        report.setId(14);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Report id 12: cash payments, service charge and gratuity over status-1 orders, plus the cash
     * left after both as a tip row. cashierName is fixed to null, and TextUtils.isEmpty treats
     * null as empty, so every waiter is included.
     */
    public final Report serviceChargeReport(String title, String[] subTitles,
            String dateFrom, String dateTo) {
        Report report = new Report();
        List<ReportItem> items = new ArrayList<>();
        String sql = " and endtime>=? and endtime<=?";
        String cashierName = null;
        if (!TextUtils.isEmpty(cashierName)) {
            sql += " and waiterName='" + cashierName + "'";
        }
        double amountCash = cashSalesAmount(dateFrom, dateTo, cashierName);

        // This fragment starts with and instead of where, so it is appended after the fixed where
        // status=1.
        String sqlService = "select total(serviceAmt), total(gratuity) from rest_order "
                + "where status=1" + sql;
        Cursor c = database.rawQuery(sqlService, new String[]{dateFrom, dateTo});

        double serviceAmt = 0;
        double gratuityAmt = 0;
        if (c.moveToFirst()) {
            serviceAmt = c.getDouble(0);
            gratuityAmt = c.getDouble(1);
        }
        c.close();

        if (amountCash > 0) {
            ReportItem item = new ReportItem();
            item.setName(subTitles[0]);
            item.setAmount(amountCash);
            items.add(item);
        }
        if (serviceAmt > 0) {
            ReportItem item = new ReportItem();
            item.setName(subTitles[1]);
            item.setAmount(serviceAmt);
            items.add(item);
        }
        if (gratuityAmt > 0) {
            ReportItem item = new ReportItem();
            item.setName(subTitles[2]);
            item.setAmount(gratuityAmt);
            items.add(item);
        }
        // Example: cash 100.0, service 10.0 and gratuity 5.0 give a tip row of 85.0; a remainder
        // of zero or less adds no row.
        double tipAmount = amountCash - serviceAmt - gratuityAmt;
        if (tipAmount > 0) {
            ReportItem item = new ReportItem();
            item.setName(subTitles[3]);
            item.setAmount(tipAmount);
            items.add(item);
        }

        report.setId(12);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Report id 13. For each distinct waiterName on status-1 orders in range it adds a header row
     * with id -1 and only a name, then that waiter's summary rows and payment rows. Non-Z reports
     * add a cash row, and a null entry ends each block. Readers of the item list must accept null
     * entries. itemSubTitles must meet the summary helper's index needs, and subTitles needs index
     * 0.
     */
    public final Report waiterReport(String title, String[] subTitles,
            String[] itemSubTitles, String dateFrom, String dateTo, boolean isZReport) {
        Report report = new Report();
        List<ReportItem> items = new ArrayList<>();
        String sql = "select waiterName from rest_order where endtime>=?"
                + " and endtime<=?"
                + " and status=1 group by waiterName order by waiterName";
        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            do {
                String cashName = c.getString(0);
                ReportItem item = new ReportItem();
                item.setName(cashName);
                item.setId(-1);
                items.add(item);

                // An empty or null waiterName makes both helpers skip their waiter filter, so that
                // group's rows cover every waiter.
                items.addAll(salesSummaryItems("", itemSubTitles, dateFrom, dateTo, cashName,
                        isZReport));
                items.addAll(paymentMethodItems("", dateFrom, dateTo, cashName));

                if (!isZReport) {
                    // Cash row is cash payments minus this waiter's gratuity: 250.0 cash and 20.0
                    // gratuity show 230.0. It is added whenever cash is positive, even if the
                    // difference is not.
                    double amountCash = cashSalesAmount(dateFrom, dateTo, cashName);

                    String sql2 = " where endtime>=? and endtime<=?";
                    if (!TextUtils.isEmpty(cashName)) {
                        sql2 += " and waiterName=" + DatabaseUtils.sqlEscapeString(cashName);
                    }
                    sql2 = "select total(gratuity) from rest_order" + sql2 + " and status=1";
                    double gratuityAmt = 0;
                    Cursor c2 = database.rawQuery(sql2, new String[]{dateFrom, dateTo});
                    if (c2.moveToFirst()) {
                        gratuityAmt = c2.getDouble(0);
                    }
                    c2.close();
                    if (amountCash > 0) {
                        item = new ReportItem();
                        item.setName(subTitles[0]);
                        item.setAmount(amountCash - gratuityAmt);
                        items.add(item);
                    }
                }

                // The null marker follows every waiter block, including the last.
                items.add(null);
            } while (c.moveToNext());
        }
        c.close();
        report.setId(13);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Report id 24: summed amount and order count per deliveryman for orders with tableid -1
     * delivered in the range. No status filter applies, names are sorted descending, and a total
     * row follows whenever at least one group exists.
     */
    public final Report deliveryReport(String title, String totalTitle,
            String dateFrom, String dateTo) {
        Report report = new Report();
        List<ReportItem> items = new ArrayList<>();
        String sql = "select deliveryman,total(amount), count(*)  from rest_order"
                + " where deliveriedTime>=?"
                + " and deliveriedTime<=?"
                + "  and tableid=-1 group by deliveryman order by deliveryman desc";

        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        double amount = 0;
        int count = 0;
        if (c.moveToFirst()) {
            do {
                ReportItem item = new ReportItem();
                item.setName(c.getString(0));
                item.setAmount(c.getDouble(1));
                item.setCount(c.getInt(2));
                items.add(item);

                amount = amount + c.getDouble(1);
                count = count + c.getInt(2);
            } while (c.moveToNext());
            ReportItem item = new ReportItem();
            item.setName(totalTitle);
            item.setAmount(amount);
            item.setCount(count);
            items.add(item);
        }
        c.close();
        report.setId(24);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Report id 23: merges order-level discounts grouped by discountReason with item-level
     * discounts grouped by discountName into one list. The total row is appended even when both
     * queries return nothing, giving one row of 0 with count 0.
     */
    public final Report discountReport(String title, String totalTitle,
            String dateFrom, String dateTo) {
        Report report = new Report();
        List<ReportItem> items = new ArrayList<>();
        String sqlWhere = " where endtime>=? and endtime<=?";
        String sql = "select discountReason, total(discountAmt), count(discountReason) "
                + "from rest_order"
                + sqlWhere + " and discountAmt>0 group by discountReason order by discountReason";
        ReportItem item;
        Cursor cursor = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        double amount = 0;
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                item = new ReportItem();
                item.setName(cursor.getString(0));
                item.setAmount(cursor.getDouble(1));
                item.setCount(cursor.getInt(2));
                items.add(item);

                amount = amount + cursor.getDouble(1);
                count = count + cursor.getInt(2);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The same unaliased where clause is reused, so rest_order_item rows are filtered on their
        // own endtime. Neither discount query filters on status.
        sql = "select discountName, total(discountAmt), count(discountName) "
                + "from rest_order_item" + sqlWhere
                + " and discountAmt>0 group by discountName order by discountName";
        cursor = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (cursor.moveToFirst()) {
            do {
                item = new ReportItem();
                item.setName(cursor.getString(0));
                item.setAmount(cursor.getDouble(1));
                item.setCount(cursor.getInt(2));
                // Merging depends on how ReportItem defines equality. When indexOf finds a match,
                // the amount and count are added into the earlier row, so reason Staff 10.0 plus
                // item discount Staff 4.0 become one 14.0 row. Otherwise the row is appended, and
                // the running totals grow either way.
                int index = items.indexOf(item);
                if (index >= 0) {
                    ReportItem ri = items.get(index);
                    ri.setAmount(ri.getAmount() + item.getAmount());
                    ri.setCount(ri.getCount() + item.getCount());
                } else {
                    items.add(item);
                }
                amount = amount + cursor.getDouble(1);
                count = count + cursor.getInt(2);
            } while (cursor.moveToNext());
        }
        item = new ReportItem();
        item.setName(totalTitle);
        item.setAmount(amount);
        item.setCount(count);
        items.add(item);
        cursor.close();
        report.setId(23);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Splits status-1 sales into one combined row for orders with tableId above 0 and grouped rows
     * for tableId 0 or below, then a total row; subTitles needs five entries.
     */
    public final Report tableReport(String title, String totalTitle, String[] subTitles,
            String dateFrom, String dateTo) {

        Report report = new Report();
        List<ReportItem> items = new ArrayList<>();

        String sql = "select total(subTotal-discountAmt),count(*) from rest_order"
                + " where endtime>=? and endtime<=?"
                + " and status=1 and tableId>0";
        String sql2 = "select total(subTotal-discountAmt),count(*), tableId,tableName"
                + " from rest_order where endtime>=?"
                + " and endtime<=? and status=1"
                + " and tableId<=0 group by tableName order by tableName";

        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        int count = 0;
        double amount = 0;
        if (c.moveToFirst()) {
            double amountTemp = c.getDouble(0);
            // A combined amount of 0 skips this row, and its count then stays out of the total as
            // well.
            if (amountTemp != 0) {
                ReportItem item = new ReportItem();
                item.setAmount(amountTemp);
                item.setCount(c.getInt(1));
                item.setName(subTitles[0]);
                items.add(item);
                amount = amount + amountTemp;
                count = count + c.getInt(1);
            }
        }
        c.close();
        c = database.rawQuery(sql2, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            do {
                amount = amount + c.getDouble(0);
                ReportItem item = new ReportItem();
                item.setAmount(c.getDouble(0));
                item.setCount(c.getInt(1));
                // Groups are keyed by tableName, so tableId is SQLite's value from one row of each
                // group. -3, 0 and -1 get labels 1 to 3, and any other id at or below 0 gets label
                // 4.
                if (c.getInt(2) == -3) {
                    item.setName(subTitles[1]);
                } else if (c.getInt(2) == 0) {
                    item.setName(subTitles[2]);
                } else if (c.getInt(2) == -1) {
                    item.setName(subTitles[3]);
                } else {
                    item.setName(subTitles[4]);
                }
                items.add(item);

                count = count + c.getInt(1);
            } while (c.moveToNext());
        }
        c.close();
        // Example: table orders 10 at 300.0 and grouped orders 4 at 80.0 give a total of 380.0
        // with count 14; no counted orders means no total row.
        if (count > 0) {
            ReportItem item = new ReportItem();
            item.setName(totalTitle);
            item.setAmount(amount);
            item.setCount(count);
            items.add(item);
        }
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Report id 16, from one aggregate row holding the count of status-1 orders, their net sales
     * and the total personnum. Rows with id 1 carry counts and rows with id 0 carry amounts. Z
     * reports stop after the per-check average, so subTitles needs two entries for Z and four
     * otherwise. cashierName is fixed to null, so no cashier clause is added.
     */
    public final Report averageCheckReport(String title, String[] subTitles,
            String dateFrom, String dateTo, boolean isZReport) {
        Report report = new Report();
        List<ReportItem> items = new ArrayList<>();
        String sql = " where endtime>=?"
                + " and endtime<=? and status=1";
        String cashierName = null;
        if (!TextUtils.isEmpty(cashierName)) {
            sql += " and cashierName='" + cashierName + "'";
        }
        sql = "select count(*),total(subTotal-discountAmt), total(personnum)  from rest_order" + sql;

        Cursor cursor = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (cursor.moveToFirst()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                ReportItem item = new ReportItem();
                item.setId(1);
                item.setName(subTitles[0]);
                item.setCount(count);
                items.add(item);

                item = new ReportItem();
                item.setId(0);
                item.setName(subTitles[1]);
                // The divisor is the count just checked above zero. Example: 4 checks totalling
                // 200.0 give 50.0, and 10 guests give 20.0 per guest below.
                item.setAmount(cursor.getDouble(1) / cursor.getInt(0));
                items.add(item);

                if (!isZReport) {
                    item = new ReportItem();
                    item.setId(1);
                    item.setName(subTitles[2]);
                    item.setCount(cursor.getInt(2));
                    items.add(item);

                    item = new ReportItem();
                    item.setId(0);
                    item.setName(subTitles[3]);
                    item.setAmount(cursor.getDouble(1) / cursor.getInt(2));
                    items.add(item);
                }
            }
        }
        cursor.close();

        report.setId(16);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Thin wrapper over itemSalesItems, where isZReport selects which order and item statuses are
     * counted.
     */
    public final Report itemSalesReport(String title, String totalTitle,
            String dateFrom, String dateTo, boolean isZReport) {

        Report report = new Report();
        report.setName(title);
        report.setReportItems(
                itemSalesItems(totalTitle, dateFrom, dateTo, isZReport));
        return report;
    }

    /**
     * For each item name, takes the summed quantity and summed price*qty. It then adds every
     * modifier's price*qty on each matching item row, or subtracts it when type is 2. Example: 3
     * units at 5.0 give 15.0, and a type-2 modifier of 1.0 plus another of 2.0 make 16.0. A total
     * row follows when the summed quantity is positive.
     */
    private List<ReportItem> itemSalesItems(String totalTitle, String dateFrom,
            String dateTo, boolean isZReport) {
        String orderRule;
        // Z mode takes orders with status 2, plus items with status 1 inside status-1 orders.
        // Other modes take items whose status is not 1 inside status-1 orders. The same fragment
        // goes into both queries, so the modifier pass reads the same kind of rows that were
        // summed.
        if (isZReport) {
            orderRule = " and (b.status=2 or (b.status==1 and a.status =1))";
        } else {
            orderRule = " and a.status !=1 and b.status=1";
        }
        String sql = "select itemName, sum(qty) as totalCount, sum(price*qty) as totalAmount "
                + "from rest_order_item as a, "
                + "rest_order as b where a.orderid=b.rowid "
                + orderRule
                + " and b.endtime between ? and ? "
                + " group by itemName order by itemName";
        String sql2 = "select a.rowId from rest_order_item as a, "
                + "rest_order as b where a.orderid=b.rowid "
                + orderRule
                + " and itemName=? and b.endtime between ? and ?";
        String sql3 = "select type, (price*qty) as totalAmount from rest_order_modifier"
                + " where orderItemId=?";
        List<ReportItem> items = new ArrayList<>();
        double totalCount = 0;
        double totalAmount = 0;
        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            do {
                String name = c.getString(0);
                double count = c.getDouble(1);
                double amount = c.getDouble(2);
                // Runs one item-row query per name and one modifier query per item row, so the
                // cost grows with the number of sold item rows.
                Cursor c2 = database.rawQuery(sql2, new String[]{name, dateFrom, dateTo});
                if (c2.moveToFirst()) {
                    do {
                        long itemId = c2.getLong(0);
                        Cursor c3 = database.rawQuery(sql3,
                                new String[]{itemId + ""});
                        if (c3.moveToFirst()) {
                            do {
                                if (c3.getInt(0) == 2) {
                                    amount = amount - c3.getDouble(1);
                                } else {
                                    amount = amount + c3.getDouble(1);
                                }
                            } while (c3.moveToNext());
                        }
                        c3.close();
                    } while (c2.moveToNext());
                }
                c2.close();

                ReportItem item = new ReportItem();
                item.setName(name);
                item.setCount(count);
                item.setAmount(amount);
                totalAmount = totalAmount + amount;
                totalCount = totalCount + count;
                items.add(item);
            } while (c.moveToNext());
            if (totalCount > 0) {
                ReportItem item = new ReportItem();
                item.setName(totalTitle);
                item.setAmount(totalAmount);
                item.setCount(totalCount);
                items.add(item);
            }
        }
        c.close();
        return items;
    }

    /**
     * Report id 22: current quantity per item from joining rest_item to rest_item_qty, with no
     * date range. Amounts stay unset, and the total row is always appended, so empty tables give a
     * single 0 total.
     */
    public final Report itemQuantityReport(String title, String totalTitle) {
        List<ReportItem> items = new ArrayList<>();
        String sql = "select a.name , b.qty from rest_item as a, rest_item_qty as b "
                + "where a.rowid = b.itemId  order by a.name";

        double totalCount = 0;
        Cursor c = database.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                ReportItem item = new ReportItem();
                item.setName(c.getString(0));
                item.setCount(c.getDouble(1));
                items.add(item);
                // Counts are doubles, so fractional quantities add into the total without
                // rounding.
                totalCount += item.getCount();

            } while (c.moveToNext());
        }
        c.close();
        ReportItem item = new ReportItem();
        item.setName(totalTitle);
        item.setCount(totalCount);
        items.add(item);

        Report report = new Report();
        report.setId(22);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Report id 22: reads inventory_analysis ordered by itemName and puts the qty column into each
     * row's count. The total sums that same column and is added only when positive.
     */
    public final Report inventoryAnalysisReport(String title, String totalTitle) {
        List<ReportItem> items = new ArrayList<>();
        String sql = "select itemName,qty,amount from inventory_analysis order by itemName";
        Cursor c = database.rawQuery(sql, null);
        double totalAmount = 0;
        if (c.moveToFirst()) {
            do {
                ReportItem item = new ReportItem();
                item.setName(c.getString(0));
                item.setCount(c.getDouble(1));
                items.add(item);
                totalAmount += c.getDouble(1);
            } while (c.moveToNext());
        }
        if (totalAmount > 0) {
            ReportItem item = new ReportItem();
            item.setName(totalTitle);
            item.setCount(totalAmount);
            items.add(item);
        }
        c.close();

        Report report = new Report();
        report.setId(22);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Type 19 ranks categories by amount and bases percentages on amounts, while any other type
     * ranks by quantity and uses counts. The type also becomes the report id. Modifier adjustments
     * follow the same add or subtract rule as item sales.
     */
    public final Report categoryReport(String title, String totalTitle,
            String dateFrom, String dateTo,
            int type) {
        List<ReportItem> items = new ArrayList<>();
        String sql = "select categoryName, total(a.qty) as qty, total(a.price*a.qty) as amt "
                + "from rest_order_item as a, "
                + "rest_order as b where a.orderid=b.rowid and b.status=1 and a.status!=1 "
                + "and b.endtime between ? and ? "
                + " group by categoryName order by "
                + (type == 19 ? "amt desc" : "qty desc");

        String sql2 = "select a.rowId from rest_order_item as a, "
                + "rest_order as b where a.orderid=b.rowid and b.status=1 and a.status!=1 "
                + "and categoryName=? and b.endtime between ? and ?";
        String sql3 =
                "select type, (price*qty) as totalAmount from rest_order_modifier"
                        + " where orderItemId=?";
        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            do {
                String name = c.getString(0);
                double count = c.getDouble(1);
                double amount = c.getDouble(2);
                Cursor c2 = database.rawQuery(sql2, new String[]{name, dateFrom, dateTo});
                if (c2.moveToFirst()) {
                    do {
                        long itemId = c2.getLong(0);
                        Cursor c3 = database.rawQuery(sql3,
                                new String[]{itemId + ""});
                        if (c3.moveToFirst()) {
                            do {
                                if (c3.getInt(0) == 2) {
                                    amount = amount - c3.getDouble(1);
                                } else {
                                    amount = amount + c3.getDouble(1);
                                }
                            } while (c3.moveToNext());
                        }
                        c3.close();
                    } while (c2.moveToNext());
                }
                c2.close();
                ReportItem item = new ReportItem();
                item.setName(name);
                item.setCount(count);
                item.setAmount(amount);
                items.add(item);
            } while (c.moveToNext());
        }
        c.close();
        // Percentages are set before the total row exists, so the total does not dilute them; the
        // total row then carries their sum.
        if (type == 19) {
            applyAmountPercentages(items);
        } else {
            applyCountPercentages(items);
        }
        appendTotalRow(items, totalTitle);
        Report report = new Report();
        report.setId(type);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Report id 21: groups modifiers of status-1 orders by modifierName, with no item status
     * filter. supp.type comes from one row of each group, and a type of 2 makes that group's
     * amount negative, so 3 units at 1.5 become -4.5. The total row needs a positive summed count.
     */
    public final Report modifierReport(String title, String totalTitle,
            String dateFrom, String dateTo) {
        String sql = "select modifierName, sum(supp.qty) as totalCount, "
                + "sum(supp.price*supp.qty) as totalAmount, supp.type "
                + "from rest_order as sale, "
                + "rest_order_item as item, rest_order_modifier as supp "
                + "where sale.rowid=item.orderId and sale.status=1 "
                + "and item.rowid=supp.orderItemId and sale.endtime between ?"
                + " and ?"
                + " group by modifierName order by modifierName";
        List<ReportItem> items = new ArrayList<>();
        int totalCount = 0;
        double totalAmount = 0;
        Cursor c = database.rawQuery(sql, new String[]{dateFrom, dateTo});
        if (c.moveToFirst()) {
            do {
                String name = c.getString(0);
                int count = c.getInt(1);
                double amount = c.getDouble(2);
                if (c.getInt(3) == 2) {
                    amount = -1 * amount;
                }
                ReportItem item = new ReportItem();
                item.setName(name);
                item.setCount(count);
                item.setAmount(amount);
                totalAmount = totalAmount + amount;
                totalCount = totalCount + count;
                items.add(item);
            } while (c.moveToNext());
            if (totalCount > 0) {
                ReportItem item = new ReportItem();
                item.setName(totalTitle);
                item.setAmount(totalAmount);
                item.setCount(totalCount);
                items.add(item);
            }
        }
        c.close();
        Report report = new Report();
        report.setId(21);
        report.setName(title);
        report.setReportItems(items);
        return report;
    }

    /**
     * Gives each item a whole-number share of the summed amounts via AmountCalculator, truncating
     * each one. The gap to 100 is then spread by the distribute helpers. Example: if the shares
     * come back as 33.6, 33.6 and 32.8 they become 33, 33 and 32, the gap is 2, and the first two
     * items rise to 34, 34, 32.
     */
    private static void applyAmountPercentages(List<ReportItem> items) {
        if (items.isEmpty()) {
            return;
        }
        double total = 0;
        for (ReportItem item : items) {
            total += item.getAmount();
        }
        int percentageTotal = 0;
        for (ReportItem item : items) {
            double itemPercentage = AmountCalculator.calculatePercentFromAmount(item.getAmount(), total, 0);
            item.setPercentage((int) itemPercentage);
            // Adding a non-negative share to an int and truncating equals adding its truncated
            // value, so this is the sum of the stored percentages.
            percentageTotal = (int) (percentageTotal + itemPercentage);
        }
        int gap = 100 - percentageTotal;
        if (gap > 0) {
            distributeIncrement(gap, items);
        } else if (gap < 0) {
            distributeDecrement(gap, items);
        }
    }

    /**
     * Same steps as applyAmountPercentages, but weighted by each item's count; used when the
     * category report ranks by quantity.
     */
    private static void applyCountPercentages(List<ReportItem> items) {
        if (items.isEmpty()) {
            return;
        }
        double total = 0;
        for (ReportItem item : items) {
            total += item.getCount();
        }
        int percentageTotal = 0;
        for (ReportItem item : items) {
            double itemPercentage = AmountCalculator.calculatePercentFromAmount(item.getCount(), total, 0);
            item.setPercentage((int) itemPercentage);
            percentageTotal = (int) (percentageTotal + itemPercentage);
        }
        int gap = 100 - percentageTotal;
        if (gap > 0) {
            distributeIncrement(gap, items);
        } else if (gap < 0) {
            distributeDecrement(gap, items);
        }
    }

    /**
     * Adds 1 to items in list order, wrapping round the list until gap points are spent: gap 5
     * over three items gives +2, +2, +1. It needs a non-empty list and a positive gap, which both
     * callers check first.
     */
    private static void distributeIncrement(int gap, List<ReportItem> items) {
        while (true) {
            for (ReportItem item : items) {
                --gap;
                item.setPercentage(item.getPercentage() + 1);
                if (gap == 0) {
                    break;
                }
            }
            if (gap <= 0) {
                return;
            }
        }
    }

    /**
     * Mirror of distributeIncrement for a negative gap, taking 1 from items in order and wrapping
     * until gap reaches 0: gap -2 over three items gives -1, -1, 0.
     */
    private static void distributeDecrement(int gap, List<ReportItem> items) {
        while (true) {
            for (ReportItem item : items) {
                ++gap;
                item.setPercentage(item.getPercentage() - 1);
                if (gap == 0) {
                    break;
                }
            }
            if (gap >= 0) {
                return;
            }
        }
    }

    /**
     * Appends a row summing amount, count and percentage over all current rows. After the
     * distribute step the percentages sum to 100 for non-negative shares. An empty list gets no
     * total row.
     */
    private static void appendTotalRow(List<ReportItem> items, String title) {
        if (items.isEmpty()) {
            return;
        }
        double totalAmount = 0;
        double totalCount = 0;
        int totalPercentage = 0;
        for (ReportItem item : items) {
            totalAmount += item.getAmount();
            totalCount += item.getCount();
            totalPercentage = totalPercentage + item.getPercentage();
        }
        ReportItem item = new ReportItem();
        item.setName(title);
        item.setAmount(totalAmount);
        item.setCount(totalCount);
        item.setPercentage(totalPercentage);
        items.add(item);
    }

}
