/*
 * Draws an order slip as a bitmap: a title with any add-on count, the enabled header fields, then
 * each shown item with its quantity and modifiers. The constructor sets up paints through
 * configure and may merge items by preference; the inherited render calls measureHeight and then
 * the three draw steps on the shared cursorY. Item and modifier rows are StaticLayouts that wrap
 * and advance by their own height. Each name is laid out left-to-right or right-to-left by its
 * base direction.
 */
package com.dormevo.wnopos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.OrderUtil;

import java.text.Bidi;
import java.util.List;

final class OrderSlipRenderer extends ReceiptRenderer {

    private Order order;
    private List<OrderItem> items;
    private String staffName;
    private boolean showVoidedItems;
    private POSPrinterSetting setting;
    private Context ctx;

    /**
     * Callers construct and then call render; configure has to come before langManager is read
     * below.
     */
    public OrderSlipRenderer(Context context, Order order, List<OrderItem> items, POSPrinterSetting setting) {
        ctx=context;
        this.order = order;
        this.setting = setting;

        configure(context, setting);

        if (langManager.isCombineReceiptItem()) {
            this.items = OrderUtil.mergeOrderItems(items);
        } else {
            this.items = items;
        }

        POSApp posApp=(POSApp)context.getApplicationContext();
        staffName = posApp.getCurrentUser().getAccount();

        // Read once, so drawItems and measureHeight filter voided items on the same value.
        showVoidedItems = langManager.isShowVoidOrderItem();
    }

    @Override
    protected void drawHeader() {
        // Header
        cursorY += marginTop;
        titlePaint.setTextSize(fontSize + 4);

        cursorY += lineSpacing;
        // A positive order count marks an add-on order and appends the kitchenReceiptAdd text and
        // the count to the title.
        if (order.getOrderCount() > 0) {
            String title = ctx.getString(R.string.lbPrintOrder) + " (" + ctx.getString(R.string.kitchenReceiptAdd) + " "
                    + order.getOrderCount() + ")";
            canvas.drawText(title, centerX, cursorY, titlePaint);
        } else {
            canvas.drawText(ctx.getString(R.string.lbPrintOrder), centerX, cursorY, titlePaint);
        }

        cursorY += lineSpacing;
        canvas.drawLine(leftX, cursorY - lineSpacing / 2 + 2, rightX,
                cursorY - lineSpacing / 2 + 2, dashPaint);

        String title = null;
        // The table text is built first and then replaced for the special ids: 0 ticket, -1
        // delivery, -2 pickup, -3 bar tab. Any other id keeps the table name and person count.
        if (setting.isDisplayTableName()) {
            title = ctx.getString(R.string.lbTableM) + " " + order.getTableName() + ", "
                    + order.getPersonNum() + " " + ctx.getString(R.string.lbPersonNum);
            if (order.getTableId() == 0) {
                title = ctx.getString(R.string.lbTicket);
            } else if (order.getTableId() == -1L) {
                title = ctx.getString(R.string.lbDelivery);
            } else if (order.getTableId() == -2L) {
                title = ctx.getString(R.string.lbPickup);
            } else if (order.getTableId() == -3L) {
                title = ctx.getString(R.string.lbBarTab);
            }
            cursorY += lineSpacing;
            canvas.drawText(title, leftX, cursorY, textPaint);
            // textPaint is set to fontSize here only when the table row is shown.
            textPaint.setTextSize(fontSize);
        }

        if (setting.isDisplayOrderNumber()) {
            cursorY += lineSpacing;
            canvas.drawText(ctx.getString(R.string.lbOrderNumM) + " " + order.getOrderNum(), leftX,
                    cursorY, textPaint);
        }
        if (setting.isDisplayStaffName()) {
            cursorY += lineSpacing;
            canvas.drawText(ctx.getString(R.string.printServer) + " " + staffName, leftX, cursorY,
                    textPaint);
        }
        if (setting.isDisplayOrderTime()) {
            cursorY += lineSpacing;
            // Unlike the kitchen ticket, this prints the order's end time, using both the date and
            // time formats from preferences.
            canvas.drawText(
                    ctx.getString(R.string.printOrderTime) + " "
                    + DateUtil.formatDateTime(order.getEndTime(), dateFormat, timeFormat), leftX,
                    cursorY, textPaint);
        }
    }

