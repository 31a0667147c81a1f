/*
 * Draws a sales report onto a white bitmap for a receipt printer. It draws the shop header lines,
 * the tax number, a starred title and the date range. Then comes one block per report with its
 * name and item rows, closed by the report date and the employee. Drawing uses the inherited
 * canvas, paints, sizes and cursorY, advancing cursorY by lineSpacing per row. measureHeight sizes
 * the bitmap from its own row count, which must match the rows drawItems adds, or text is cut off
 * or blank space is left at the bottom.
 */
package com.dormevo.wnopos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.bean.ReportItem;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;

import java.util.List;
import java.util.Scanner;

/**
 * Utility to generate report receipt.
 */
public final class ReportReceipt extends ReceiptRenderer {

    private Context reportContext;
    private List<Report> reports;
    private String header;
    private String title;
    private String employee;
    private String dateFrom;
    private String dateTo;
    private String date;

    /**
     * Render receipt.
     */
    public static Bitmap render(Context context, POSPrinterSetting printerSetting,
            List<Report> list, String title, String from, String to, String date,
            String employee) {
        ReportReceipt o = new ReportReceipt(context, printerSetting, list, title, from, to, date,
                employee);
        // Builds a one-off instance and returns the bitmap from the inherited render.
        return o.render();
    }

    private ReportReceipt(Context context, POSPrinterSetting printerSetting,
                          List<Report> list, String title, String from, String to, String date,
                          String employee) {
        this.reportContext = context;
        this.reports = list;
        this.employee = employee;
        this.dateFrom = from;
        this.dateTo = to;
        this.date = date;
        // The title is wrapped in asterisks here, e.g. "Sales" becomes "*** Sales ***".
        this.title = "*** " + title + " ***";
        // The header comes from the printer setting; null means no header rows are drawn or
        // counted.
        this.header = printerSetting.getHeader();
        this.configure(context, printerSetting);
    }

    @Override
    protected final void drawHeader() {
        // The header area is only a top margin; the shop header lines are drawn inside drawItems.
        cursorY += marginTop;
    }

