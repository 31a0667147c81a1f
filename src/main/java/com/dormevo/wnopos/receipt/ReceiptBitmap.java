/*
 * Renders an order as a receipt bitmap for a thermal printer; createReceipt builds an instance and
 * returns the result of the inherited render. The constructor collects the order, its customer and
 * payments, the printer settings, the current staff account and an optional logo file.
 * measureHeight adds up an estimated height, sets the logo scale, builds the optional CODE_128
 * barcode of the order number and creates the white canvas. drawHeader, drawItems and drawFooter
 * then paint from top to bottom, each moving the shared cursorY down. scale, barcodeBitmap and
 * canvas are only assigned in measureHeight, so it has to run before the three draw methods.
 */
package com.dormevo.wnopos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;
import com.dormevo.wnopos.bean.OrderPayment;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.util.StoragePaths;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.OrderUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.Bidi;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Receipt Image Generator for Thermal printer. It takes data from the order and
 * settings in Printer Setting Page
 */
public final class ReceiptBitmap extends ReceiptRenderer {

    /**
     * Logo scale factor, set only in measureHeight when a logo exists and read by drawHeader. It
     * fits the logo's width between the left and right margins.
     */
    private float scale;
    private Order order;
    private Customer customer;
    /**
     * Lines to print; the same list may be replaced by merged lines when combined receipt items
     * are enabled.
     */
    private List<OrderItem> items;
    private List<OrderPayment> orderPayments;
    private String header;
    private String footer;
    private String staffName;
    /**
     * Stays null when no logo name is configured or the file cannot be decoded;
     * BitmapFactory.decodeFile returns null on failure, and both height and drawing then skip the
     * logo.
     */
    private Bitmap logo;
    /**
     * Built in measureHeight only when the barcode setting is on and encoding succeeds; drawFooter
     * draws it only if it is non-null.
     */
    private Bitmap barcodeBitmap = null;
    /**
     * When true, the header flag gains the reprint label and measureHeight reserves a flag line
     * even for an ordinary order.
     */
    private boolean reprint;
    /**
     * Chooses between listing taxes as separate added lines above the total and listing them as
     * "included" notes below the payments.
     */
    private boolean taxIncluded;
    private boolean showVoidedItems;
    private Context context;

    /**
     * Reads everything the draw methods need, so drawing does no further lookups except string
     * resources and the langManager tip percentages.
     */
    private ReceiptBitmap(Context context, Order order, List<OrderItem> items, POSPrinterSetting printerSetting, boolean reprint) {
        //prepare for Printing
        this.context = context;
        this.order = order;
        this.customer = order.getCustomer();
        this.orderPayments = order.getOrderPayments();
        this.reprint = reprint;
        // Runs before langManager and company are read below.
        configure(context, printerSetting);

        // When combining is on, the merged list replaces the caller's list for both measuring and
        // drawing, so the height estimate and the drawing agree.
        if (langManager.isCombineReceiptItem()) {
            // combine same item
            this.items = OrderUtil.mergeOrderItems(items);
        } else {
            this.items = items;
        }

        this.header = printerSetting.getHeader();
        this.footer = printerSetting.getFooter();
        // Assumes the application context is a POSApp with a current user; the staff name is read
        // even if the staff line is turned off.
        POSApp app = (POSApp) context.getApplicationContext();
        this.staffName = app.getCurrentUser().getAccount();
        this.taxIncluded = company.isItemPriceIncludeTax();

        // The logo is read from storageRoot joined with the configured file name, e.g. storageRoot
        // + "/logo.png".
        if (!TextUtils.isEmpty(printerSetting.getLogoName())) {
            this.logo = BitmapFactory.decodeFile(StoragePaths.storageRoot + "/" + printerSetting.getLogoName());
        }

        this.showVoidedItems = langManager.isShowVoidOrderItem();
    }

    /**
     * @param context
     * @param order the order
     * @param items the items
     * @param printerSetting the printer setting
     * @param reprint print as reprint
     * @return img data
     */
    public static Bitmap createReceipt(Context context, Order order, List<OrderItem> items, POSPrinterSetting printerSetting, boolean reprint) {
        // One template per receipt: the instance keeps cursor and canvas state, so it is not
        // reused between orders.
        final ReceiptBitmap template = new ReceiptBitmap(context, order, items,
                printerSetting, reprint);
        return template.render();
    }

