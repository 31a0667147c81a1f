/*
 * Draws a kitchen ticket as a bitmap for one printer. The static render methods build a fresh
 * instance, whose constructor sets paints and spacing through configure and may pass the items
 * through OrderUtil's merge and category-grouping helpers, as the preferences say. The inherited
 * render then calls measureHeight and the three draw steps, which all advance the shared cursorY.
 * The measured height has to add up the same steps the draw methods take, or rows are clipped or
 * left blank.
 */
package com.dormevo.wnopos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.List;

public final class KitchenReceiptRenderer extends ReceiptRenderer {

    private Order order;
    private List<OrderItem> items;
    private String staffName;
    private String printerName;
    private boolean reprint;
    private Context ctx;

    public static Bitmap render(Context context, Order order, List<OrderItem> items,
                                POSPrinterSetting machineSetting) {
        return render(context, order, items, machineSetting, false);
    }

    public static Bitmap render(Context context, Order order, List<OrderItem> items,
                                POSPrinterSetting machineSetting, boolean reprint){
        // Each call builds a new renderer, so cursorY starts at 0 and printerName starts
        // unmodified; drawHeader appends to printerName, so one instance serves one render.
        KitchenReceiptRenderer renderer=new KitchenReceiptRenderer(context, order, items, machineSetting, reprint);
        return renderer.render();
    }

    private KitchenReceiptRenderer(Context context, Order order, List<OrderItem> items,
                                   POSPrinterSetting printerSetting, boolean reprint) {
        ctx=context;
        this.order = order;
        this.reprint = reprint;
        printerName = printerSetting.getPrinterName();
        POSApp posApp=(POSApp)context.getApplicationContext();
        staffName = posApp.getCurrentUser().getAccount();
        // configure creates langManager, so it has to run before the preference checks below.
        configure(context, printerSetting);
        if (langManager.isCombineKitchenItem()) {
            this.items = OrderUtil.mergeOrderItemsWithRemark(items);
        } else {
            this.items = items;
        }

        // Grouping runs on the list after any merge; the sort-line flag is handed to the grouping
        // helper as is.
        if (langManager.isKitchenItemSort()) {
            this.items = OrderUtil.groupByCategory(this.items,
                    langManager.isKitchenItemSortLine());
        }
    }

    @Override
    protected void drawHeader() {
        // Header
        titlePaint.setTextSize(fontSize);
        cursorY += marginTop;
        // A reprint gets a label row above the title; measureHeight adds one lineSpacing for it.
        if (reprint) {
            cursorY += lineSpacing;
            canvas.drawText(ctx.getString(R.string.printReprint), centerX, cursorY,
                    titlePaint);
        }

        // For an add-on order that is not a reprint, one extra lineSpacing is skipped and the
        // count is appended, e.g. printer Grill with count 2 gives 'Grill (' + kitchenReceiptAdd
        // text + ' 2)'. On a reprint the title stays the bare printer name.
        if (order.getOrderCount() > 0) {
            if (!reprint) {
                cursorY += lineSpacing;
                printerName = printerName + " (" + ctx.getString(R.string.kitchenReceiptAdd)
                        + " "
                        + order.getOrderCount() + ")";
            }
        }
        cursorY += lineSpacing;
        canvas.drawText("*** " + printerName + " ***", centerX, cursorY, titlePaint);

        textPaint.setTextSize(fontSize);
        cursorY += lineSpacing;
        // The dashed rule sits half a line above the new cursor, between the title baseline and
        // the next row.
        canvas.drawLine(leftX, cursorY - lineSpacing / 2, rightX, cursorY - lineSpacing / 2,
                dashPaint);

        String title = null;
        if (printerSetting.isDisplayTableName()) {
            if (printerSetting.isDisplayTableName()) {
                // A positive table id gives the table label, name and person count; any other id
                // prints the table name alone. The row is drawn 6 larger and titlePaint is set
                // back to fontSize for the footer remark.
                if (order.getTableId() > 0) {
                    title = ctx.getString(R.string.lbTableM) + " " + order.getTableName() + ", "
                            + order.getPersonNum() + " " + ctx.getString(R.string.lbPersonNum);
                } else {
                    title = order.getTableName();
                }
                cursorY += lineSpacing;
                titlePaint.setTextSize(fontSize + 6);
                canvas.drawText(title, centerX, cursorY, titlePaint);
                titlePaint.setTextSize(fontSize);
            }
        }

        if (printerSetting.isDisplayOrderNumber()) {
            cursorY += lineSpacing;
            canvas.drawText(ctx.getString(R.string.lbOrderNumM) + " " + order.getOrderNum(),
                    leftX, cursorY, textPaint);
        }
        if (printerSetting.isDisplayStaffName()) {
            cursorY += lineSpacing;
            canvas.drawText(ctx.getString(R.string.printServer) + " " + staffName, leftX, cursorY,
                    textPaint);
        }
        if (printerSetting.isDisplayOrderTime()) {
            cursorY += lineSpacing;
            // The time printed is the current time at render, formatted with the preference time
            // format, not a time taken from the order.
            canvas.drawText(ctx.getString(R.string.printOrderTime) + " "
                            + DateFormatUtil.format(DateFormatUtil.getCurrentDateTime(), timeFormat), leftX,
                    cursorY, textPaint);
        }
        // Shown only for a non-empty customer name; measureHeight counts this row on the same
        // test.
        if (!TextUtils.isEmpty(order.getCustomerName())) {
            cursorY += lineSpacing;
            canvas.drawText(ctx.getString(R.string.customerM) + " " + order.getCustomerName(),leftX,cursorY,textPaint);
        }
    }