    @Override
    public final void drawItems() {
        // header lines
        if (header != null) {
            titlePaint.setTextSize(fontSize);
            // Each line of the header text becomes its own centered row, so "Line1\nLine2" gives
            // two rows.
            Scanner sc = new Scanner(header);

            while (sc.hasNextLine()) {
                cursorY += lineSpacing;
                canvas.drawText(sc.nextLine(), centerX, cursorY, titlePaint);
            }
            sc.close();
        }
        // company tax number
        if (!TextUtils.isEmpty(company.getTaxNumber())) {
            cursorY += lineSpacing;
            canvas.drawText(company.getTaxNumber(), centerX, cursorY, titlePaint);
        }

        // blank line
        cursorY += lineSpacing;
        // These two steps give one blank row and the row the title sits on; the title adds no step
        // of its own.
        cursorY += lineSpacing;

        // receipt title
        canvas.drawText(title, centerX, cursorY, titlePaint);
        titlePaint.setTextSize(fontSize);

        // from date
        if (!TextUtils.isEmpty(dateFrom)) {
            cursorY += lineSpacing;
            String from = context.getString(R.string.rpFrom) + " ";
            from += DateUtil.formatDateTime(dateFrom, dateFormat, timeFormat);
            canvas.drawText(from, centerX, cursorY, titlePaint);
        }

        // to date
        if (!TextUtils.isEmpty(dateTo)) {
            cursorY += lineSpacing;
            String from = context.getString(R.string.rpTo) + " ";
            from += DateUtil.formatDateTime(dateTo, dateFormat, timeFormat);
            canvas.drawText(from, centerX, cursorY, titlePaint);
        }

        // Report names use a font 4 points larger. Item rows use textPaint and rightPaint, so only
        // the centered lines change size.
        titlePaint.setTextSize(fontSize + 4);
        String value = null;
        for (Report r : reports) {
            cursorY += lineSpacing;
            // The separator sits between the previous row and this one: with lineSpacing 30 it is
            // drawn at cursorY minus 9 (30/2 is 15, plus 6).
            canvas.drawLine(leftX, cursorY - lineSpacing / 2 + 6,
                    rightX, cursorY - lineSpacing / 2 + 6, dashPaint);

            if (!TextUtils.isEmpty(r.getName())) {
                cursorY += lineSpacing;
                canvas.drawText(r.getName(), centerX, cursorY, titlePaint);
            }

            for (ReportItem ri : r.getReportItems()) {

                // The value column depends on the report id. 19 shows "percent% amount" and 1
                // shows "percent% count". 16 shows a count for item id 1 and an amount otherwise.
                // 22 shows a count. 10, 2, 14 and 12 show an amount. 13 shows an amount, or
                // nothing for item id -1. Any other id shows "count amount". Report 16 is caught
                // by its own branch before the shared amount branch.
                int reportId = r.getId();
                if (ri != null && !TextUtils.isEmpty(ri.getName())) {
                    cursorY += lineSpacing;
                    canvas.drawText(ri.getName(), leftX, cursorY, textPaint);

                    // the value column depends on the report type
                    if (reportId == 19) {
                        value = NumberFormatUtil.formatNumberWithLabel(
                                currencyPosition, decimalPlaces, ri.getAmount(), currencySign);
                        value = ri.getPercentage() + "% " + value;
                    } else if (reportId == 1) {
                        value = ri.getPercentage() + "% " + NumberUtil.formatCount(ri.getCount());
                    } else if (reportId == 16) {
                        if (ri.getId() == 1) {
                            value = NumberUtil.formatCount(ri.getCount());
                        } else {
                            value = NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                                    decimalPlaces, ri.getAmount(), currencySign);
                        }
                    } else if (reportId == 22) {
                        value = NumberUtil.formatCount(ri.getCount());
                    } else if (reportId == 10
                            || reportId == 2
                            || reportId == 16
                            || reportId == 14
                            || reportId == 12) {
                        value = NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                                decimalPlaces, ri.getAmount(), currencySign);
                    } else if (reportId == 13) {
                        if (ri.getId() == -1) {
                            value = "";
                        } else {
                            value = NumberFormatUtil.formatNumberWithLabel(currencyPosition,
                                    decimalPlaces, ri.getAmount(), currencySign);
                        }
                    } else {
                        value = NumberUtil.formatCount(ri.getCount()) + " " + NumberFormatUtil
                                .formatNumberWithLabel(currencyPosition, decimalPlaces,
                                        ri.getAmount(), currencySign);
                    }

                    canvas.drawText(value, rightX, cursorY, rightPaint);
                } else if (reportId == 13
                        && ri == null) {

                    // For report 13 a null item still takes one blank row, matching the count in
                    // measureHeight.
                    cursorY += lineSpacing;
                    canvas.drawText("", rightX, cursorY, rightPaint);

                }
            }
            if (r.getReportItems().isEmpty()) {
                // A report with no items gets one centered "empty" row at the normal size. The
                // larger size is then restored for the next report name.
                titlePaint.setTextSize(fontSize);
                cursorY += lineSpacing;
                String value2 = context.getString(R.string.empty);
                canvas.drawText(value2, centerX, cursorY, titlePaint);
                titlePaint.setTextSize(fontSize + 4);
            }
        }
        // Closing separator, then the report date row. Together with the two blank steps above
        // they form the four fixed rows in measureHeight.
        cursorY += lineSpacing;
        canvas.drawLine(leftX, cursorY - lineSpacing / 2 + 6,
                rightX, cursorY - lineSpacing / 2 + 6, dashPaint);

        cursorY += lineSpacing;
        titlePaint.setTextSize(fontSize);
        String value3 = context.getString(R.string.lbDateM) + " ";
        value3 += DateUtil.formatDateTime(date, dateFormat, timeFormat);
        canvas.drawText(value3, centerX, cursorY, titlePaint);
        // employee
        if (!TextUtils.isEmpty(employee)) {
            cursorY += lineSpacing;
            String from = context.getString(R.string.lbEmployeeM) + " ";
            from += employee;
            canvas.drawText(from, centerX, cursorY, titlePaint);
        }
    }

    @Override
    protected final void drawFooter() {
        cursorY += marginBottom;
    }

    @Override
    protected final void measureHeight() {
        int count = 0;
        // Worked count: header "A\nB", no tax number, both dates, no employee and one named report
        // with two named items give 4 + 2 + 2 + (1 + 1 + 2) = 12 rows of lineSpacing, plus top and
        // bottom margins.
        count += lineSpacing * 4;
        count += marginTop;
        count += marginBottom;
        if (!TextUtils.isEmpty(dateFrom)) {
            count += lineSpacing;
        }
        if (!TextUtils.isEmpty(dateTo)) {
            count += lineSpacing;
        }
        if (!TextUtils.isEmpty(employee)) {
            count += lineSpacing;
        }
        if (header != null) {
            Scanner sc = new Scanner(header);
            while (sc.hasNextLine()) {
                sc.nextLine();
                count += lineSpacing;
            }
            sc.close();
        }
        if (!TextUtils.isEmpty(company.getTaxNumber())) {
            count += lineSpacing;
        }

        for (Report r : reports) {
            count += lineSpacing;
            if (!TextUtils.isEmpty(r.getName())) {
                count += lineSpacing;
            }
            for (ReportItem ri : r.getReportItems()) {
                if (ri != null && !TextUtils.isEmpty(ri.getName())) {
                    count += lineSpacing;
                } else if (r.getId() == 13
                        && ri == null) {
                    count += lineSpacing;
                }
            }
            if (r.getReportItems().isEmpty()) {
                count += lineSpacing;
            }
        }
        // The height is exactly the counted total. RGB_565 has no alpha, and the canvas is filled
        // with -1, which as an ARGB int is opaque white.
        bitmap = Bitmap.createBitmap(paperWidth, count, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(-1);
        canvas.drawText(".", 0, count, textPaint);
    }

}