    /**
     * Paints the top part: logo, status flag, header text, customer block, then the optional
     * table, order number, staff, time, tax number and note lines. Each text line first moves
     * cursorY down by lineSpacing, then draws at that baseline.
     */
    @Override
    protected void drawHeader() {
        this.cursorY += marginTop;

        // The logo is drawn through a matrix that first scales it by scale and then moves it to
        // (leftX, cursorY). With a 544 px printable width and a 272 px wide logo, scale is 2.0, so
        // a 100 px tall logo takes 200 px.
        if (logo != null) {
            this.cursorY += lineSpacing;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            //scale the logo
            matrix.postTranslate(leftX, cursorY);
            //start draw from the left
            canvas.drawBitmap(logo, matrix, textPaint);
            // draw the logo
            this.cursorY += logo.getHeight() * scale;
            this.cursorY += lineSpacing;
        }

        // Status 2 uses the lbVoid string, 4 lbRefund and 3 rpTransfer; any other status gives no
        // flag unless this is a reprint.
        String flag = "";
        if (order.getStatus() == 2) {
            flag = context.getString(R.string.lbVoid);
        } else if (order.getStatus() == 4) {
            flag = context.getString(R.string.lbRefund);
        } else if (order.getStatus() == 3) {
            flag = context.getString(R.string.rpTransfer);
        }
        // Reprint appends to an existing flag: status 2 reprinted gives "<lbVoid> -
        // <printReprint>", then upper-cased when drawn.
        if (reprint) {
            if (TextUtils.isEmpty(flag)) {
                flag = context.getString(R.string.printReprint);
            } else {
                flag = flag + " - " + context.getString(R.string.printReprint);
            }
        }
        // Only one flag line is ever drawn, matching the single line measureHeight reserves for
        // status 2, 4, 3 or reprint.
        if (!TextUtils.isEmpty(flag)) {
            titlePaint.setTextSize(fontSize + 4);
            this.cursorY += lineSpacing;
            canvas.drawText(flag.toUpperCase(), centerX, cursorY, titlePaint);
        }

        // Each line of the multi-line header is centred on its own row; an empty header yields no
        // lines because Scanner has no next line.
        if (header != null) {
            titlePaint.setTextSize(fontSize);
            Scanner scaner = new Scanner(header);
            while (scaner.hasNextLine()) {
                this.cursorY += lineSpacing;
                canvas.drawText(scaner.nextLine(), centerX, cursorY, titlePaint);
                //draw next line
            }
            scaner.close();
        }

        this.cursorY += lineSpacing;
        // The dashed separator sits in the middle of the row just advanced: with cursorY 130 and
        // lineSpacing 30 it is drawn at y = 130 - 15 + 2 = 117.
        canvas.drawLine(leftX, this.cursorY - lineSpacing / 2 + 2, rightX, this.cursorY - lineSpacing / 2 + 2, dashPaint);


        // A linked customer prints name, first address line, combined address line and phone, each
        // only when non-empty; without one, only the order's free-text customer name is printed.
        if (customer != null) {
            titlePaint.setTextSize(fontSize);
            if (!TextUtils.isEmpty(customer.getName())) {
                this.cursorY += lineSpacing;
                canvas.drawText(customer.getName(), centerX, cursorY, titlePaint);
            }
            if (!TextUtils.isEmpty(customer.getAddress1())) {
                this.cursorY += lineSpacing;
                canvas.drawText(customer.getAddress1(), centerX, cursorY, titlePaint);
            }

            // Combines address2, address3 and zip into one line: "Block 5", "Unit 2", "12345"
            // gives "Block 5, Unit 2, 12345". address3 is used only when address2 is set; a zip
            // alone gives just "12345".
            String address2 = null;
            if (!TextUtils.isEmpty(customer.getAddress2())) {
                address2 = customer.getAddress2();
                if (!TextUtils.isEmpty(customer.getAddress3())) {
                    address2 = address2 + ", " + customer.getAddress3();
                }
            }

            if (!TextUtils.isEmpty(customer.getZipCode())) {
                address2 = TextUtils.isEmpty(address2) ? customer.getZipCode() : address2 + ", " + customer.getZipCode();
            }

            if (!TextUtils.isEmpty(address2)) {
                this.cursorY += lineSpacing;
                canvas.drawText(address2, centerX, cursorY, titlePaint);
            }

            if (!TextUtils.isEmpty(customer.getTel())) {
                this.cursorY += lineSpacing;
                canvas.drawText(context.getString(R.string.printTel) + " " + customer.getTel(), centerX, cursorY, titlePaint);
            }

            this.cursorY += lineSpacing;
            canvas.drawLine(leftX, this.cursorY - lineSpacing / 2 + 2, rightX, this.cursorY - lineSpacing / 2 + 2, dashPaint);
        } else if (!TextUtils.isEmpty(order.getCustomerName())) {
            titlePaint.setTextSize(fontSize);
            this.cursorY += lineSpacing;
            canvas.drawText(order.getCustomerName(), centerX, cursorY, titlePaint);
            this.cursorY += lineSpacing;
            canvas.drawLine(leftX, this.cursorY - lineSpacing / 2 + 2, rightX, this.cursorY - lineSpacing / 2 + 2, dashPaint);
        }


        // A real table (id above zero) prints "<lbTableM> T1, 4 <lbPersonNum>"; otherwise the
        // order's table name is printed as is.
        if (printerSetting.isDisplayTableName()) {
            String tableName;
            if (order.getTableId() > 0) {
                tableName = context.getString(R.string.lbTableM) + " " + order.getTableName() + ", " + order.getPersonNum() + " " +
                        context.getString(R.string.lbPersonNum);
            } else {
                tableName = order.getTableName();
            }
            this.cursorY += lineSpacing;
            canvas.drawText(tableName, leftX, cursorY, textPaint);
            // Sets textPaint back to the base font size for the left-aligned lines that follow.
            textPaint.setTextSize(fontSize);
        }

        if (printerSetting.isDisplayOrderNumber()) {
            this.cursorY += lineSpacing;
            canvas.drawText(context.getString(R.string.lbOrderNumM) + " " + order.getOrderNum(), leftX, cursorY, textPaint);

        }

        if (printerSetting.isDisplayStaffName()) {
            this.cursorY += lineSpacing;
            canvas.drawText(context.getString(R.string.printServer) + " " + staffName, leftX, cursorY, textPaint);
        }


        if (printerSetting.isDisplayOrderTime()) {
            this.cursorY += lineSpacing;
            // End time is formatted with the configured date and time patterns.
            canvas.drawText(context.getString(R.string.printOrderTime) + " " +
                    DateUtil.formatDateTime(order.getEndTime(), dateFormat,
                            timeFormat), leftX, cursorY, textPaint);

        }


        // The tax number line needs both a non-empty company tax number and the display setting.
        if (!TextUtils.isEmpty(company.getTaxNumber())) {
            //draw Company Tax Number
            if (printerSetting.isDisplayTaxNumber()) {
                this.cursorY += lineSpacing;
                canvas.drawText(company.getTaxNumber(), leftX, cursorY, textPaint);
            }
        }
        // draw Remark
        if (!TextUtils.isEmpty(order.getReceiptNote())) {
            this.cursorY += lineSpacing;
            canvas.drawText(context.getString(R.string.lbNoteM) + " " + order.getReceiptNote(), leftX, cursorY, textPaint);
        }
    }

