/*
 * Template for receipt bitmaps. A subclass constructor calls configure, which derives page metrics
 * and paints from the printer setting and loads currency and date settings. render then switches
 * the app locale to the printer's language and calls measureHeight, which has to create the bitmap
 * and canvas. It then runs the three draw steps that share cursorY, and finally puts the previous
 * language back.
 */
package com.dormevo.wnopos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.util.AppPreferences;

abstract class ReceiptRenderer {

    protected Bitmap bitmap;
    protected Canvas canvas;
    protected Paint textPaint, titlePaint, rightPaint, dashPaint;
    protected TextPaint layoutPaint;
    protected int fontSize;
    protected int lineSpacing, itemLineSpacing;
    protected int leftX, rightX, centerX;
    protected int marginTop, marginRight, marginBottom, marginLeft;
    /**
     * Baseline y of the next row; it starts at 0 and each draw step adds spacing before drawing.
     */
    protected int cursorY;
    protected int paperWidth;
    protected float priceWidth;
    protected float sampleWidth;

    protected Company company;
    protected POSPrinterSetting printerSetting;
    protected AppPreferences langManager;
    protected Context context;
    protected int currencyPosition;
    protected String currencySign;
    protected String dateFormat;
    protected String timeFormat;
    protected int decimalPlaces;

    public Bitmap render() {
        // The current language is kept as an int and restored below as its decimal string.
        int orgLang = langManager.getLanguage();
        // set printer language
        String lang = printerSetting.getLang();
        langManager.setLang(lang);
        POSApp posApp=(POSApp)context.getApplicationContext();
        // Switching the locale before measuring makes every getString in the subclasses return
        // printer-language text for both passes.
        posApp.applyLocale();

        // Must run first, since it creates the bitmap and canvas the draw steps paint on.
        measureHeight();
        drawHeader();
        drawItems();
        drawFooter();

        // restore the original language
        langManager.setLang("" + orgLang);
        posApp.applyLocale();

        return bitmap;
    }

    protected abstract void drawHeader();

    protected abstract void drawItems();

    protected abstract void drawFooter();

    protected abstract void measureHeight();

    protected final void configure(Context context, POSPrinterSetting printerSetting) {
        this.context = context;
        paperWidth = printerSetting.getBitmapWidth();
        fontSize = printerSetting.getFontSize();

        // Setting margins are in steps of 8 px, e.g. a top margin of 2 becomes 16.
        marginTop = printerSetting.getMarginTop() * 8;
        marginBottom = printerSetting.getMarginBottom() * 8;
        marginLeft = printerSetting.getMarginLeft() * 8;
        marginRight = printerSetting.getMarginRight() * 8;
        leftX = marginLeft;
        rightX = paperWidth - marginRight;

        int w = paperWidth - marginLeft - marginRight;
        // Middle of the printable width, e.g. paperWidth 384 with margins 8 and 16 gives w 360 and
        // centerX 188.
        centerX = w / 2 + marginLeft;

        // Both row pitches are fontSize plus 6, e.g. 30 for a size 24 font.
        lineSpacing = fontSize + 6;
        itemLineSpacing = fontSize + 6;

        Typeface typeface = Typeface.create(Typeface.DEFAULT,
                Typeface.NORMAL);

        dashPaint = new Paint();
        dashPaint.setARGB(255, 0, 0, 0);
        // Dashes of 12 px with 4 px gaps, stroked 3 px wide.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{12, 4}, 0));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setTypeface(typeface);
        dashPaint.setStrokeWidth(3);

        textPaint = new Paint();
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setShader(null);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(fontSize);
        textPaint.setTypeface(typeface);

        titlePaint = new Paint();
        titlePaint.setFilterBitmap(true);
        titlePaint.setAntiAlias(true);
        titlePaint.setDither(true);
        titlePaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        titlePaint.setShader(null);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(fontSize + 4);
        titlePaint.setTypeface(typeface);

        rightPaint = new Paint();
        rightPaint.setTypeface(typeface);
        rightPaint.setFilterBitmap(true);
        rightPaint.setAntiAlias(true);
        rightPaint.setDither(true);
        rightPaint.setFlags(Paint.SUBPIXEL_TEXT_FLAG);
        rightPaint.setShader(null);
        rightPaint.setTextAlign(Paint.Align.RIGHT);
        rightPaint.setTextSize(fontSize);
        rightPaint.setTypeface(typeface);

        // The copy takes textPaint's state as it is now, so later size changes on textPaint do not
        // alter how StaticLayouts wrap.
        layoutPaint = new TextPaint(textPaint);
        sampleWidth = textPaint.measureText("99 ");
        priceWidth = rightPaint.measureText(" $$9999.99");
        this.printerSetting = printerSetting;

        POSApp posApp=(POSApp)context.getApplicationContext();
        company = posApp.getCompany();
        currencySign = company.getCurrencySign();
        decimalPlaces = company.getDecimalPlace();
        currencyPosition = company.getCurrencyPosition();

        // Each renderer gets its own AppPreferences, which render also uses to switch the
        // language.
        langManager = new AppPreferences(context);
        dateFormat = langManager.getDateFormat();
        timeFormat = langManager.getTimeFormat();

    }
}