    @Override
    protected void drawItems() {
        cursorY += lineSpacing;
        canvas.drawLine(leftX, cursorY - lineSpacing / 2 + 2, rightX,
                cursorY - lineSpacing / 2 + 2, dashPaint);

        // Items List
        for (OrderItem orderItem : items) {
            String name;

            // Voided items (status 1) appear only when the preference allows, and then with the
            // void label appended with no space.
            if (orderItem.getStatus() != 1
                    || showVoidedItems) {
                if (orderItem.getStatus() == 1) {
                    name = orderItem.getItemName() + "("
                            + ctx.getString(R.string.lbVoid) + ")";
                } else {
                    name = orderItem.getItemName();
                }

                canvas.save();
                // -2 is Bidi's default-left-to-right flag: base level 0 means left-to-right,
                // including text with no strong direction, and any other level is handled as
                // right-to-left.
                Bidi bidi = new Bidi(name, -2);
                StaticLayout nameLayout;
                // The level also picks the layout of this item's modifiers below.
                int level = bidi.getBaseLevel();
                if (level == 0) {
                    // left-to-right
                    name = NumberUtil.formatNumber(orderItem.getQty(), 2) + " " + name;
                    nameLayout = new StaticLayout(name,
                            layoutPaint, (int) (canvas.getWidth() - leftX), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                            false);
                } else {
                    // right-to-left
                    String quantity = '\u202b' + NumberUtil
                            .formatNumber(orderItem.getQty(), 2);
                    name = name + " " + quantity;
                    nameLayout = new StaticLayout(name,
                            layoutPaint, (int) (canvas.getWidth() - leftX), Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F,
                            false);
                }

                canvas.translate(leftX, cursorY);
                nameLayout.draw(canvas);
                canvas.restore();
                // The cursor moves by the full layout height, so a name that wraps to two lines
                // takes two rows.
                cursorY+=nameLayout.getHeight();

                List<OrderModifier> oms = orderItem.getOrderModifiers();
                if (oms != null && !oms.isEmpty()) {
                    for (OrderModifier om : oms) {
                        String sign = "-";
                        if (om.getType() == 1) {
                            sign = "+";
                        }

                        canvas.save();
                        StaticLayout modifierLayout;
                        if (level == 0) {
                            // Modifiers are indented 16 px and wrap 16 px narrower so they stay
                            // inside the page; type 1 prints '+' and the others '-'.
                            modifierLayout = new StaticLayout(sign + om.getQty() + " " + om.getModifierName(), layoutPaint, (int) (canvas.getWidth() - leftX - 16), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                        } else {
                            modifierLayout = new StaticLayout(om.getModifierName() + " " + '\u202b' + sign + om.getQty(), layoutPaint, (int) (canvas.getWidth() - leftX - 16), Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 0.0F, false);
                        }
                        canvas.translate(leftX + 16, cursorY);
                        modifierLayout.draw(canvas);
                        canvas.restore();
                        cursorY+=modifierLayout.getHeight();
                    }
                }
            }
        }
    }

    @Override
    protected void drawFooter() {
        // No footer text, only the bottom margin, which measureHeight already counted.
        cursorY += marginBottom;
    }

    @Override
    protected void measureHeight() {
        // Counts the margins, the top rule, the title and header rule rows and each enabled header
        // field. It then adds StaticLayout heights for the items in the order drawItems draws
        // them.
        int bitmapHeight = 0;
        int lineHeight = lineSpacing;

        // Page Margin
        bitmapHeight += (marginTop+marginBottom);

        // Top Line
        bitmapHeight += lineSpacing;

        // Header
        bitmapHeight += 2 * lineHeight;

        if (setting.isDisplayTableName()) {
            bitmapHeight += lineHeight;
        }
        if (setting.isDisplayStaffName()) {
            bitmapHeight += lineHeight;
        }
        if (setting.isDisplayOrderNumber()) {
            bitmapHeight += lineHeight;
        }
        if (setting.isDisplayOrderTime()) {
            bitmapHeight += lineHeight;
        }

        // get measure bitmapHeight for items
        for (OrderItem orderItem : items) {
            // Same visibility rule as drawItems, so hidden voided items add no height.
            if ((orderItem.getStatus() != 1 || showVoidedItems)) {
                String name;
                if (orderItem.getStatus() == 1) {
                    name = orderItem.getItemName() + "("
                            + ctx.getString(R.string.lbVoid) + ")";
                } else {
                    name = orderItem.getItemName();
                }
                StaticLayout staticLayout;
                String quantity = NumberUtil.formatNumber(orderItem.getQty(), 2);
                String itemString = quantity + " " + name;
                // Measured in left-to-right form at paperWidth less leftX, which equals the canvas
                // width drawItems uses, since the bitmap is paperWidth wide.
                staticLayout = new StaticLayout(itemString, layoutPaint, (int) (paperWidth - leftX), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                bitmapHeight += staticLayout.getHeight();

                // For a non-void item with a non-zero discount, this adds the height of a tab-led
                // line with the formatted amount and discount name, wrapped at full paperWidth.
                if (orderItem.getDiscountAmt() != 0
                        && orderItem.getStatus() != 1) {
                    String discount = "\t-" + NumberFormatUtil.formatCurrency(currencyPosition, decimalPlaces, orderItem.getDiscountAmt(), currencySign) + ": " + orderItem.getDiscountName();
                    StaticLayout itemDiscountLayout = new StaticLayout(discount,
                            layoutPaint, paperWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    bitmapHeight += itemDiscountLayout.getHeight();
                }

                List<OrderModifier> oms = orderItem.getOrderModifiers();
                if (oms != null && !oms.isEmpty()) {
                    for (OrderModifier om : oms) {
                        // '+' is used for every modifier; it is one character, as '-' is, so the
                        // measured text has the same length.
                        String modifier = "+";
                        modifier += om.getQty() + " " + om.getModifierName();
                        StaticLayout modifierLayout = new StaticLayout(modifier, layoutPaint, (int) (paperWidth - leftX - 16), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                        bitmapHeight += modifierLayout.getHeight();
                    }
                }
            }
        }
        // RGB_565 bitmap of paperWidth by the measured height; drawItems lays text out against
        // this canvas's width.
        bitmap = Bitmap.createBitmap(paperWidth, bitmapHeight, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        // Fresh pixels are zero, black in RGB_565, so the page is filled white before drawing.
        canvas.drawColor(Color.WHITE);
        canvas.drawText(".", 0, bitmapHeight, textPaint);
    }
}