    /**
     * Paints the item lines, split label, totals block, payments and, for tax-inclusive pricing,
     * the included-tax notes. Item rows use StaticLayout so long names wrap within the paper
     * width, and cursorY grows by each layout's real height.
     */
    @Override
    protected void drawItems() {
        this.cursorY += lineSpacing;
        canvas.drawLine(leftX, this.cursorY - lineSpacing / 2 + 2, rightX, this.cursorY - lineSpacing / 2 + 2, dashPaint);

        // Draw items
        for (OrderItem orderItem : items) {
            String amtText;
            // status 1: voided item
            if (orderItem.getStatus() == 1) {
                if (!showVoidedItems) {
                    continue;
                }
            }

            String nameText;
            if (orderItem.getStatus() == 1) {
                // Voided lines get the void label after the name and "-" as amount; other lines
                // show price times quantity, e.g. 3.50 x 2 = 7.00.
                nameText = orderItem.getItemName() + "(" + context.getString(R.string.lbVoid) + ")";
                amtText = "-";
            } else {
                nameText = orderItem.getItemName();
                amtText = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, orderItem.getItemPrice() * orderItem.getQty(), currencySign);

            }
            //draw the name and quantity
            canvas.save();
            StaticLayout layoutSenderName;
            // The paragraph direction of the item name sets the layout of this line and of its
            // discount and modifier rows. Base level 0 is left to right: quantity first, normal
            // alignment.
            Bidi bidi = new Bidi(nameText, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            if (bidi.getBaseLevel() == 0) {
                layoutSenderName = new StaticLayout(NumberUtil.formatNumber(orderItem.getQty(), 2) + " " + nameText, layoutPaint, paperWidth - leftX, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            } else {
                // For a right-to-left name the quantity follows it after U+202B (right-to-left
                // embedding), and the text is aligned to the opposite edge.
                layoutSenderName = new StaticLayout(nameText + " \u202B" + NumberUtil.formatNumber(orderItem.getQty(), 2), layoutPaint, paperWidth - leftX, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
            }
            // StaticLayout draws from the canvas origin, so the canvas is moved to (leftX,
            // cursorY) and restored afterwards; otherwise later drawText calls would be offset.
            canvas.translate(leftX, cursorY);
            layoutSenderName.draw(canvas);
            canvas.restore();
            // The amount is drawn at the new cursorY, the bottom of the wrapped name block, so
            // with a wrapped name it lines up with the last line.
            cursorY = cursorY + layoutSenderName.getHeight();
            // draw the price
            canvas.drawText(amtText, rightX, cursorY, rightPaint);

            // draw Discount
            if (orderItem.getDiscountAmt() != 0 && orderItem.getStatus() != 1) {
                String discountText = orderItem.getDiscountName() + NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, -orderItem.getDiscountAmt(), currencySign);

                canvas.save();
                StaticLayout layoutDiscount;
                if (bidi.getBaseLevel() == 0) {
                    layoutDiscount = new StaticLayout(discountText, layoutPaint, paperWidth - leftX - 16, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                } else {
                    layoutDiscount = new StaticLayout(discountText, layoutPaint, paperWidth - leftX - 16, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
                }
                canvas.translate(leftX + 16, cursorY);
                layoutDiscount.draw(canvas);
                canvas.restore();
                cursorY = cursorY + layoutDiscount.getHeight();
            }

            //draw Modifier
            List<OrderModifier> orderModifiers = orderItem.getOrderModifiers();
            if (orderModifiers != null && !orderModifiers.isEmpty()) {
                for (OrderModifier orderModifier : orderModifiers) {
                    String modifierSign;
                    // Modifier type 1 is shown with "+", any other type with "-"; the amount is
                    // modifier price times quantity, or "-" when the item is voided.
                    if (orderModifier.getType() == 1) {
                        modifierSign = "+";
                    } else {
                        modifierSign = "-";
                    }
                    String modifierText;
                    if (orderItem.getStatus() == 1) {
                        modifierText = "-";
                    } else {
                        modifierText = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, orderModifier.getModifierPrice() * orderModifier.getQty(), currencySign);

                    }
                    canvas.save();
                    StaticLayout layoutModifier;
                    if (bidi.getBaseLevel() == 0) {
                        layoutModifier = new StaticLayout(modifierSign + orderModifier.getQty() + " " + orderModifier.getModifierName(), layoutPaint, paperWidth - leftX - 16, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                    } else {
                        layoutModifier = new StaticLayout(orderModifier.getModifierName() + " \u202B" + modifierSign + orderModifier.getQty(), layoutPaint, paperWidth - leftX - 16, Layout.Alignment.ALIGN_OPPOSITE, 1, 0, false);
                    }
                    canvas.translate(leftX + 16, cursorY);
                    layoutModifier.draw(canvas);
                    canvas.restore();
                    cursorY = cursorY + layoutModifier.getHeight();
                    canvas.drawText(modifierText, rightX, cursorY, rightPaint);
                }
            }
        }

        // Split type 1 shows the lbSplitAmount label and type 2 lbSplitItem, each with a blank
        // line after it; measureHeight reserves two lines for any split type above zero.
        if (order.getSplitType() == 1) {
            this.cursorY += lineSpacing;
            titlePaint.setTextSize(fontSize + 2);
            canvas.drawText(context.getString(R.string.lbSplitAmount), centerX, cursorY, titlePaint);
            this.cursorY += lineSpacing;
        } else if (order.getSplitType() == 2) {
            this.cursorY += lineSpacing;
            titlePaint.setTextSize(fontSize + 2);
            canvas.drawText(context.getString(R.string.lbSplitItem), centerX, cursorY, titlePaint);
            this.cursorY += lineSpacing;
        }

        this.cursorY += lineSpacing;
        canvas.drawLine(leftX, this.cursorY - lineSpacing / 2 + 2, rightX, this.cursorY - lineSpacing / 2 + 2, dashPaint);

        // The labels in the totals block are left-aligned at leftX, while amounts use rightPaint
        // at rightX.
        textPaint.setTextAlign(Paint.Align.LEFT);

        // draw Sub Total
        if (order.getDiscountAmt() > 0 || order.getServiceAmt() > 0
                || !taxIncluded
                && (order.getTax1Amt() > 0 || order.getTax2Amt() > 0 || order.getTax3Amt() > 0)) {
            cursorY += lineSpacing;
            canvas.drawText(context.getString(R.string.lbSubTotalM), leftX, cursorY, textPaint);

            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getSubTotal(), currencySign), rightX, cursorY, rightPaint);

        }
        // draw Discount
        if (order.getDiscountAmt() > 0) {
            this.cursorY += lineSpacing;
            // Uses the discount reason as the label, falling back to the generic discount string
            // when the reason is empty.
            String discountName = order.getDiscountReason();
            if (TextUtils.isEmpty(order.getDiscountReason())) {
                discountName = context.getString(R.string.lbDiscount);
            }

            canvas.drawText(discountName + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, -order.getDiscountAmt(), currencySign), rightX, cursorY, rightPaint);

        }
        // draw Tax 1
        if (!taxIncluded && order.getTax1Amt() > 0) {
            this.cursorY += lineSpacing;
            canvas.drawText(order.getTax1Name() + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getTax1Amt(), currencySign), rightX, cursorY, rightPaint);
        }
        // draw Tax 2
        if (!taxIncluded && order.getTax2Amt() > 0) {
            this.cursorY += lineSpacing;
            canvas.drawText(order.getTax2Name() + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getTax2Amt(), currencySign), rightX, cursorY, rightPaint);
        }
        // draw Tax 3
        if (!taxIncluded && order.getTax3Amt() > 0) {
            this.cursorY += lineSpacing;
            canvas.drawText(order.getTax3Name() + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getTax3Amt(), currencySign), rightX, cursorY, rightPaint);
        }
        // draw Service Fee
        if (order.getServiceAmt() > 0) {
            this.cursorY += lineSpacing;
            canvas.drawText(order.getServiceFeeName() + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getServiceAmt(), currencySign), rightX, cursorY, rightPaint);
        }
        // draw Gratuity
        if (order.getGratuity() > 0) {
            this.cursorY += lineSpacing;
            String gratuityName = order.getGratuityName();
            if (TextUtils.isEmpty(gratuityName)) {
                gratuityName = context.getString(R.string.lbGratuityM);
            }
            canvas.drawText(gratuityName + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getGratuity(), currencySign), rightX, cursorY, rightPaint);
        }
        // draw Rounding
        if (order.getRounding() != 0) {
            this.cursorY += lineSpacing;
            canvas.drawText(context.getString(R.string.lbRoundingM), leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getRounding(), currencySign), rightX, cursorY, rightPaint);
        }

        // draw Total
        this.cursorY += lineSpacing;

        // The total gets an extra blank row above it and a font 12 larger for the amount only; the
        // size is reset afterwards so payment amounts print at normal size.
        this.cursorY += lineSpacing;
        rightPaint.setTextSize(fontSize + 12);
        canvas.drawText(context.getString(R.string.lbTotalM), leftX, cursorY, textPaint);
        canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getAmount(), currencySign), rightX, cursorY, rightPaint);

        rightPaint.setTextSize(fontSize);

        // draw PayType and Paid
        for (OrderPayment orderPay : orderPayments) {
            if (orderPay.getPaid() > 0) {
                this.cursorY += lineSpacing;
                canvas.drawText(orderPay.getPaymentMethodName() + ":", leftX, cursorY, textPaint);
                canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, orderPay.getPaid(), currencySign), rightX, cursorY, rightPaint);
            }
            if (orderPay.getChangeAmt() > 0) {
                this.cursorY += lineSpacing;
                canvas.drawText(context.getString(R.string.lbChange), leftX, cursorY, textPaint);
                canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, orderPay.getChangeAmt(), currencySign), rightX, cursorY, rightPaint);
            }

        }

        // draw TAX include content.
        if (taxIncluded && order.getTax1Amt() > 0) {
            this.cursorY += lineSpacing;
            this.cursorY += lineSpacing;
            String orderTax1NameTAX = String.format(
                    context.getString(R.string.msgReceiptTaxInclude),
                    order.getTax1Name());
            canvas.drawText(orderTax1NameTAX + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getTax1Amt(), currencySign), rightX, cursorY, rightPaint);
        }

        if (taxIncluded && order.getTax2Amt() > 0) {
            this.cursorY += lineSpacing;
            String orderTax2NameTAX = String.format(
                    context.getString(R.string.msgReceiptTaxInclude),
                    order.getTax2Name());
            canvas.drawText(orderTax2NameTAX + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getTax2Amt(), currencySign), rightX, cursorY, rightPaint);
        }

        if (taxIncluded && order.getTax3Amt() > 0) {
            this.cursorY += lineSpacing;
            String orderTax3NameTAX = String.format(
                    context.getString(R.string.msgReceiptTaxInclude),
                    order.getTax3Name());
            canvas.drawText(orderTax3NameTAX + ":", leftX, cursorY, textPaint);
            canvas.drawText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, order.getTax3Amt(), currencySign), rightX, cursorY, rightPaint);
        }
    }

    /**
     * Paints footer text, the optional tip guide and the barcode, then adds the bottom margin.
     */
    @Override
    protected void drawFooter() {
        this.cursorY += lineSpacing;

        // draw Footer
        if (footer != null) {
            titlePaint.setTextSize(fontSize);
            Scanner scaner = new Scanner(footer);
            while (scaner.hasNextLine()) {
                this.cursorY += lineSpacing;
                canvas.drawText(scaner.nextLine(), centerX, cursorY, titlePaint);
            }
            scaner.close();
        }

        // The tip guide prints a title and one line of three configured percentages, shaped as
        // "<tip1>%=<amount>  <tip2>%=<amount>  <tip3>%=<amount>". Each amount comes from
        // AmountCalculator with the order amount, that percentage and the decimal places.
        if (printerSetting.isEnableTipGuide()) {
            titlePaint.setTextSize(fontSize);
            this.cursorY += lineSpacing;
            canvas.drawText(context.getString(R.string.printTipGuid), centerX, cursorY, titlePaint);
            int tip1 = langManager.getGratuityPercentage1();
            int tip2 = langManager.getGratuityPercentage2();
            int tip3 = langManager.getGratuityPercentage3();
            // Calculate the tip rate
            String tip1Rate = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, AmountCalculator.calculateAmountFromPercent(order.getAmount(), tip1, decimalPlaces), currencySign);
            String tip2Rate = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, AmountCalculator.calculateAmountFromPercent(order.getAmount(), tip2, decimalPlaces), currencySign);
            String tip3Rate = NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, AmountCalculator.calculateAmountFromPercent(order.getAmount(), tip3, decimalPlaces), currencySign);
            // Draw tip 1 ,tip2.tip3 rate
            this.cursorY += lineSpacing;
            canvas.drawText(tip1 + "%=" + tip1Rate + "  " + tip2 + "%=" + tip2Rate + "  " + tip3 + "%=" + tip3Rate, centerX, cursorY, titlePaint);

        }
        // The barcode is centred by integer arithmetic: paper 576 and barcode 384 wide give left =
        // (576 - 384) / 2 = 96.
        if (barcodeBitmap != null) {
            this.cursorY += lineSpacing;
            //draw the BarCode
            canvas.drawBitmap(barcodeBitmap, (paperWidth - barcodeBitmap.getWidth()) / 2, cursorY, textPaint);
            //set cursorY
            this.cursorY += barcodeBitmap.getHeight();
            this.cursorY += lineSpacing;
        }

        // The bottom margin is added last so the printed content ends before the margin space.
        this.cursorY += marginBottom;
    }

    /**
     * Estimates the total bitmap height by adding lineSpacing for each line the draw methods will
     * produce and the real StaticLayout heights for item rows. It also sets scale, builds
     * barcodeBitmap and creates the bitmap and canvas, so it must run before any draw method.
     */
    @Override
    protected void measureHeight() {
        int height = 0;
        // The base covers the first row, four title and header rows and a separator, plus top and
        // bottom margins.
        height += lineSpacing;

        //draw Title and Header
        height += 4 * lineSpacing;

        //draw the line
        height += lineSpacing;

        height = height + marginTop + marginBottom;

        // draw Logo
        if (logo != null) {
            height += lineSpacing;
            // The float cast avoids integer division: a printable width of 544 over a 272 px logo
            // gives 2.0, while 544 over 500 gives 1.088 instead of 1.
            scale = (float) (paperWidth - marginLeft - marginRight) / logo.getWidth();
            // height is an int, so the compound assignment truncates the scaled logo height, e.g.
            // 100 x 1.088 adds 108.
            height += logo.getHeight() * scale; // scale
            height += lineSpacing;
        }
        if (header != null) {
            // Counts header lines only to reserve one lineSpacing each, matching drawHeader's one
            // line per Scanner line.
            Scanner scaner = new Scanner(header);
            while (scaner.hasNextLine()) {
                scaner.nextLine();
                height += lineSpacing;
            }
            scaner.close();
        }
        if (footer != null) {
            Scanner scaner = new Scanner(footer);
            while (scaner.hasNextLine()) {
                scaner.nextLine();
                height += lineSpacing;
            }
            scaner.close();
        }
        // Void
        if (order.getStatus() == 2) {
            height += lineSpacing;
        } else if (order.getStatus() == 4) {
            height += lineSpacing;
        } else {
            if (reprint || order.getStatus() == 3) {
                height += lineSpacing;
            }
        }

        //draw Table, Server and other information
        if (printerSetting.isDisplayTableName()) {
            height += lineSpacing;
        }
        if (printerSetting.isDisplayStaffName()) {
            height += lineSpacing;
        }
        if (printerSetting.isDisplayOrderNumber()) {
            height += lineSpacing;
        }
        if (printerSetting.isDisplayOrderTime()) {
            height += lineSpacing;
        }


        // draw company TAX Number
        if (!TextUtils.isEmpty(company.getTaxNumber())) {
            if (printerSetting.isDisplayTaxNumber()) {
                height += lineSpacing;
            }
        }
        // draw Remark
        if (!TextUtils.isEmpty(order.getReceiptNote())) {
            height += lineSpacing;
        }
        // draw TAX information in Order Table
        if (order.getTax1Amt() > 0) {
            height += lineSpacing;
        }
        if (order.getTax2Amt() > 0) {
            height += lineSpacing;
        }
        if (order.getTax3Amt() > 0) {
            height += lineSpacing;
        }
        if (order.getServiceAmt() > 0) {
            height += lineSpacing;
        }
        if (order.getGratuity() > 0) {
            height += lineSpacing;
        }
        if (order.getDiscountAmt() > 0) {
            height += lineSpacing;
        }

        // draw SubTotal
        if (order.getDiscountAmt() > 0 || order.getServiceAmt() > 0
                || !taxIncluded
                && (order.getTax1Amt() > 0 || order.getTax2Amt() > 0 || order.getTax3Amt() > 0
                || order.getGratuity() > 0)) {
            height += lineSpacing;
        }

        // draw the pay information for Order Payment in Order
        for (OrderPayment orderPay : orderPayments) {
            if (orderPay.getPaid() > 0) {
                height += lineSpacing;
            }
            if (orderPay.getChangeAmt() > 0) {
                height += lineSpacing;
            }

        }

        // extra line for the tax number
        if (!(company.getTaxNumber() == null || company.getTaxNumber().equals(""))) {
            height += lineSpacing;
        }
        //draw the Tip Rate
        if (printerSetting.isEnableTipGuide()) {
            // The tip guide needs two lines: its title and the row of three percentages.
            height += lineSpacing * 2;
        }

        //draw Split
        if (order.getSplitType() > 0) {
            height += 2 * lineSpacing;
        }

        //draw customer
        if (customer != null) {
            height += lineSpacing;
            if (!TextUtils.isEmpty(customer.getName())) {
                height += lineSpacing;
            }
            if (!TextUtils.isEmpty(customer.getAddress1())) {
                height += lineSpacing;
            }
            if (!TextUtils.isEmpty(customer.getAddress2()) || !TextUtils.isEmpty(customer.getZipCode())) {
                height += lineSpacing;
            }
            if (!TextUtils.isEmpty(customer.getTel())) {
                height += lineSpacing;
            }
            height += lineSpacing;
        } else if (!TextUtils.isEmpty(order.getCustomerName())) {
            // A customer name without a linked customer takes its name line plus the separator
            // row.
            height += 2 * lineSpacing;
        }

        // draw items
        StaticLayout layoutProductName;
        StaticLayout layoutDiscount;
        StaticLayout layoutModifier;
        for (OrderItem orderItem : items) {
            if (orderItem.getStatus() == 1) {
                if (!showVoidedItems) {
                    continue;
                }
            }
            String nameText;
            if (orderItem.getStatus() == 1) {
                nameText = orderItem.getItemName() + "(" + context.getString(R.string.lbVoid) + ")";
            } else {
                nameText = orderItem.getItemName();
            }
            //calculate the height of item
            layoutProductName = new StaticLayout(NumberUtil.formatNumber(orderItem.getQty(), 2) + " " + nameText, layoutPaint, paperWidth - leftX, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            height += layoutProductName.getHeight();
            // draw discount
            if (orderItem.getDiscountAmt() != 0 && orderItem.getStatus() != 1) {
                // Only the wrapped height of this text matters, measured at the indented width
                // used when the discount is drawn.
                String discountText = "\t-" + NumberFormatUtil.formatNumberWithLabel(currencyPosition, decimalPlaces, orderItem.getDiscountAmt(), currencySign) + ": " + orderItem.getDiscountName();
                layoutDiscount = new StaticLayout(discountText, layoutPaint, paperWidth - leftX - 16, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                height += layoutDiscount.getHeight();
            }
            //draw modifier
            List<OrderModifier> orderModifiers = orderItem.getOrderModifiers();
            if (orderModifiers != null && !orderModifiers.isEmpty()) {
                for (OrderModifier orderModifier : orderModifiers) {
                    // Each modifier row is measured at the indented width; the sign character used
                    // here does not change its height.
                    layoutModifier = new StaticLayout("+" + orderModifier.getQty()
                            + " " + orderModifier.getModifierName(), layoutPaint,
                            paperWidth - leftX - 16, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                    height += layoutModifier.getHeight();
                }
            }
        }

        //draw the bar code
        if (printerSetting.isDisplayBarCode()) {
            try {
                // The barcode encodes the order number at two thirds of the paper width and one
                // eighth of it in height, e.g. 384 x 72 on 576 px paper.
                barcodeBitmap = createBarcodeBitmap(order.getOrderNum(), BarcodeFormat.CODE_128, ((paperWidth) / 3) * 2, paperWidth / 8);
                if (barcodeBitmap != null) {
                    height += lineSpacing;
                    height += barcodeBitmap.getHeight();
                    height += lineSpacing;
                }
            } catch (WriterException e) {
                // An encoding failure is only logged; barcodeBitmap then stays as it was, and with
                // a null barcode no space is reserved.
                e.printStackTrace();
            }
        }

        //draw the bitmap
        this.bitmap = Bitmap.createBitmap(paperWidth, height,
                Bitmap.Config.ARGB_4444);
        this.canvas = new Canvas(this.bitmap);
        // A new ARGB bitmap starts fully transparent, so it is filled white before anything is
        // drawn.
        canvas.drawColor(Color.WHITE);

        // ----------------------- Draw dot -------------------------
        canvas.drawText(".", 0, height, textPaint);

    }

    /**
     * create a bitmap for a barcode
     */
    private static Bitmap createBarcodeBitmap(String barcodeData,
                                              BarcodeFormat barcodeFormat, int desiredWidth, int desiredHeight)
            throws WriterException {
        // Returns null when the data is null or the writer rejects the data with
        // IllegalArgumentException; callers must handle a null bitmap.
        Bitmap bitmap = null;

        if (barcodeData != null) {
            // Set the input encoding for the barcode data
            String encoding = null;
            for (int i = 0; i < barcodeData.length(); i++) {
                // Any character above 255 makes the data UTF-8 encoded through the CHARACTER_SET
                // hint; otherwise hints stay null and the writer uses its default character set.
                if (barcodeData.charAt(i) > 255) {
                    encoding = "UTF-8";
                    break;
                }
            }

            Map<EncodeHintType, Object> hints = null;
            if (encoding != null) {
                hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result;

            try {
                result = writer.encode(barcodeData, barcodeFormat, desiredWidth,
                        desiredHeight, hints);
            } catch (IllegalArgumentException illegalArgumentException) {
                return bitmap;
            }

            // Convert the BitMatrix into a set of pixels
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Pixels are stored row by row, so (x, y) sits at index y * width + x; a 384 x 72
                // matrix needs 27,648 ints.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = result.get(x, y) ? Color.BLACK
                            : Color.WHITE;
                }
            }

            // Create a bitmap from the list of pixels returned
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            // The stride equals the width because the array holds rows with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        return bitmap;
    }

}