    @Override
    public void drawItems() {
        cursorY += lineSpacing;
        canvas.drawLine(leftX, cursorY - lineSpacing / 2 + 2, rightX,
                cursorY - lineSpacing / 2 + 2, dashPaint);

        // Items List
        textPaint.setTextSize(fontSize + 4);
        for (int i = 0; i < items.size(); i++) {
            OrderItem orderItem = items.get(i);
            String name = orderItem.getKitchenItemName();
            // The kitchen name is preferred; an item with neither name takes the else branch below
            // and acts only as a possible separator row.
            if (TextUtils.isEmpty(name)) {
                name = orderItem.getItemName();
            }

            if (!TextUtils.isEmpty(name)) {
                cursorY += itemLineSpacing;
                // Status 1, 2 and 3 append the void, hold and serve labels; any other status
                // leaves the name as is.
                if (orderItem.getStatus() == 1) {
                    name += " (" + ctx.getString(R.string.lbVoid) + ")";
                } else if (orderItem.getStatus() == 2) {
                        name += " (" + ctx.getString(R.string.lbHold) + ")";
                } else if (orderItem.getStatus() == 3) {
                    name += " (" + ctx.getString(R.string.lbServeOrderItem) + ")";
                }
                String qty = NumberUtil
                        .formatNumber(orderItem.getQty(), 2);
                // The quantity, formatted by NumberUtil with 2 as its second argument, goes in
                // front followed by 'X '.
                name = qty + "X " + name;
                canvas.drawText(name, leftX,
                        cursorY, textPaint);

                // The remark wraps at the paper width less the left margin. The height added is
                // itemLineSpacing times the line count, minus 1 once, e.g. 2 lines at 30 gives 59.
                // measureHeight uses the same formula.
                if (orderItem.getRemark() != null) {
                    // save and restore keep the translate local, so later drawText calls still use
                    // page coordinates. The layout's top edge is placed at the name's baseline, so
                    // the remark starts just below it.
                    canvas.save();
                    StaticLayout remarkLayout = new StaticLayout(orderItem.getRemark(), layoutPaint,
                            paperWidth - leftX, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    canvas.translate(leftX, cursorY);
                    remarkLayout.draw(canvas);
                    canvas.restore();
                    cursorY += itemLineSpacing * remarkLayout.getLineCount() - 1;
                }

                List<OrderModifier> oms = orderItem.getOrderModifiers();
                if (oms != null) {
                    for (OrderModifier om : oms) {
                        cursorY += itemLineSpacing;
                        String omName = om
                                .getModifierName();
                        String sign = "-";
                        // Type 1 marks an added modifier and every other type prints a minus, e.g.
                        // type 1, qty 2, Cheese gives '+2 Cheese', indented 16 px.
                        if (om.getType() == 1) {
                            sign = "+";
                        }
                        omName = sign + om.getQty() + " " + omName;
                        canvas.drawText(omName, leftX + 16, cursorY, textPaint);
                    }
                }
                // The gap goes between items only, never after the last, which measureHeight
                // mirrors.
                if (i < items.size() - 1) {
                    cursorY += lineSpacing;
                }
            } else {
                // there is a line after this item
                if (orderItem.isHasLine() && i < items.size() - 1) {
                    // A separator row draws its dashed rule only when isHasLine is set and it is
                    // not the last item.
                    cursorY += lineSpacing;
                    canvas.drawLine(leftX, cursorY - lineSpacing / 2, rightX,
                            cursorY - lineSpacing / 2, dashPaint);

                }
            }
        }
    }

    @Override
    protected void drawFooter() {
        // A kitchen remark takes two rows, a dashed rule and the centred text in titlePaint,
        // matching the two lineHeights added in measureHeight.
        if (!TextUtils.isEmpty(order.getKitchenRemark())) {
            cursorY += lineSpacing;
            canvas.drawLine(leftX, cursorY - lineSpacing / 2, rightX,
                    cursorY - lineSpacing / 2, dashPaint);
            cursorY += lineSpacing;
            canvas.drawText(order.getKitchenRemark(), centerX, cursorY, titlePaint);
        }
        cursorY += marginBottom;
    }

    @Override
    protected void measureHeight() {
        int bitmapHeight = 0;
        int lineHeight = lineSpacing;

        // Top Line
        bitmapHeight += lineSpacing;

        // Header
        bitmapHeight += lineSpacing * 2 + marginTop + marginBottom;
        if (reprint) {
            bitmapHeight += lineSpacing;
        }
        // With the top line and the two rows above, the fixed part comes to four lineSpacings plus
        // both margins, e.g. fontSize 24 with margins 16 and 8 gives 4 × 30 + 24 = 144.
        bitmapHeight += lineHeight;

        if (!TextUtils.isEmpty(order.getKitchenRemark())) {
            bitmapHeight += lineHeight + lineHeight;
        }

        // One row per enabled header field; the larger table title still counts as a single
        // lineHeight.
        if (printerSetting.isDisplayTableName()) {
            bitmapHeight += lineHeight;
        }
        if (printerSetting.isDisplayOrderNumber()) {
            bitmapHeight += lineHeight;
        }
        if (printerSetting.isDisplayStaffName()) {
            bitmapHeight += lineHeight;
        }
        if (printerSetting.isDisplayOrderTime()) {
            bitmapHeight += lineHeight;
        }
        if (!TextUtils.isEmpty(order.getCustomerName())) {
            bitmapHeight+=lineHeight;
        }

        // get measure bitmapHeight for items
        for (int i = 0; i < items.size(); i++) {
            OrderItem orderItem = items.get(i);
            String name = orderItem.getKitchenItemName();
            if (TextUtils.isEmpty(name)) {
                name = orderItem.getItemName();
            }
            // Uses the same name fallback and skip rule as drawItems, so the two passes agree item
            // by item.
            if (!TextUtils.isEmpty(name)) {
                bitmapHeight += itemLineSpacing;
                if (orderItem.getRemark() != null) {
                    StaticLayout remarkLayout = new StaticLayout(orderItem.getRemark(), layoutPaint,
                            paperWidth - leftX, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    bitmapHeight += itemLineSpacing * remarkLayout.getLineCount() - 1;
                }
                List<OrderModifier> oms = orderItem.getOrderModifiers();
                if (oms != null) {
                    bitmapHeight += itemLineSpacing * oms.size();
                }
                if (i < items.size() - 1) {
                    bitmapHeight += lineSpacing;
                }
            } else {
                // there is a line after this item
                if (orderItem.isHasLine() && i < items.size() - 1) {
                    bitmapHeight += lineSpacing;
                }
            }
        }

        bitmap = Bitmap.createBitmap(paperWidth, bitmapHeight, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        // Fresh pixels are zero, which is black in RGB_565, so the page is filled white first.
        canvas.drawColor(Color.WHITE);
        // The dot's baseline sits on the bottom edge, so it marks the last rows of the image.
        canvas.drawText(".", 0, bitmapHeight, textPaint);
    }
}
