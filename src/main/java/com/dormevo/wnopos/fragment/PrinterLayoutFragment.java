/*
 * Base class for a printer settings screen. It loads one printer's setting and shows it in a form,
 * where plus and minus buttons adjust numbers and a dialog picks the language. The user can then
 * preview the setting or save it. onCreate reads printerId from the arguments. onActivityCreated
 * fetches the facade, builds a sample order for previews and starts PrinterSettingLoader, which
 * stores printerSetting and calls the subclass's refreshData. Preview and save each run only when
 * the subclass's canProceed returns true. The helper callbacks in this package reach activity,
 * service, printerSetting and languageEdit directly.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dormevo.product.c.SingleChoiceDialog;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.PrinterActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.facade.PrinterSettingFacade;
import com.dormevo.wnopos.receipt.KitchenReceiptRenderer;
import com.dormevo.wnopos.receipt.ReceiptBitmap;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.EditTextCounter;
import com.dormevo.wnopos.util.SampleData;

import java.util.List;

/**
 * printer layout settings fragment.
 */
public abstract class PrinterLayoutFragment extends Fragment implements
        View.OnClickListener {

    protected Resources resources;

    protected View rootView;
    protected PrinterActivity activity;

    private TextView previewBtn;
    private TextView saveBtn;

    // print fields
    EditText languageEdit;
    private EditText printNameView, fontSizeEdit, printerNumEdit, marginTopEdit, marginBottomEdit,
            marginLeftEdit, marginRightEdit;
    private ImageButton fontAddBtn, printerNumAddBtn, marginTopAddBtn, marginBottomAddBtn,
            marginLeftAddBtn, marginRightAddBtn;
    private ImageButton fontSubtractBtn, printerNumSubtractBtn,
            marginTopSubtractBtn, marginBottomSubtractBtn,
            marginLeftSubtractBtn, marginRightSubtractBtn;

    /**
     * Sample order built in onActivityCreated, used only as preview content.
     */
    protected Order order;
    protected List<OrderItem> orderItems;
    /**
     * Chooses which setting is loaded and which renderer draws the preview.
     */
    protected int printerId;
    /**
     * Null until the loader stores the loaded copy. showSettings, the language dialog, preview and
     * save all work on this one object.
     */
    protected POSPrinterSetting printerSetting;
    protected AppPreferences helper;
    protected PrinterSettingFacade service;
 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity stored in onAttach, which runs before onCreate.
        activity.setTitle(getString(R.string.prefReceiptLayoutTitle));
        helper =
                new AppPreferences(
                        activity);
        resources = this.getResources();
        // The arguments must be present. A missing printerId key gives 0.
        printerId = getArguments().getInt("printerId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(
                R.layout.fragment_printer_layout, container,
                false);
        // printer setting
        printNameView = (EditText) rootView
                .findViewById(R.id.printName);
        fontSizeEdit = (EditText) rootView
                .findViewById(R.id.printFontSize);
        printerNumEdit = (EditText) rootView
                .findViewById(R.id.printerNum);
        marginTopEdit = (EditText) rootView
                .findViewById(R.id.etMarginTop);
        marginBottomEdit = (EditText) rootView
                .findViewById(R.id.etMarginBottom);
        marginLeftEdit = (EditText) rootView
                .findViewById(R.id.etMarginLeft);
        marginRightEdit = (EditText) rootView
                .findViewById(R.id.etMarginRight);

        fontAddBtn = (ImageButton) rootView.findViewById(R.id.fontAdd);
        fontSubtractBtn = (ImageButton) rootView
                .findViewById(R.id.fontSubtract);
        printerNumAddBtn = (ImageButton) rootView
                .findViewById(R.id.printerNumAdd);
        printerNumSubtractBtn = (ImageButton) rootView
                .findViewById(R.id.printerNumSubtract);
        marginTopAddBtn = (ImageButton) rootView
                .findViewById(R.id.marginTopAdd);
        marginTopSubtractBtn = (ImageButton) rootView
                .findViewById(R.id.marginTopSubtract);
        marginBottomAddBtn = (ImageButton) rootView
                .findViewById(R.id.marginBottomAdd);
        marginBottomSubtractBtn = (ImageButton) rootView
                .findViewById(R.id.marginBottomSubtract);
        marginLeftAddBtn = (ImageButton) rootView
                .findViewById(R.id.marginLeftAdd);
        marginLeftSubtractBtn = (ImageButton) rootView
                .findViewById(R.id.marginLeftSubtract);
        marginRightAddBtn = (ImageButton) rootView
                .findViewById(R.id.marginRightAdd);
        marginRightSubtractBtn = (ImageButton) rootView
                .findViewById(R.id.marginRightSubtract);

        // print receipt layout
        languageEdit = (EditText) rootView.findViewById(R.id.etLanguage);
        // Every clickable control, including the language field, goes through onClick and is told
        // apart by view id.
        languageEdit.setOnClickListener(this);
        fontAddBtn.setOnClickListener(this);
        fontSubtractBtn.setOnClickListener(this);
        printerNumAddBtn.setOnClickListener(this);
        printerNumSubtractBtn.setOnClickListener(this);
        marginTopAddBtn.setOnClickListener(this);
        marginTopSubtractBtn.setOnClickListener(this);
        marginBottomAddBtn.setOnClickListener(this);
        marginBottomSubtractBtn.setOnClickListener(this);
        marginLeftAddBtn.setOnClickListener(this);
        marginLeftSubtractBtn.setOnClickListener(this);
        marginRightAddBtn.setOnClickListener(this);
        marginRightSubtractBtn.setOnClickListener(this);

        // button
        previewBtn = (TextView) rootView.findViewById(R.id.btnPreview);
        previewBtn.setOnClickListener(this);
        saveBtn = (TextView) rootView.findViewById(R.id.btnSave);
        saveBtn.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        service = activity.getPrinterHelper();
        // Previews always draw this sample data, never a real order.
        order = SampleData.createSampleOrder(activity);
        orderItems = order.getOrderItems();
        // Loads only when this instance holds no setting yet. If the view is rebuilt on the same
        // instance, the setting it already holds is kept instead of reloaded.
        if (printerSetting == null) {
            ProgressDialogTask loadTask =
                    new ProgressDialogTask(
                            new PrinterSettingLoader(this, printerId),
                            activity, (byte) 0);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    null);
        }

    }

    /**
     * refresh data in fragment.
     */
    public abstract void refreshData();

    /**
     * Copies printerSetting into the form. printerSetting must already be loaded, or these calls
     * throw.
     */
    public void showSettings() {

        // print option
        printNameView.setText(printerSetting.getPrinterName());
        fontSizeEdit.setText(printerSetting.getFontSize() + "");
        printerNumEdit.setText(printerSetting.getPrintNum() + "");
        marginTopEdit.setText(printerSetting.getMarginTop() + "");
        marginBottomEdit.setText(printerSetting.getMarginBottom() + "");
        marginLeftEdit.setText(printerSetting.getMarginLeft() + "");
        marginRightEdit.setText(printerSetting.getMarginRight() + "");

        String[] langLabelArray =
                activity.getResources().getStringArray(R.array.lang);
        String[] langValueArray =
                activity.getResources().getStringArray(R.array.langValue);
        String lang = printerSetting.getLang();
        // Finds the stored language among the values. With no match, including a null language,
        // index 0 is used and the first label is shown. Example: if lang equals the third entry of
        // langValue, the third entry of lang is displayed.
        int selectPos = 0;
        for (int i = 0; i < langValueArray.length; i++) {
            if (langValueArray[i].equals(lang)) {
                selectPos = i;
                break;
            }
        }
        languageEdit.setText(langLabelArray[selectPos]);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored before onCreate runs, which reads it for the title and the preferences helper.
        this.activity = (PrinterActivity) activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btnSave:
            if (canProceed()) {
                // The saver sends printerSetting as it stands when its work runs, so only values
                // already written into that object are saved.
                ProgressDialogTask saveTask =
                        new ProgressDialogTask(
                                new PrinterSettingSaver(this), activity, (byte) 0);
                saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        null);
            }
            break;
        case R.id.btnPreview:
            if (canProceed()) {
                Bitmap bitmap = createPreviewBitmap();
                // The bitmap is only handed to the activity for display; nothing is sent to the
                // service here.
                activity.showBitmapPreview(bitmap);
            }
            break;

        case R.id.etLanguage:
            // The same lookup as in showSettings picks the row checked at first. The listener then
            // writes the chosen value into printerSetting and its label into languageEdit.
            String lang = printerSetting.getLang();

            final String[] langLabelArray =
                    activity.getResources().getStringArray(R.array.lang);
            final String[] langValueArray =
                    activity.getResources().getStringArray(R.array.langValue);

            int selectPos = 0;
            for (int i = 0; i < langValueArray.length; i++) {
                if (langValueArray[i].equals(lang)) {
                    selectPos = i;
                    break;
                }
            }

            SingleChoiceDialog dialog =
                    new SingleChoiceDialog(
                            activity, 
                            langLabelArray, selectPos);
            dialog.setTitle(R.string.prefLangTitle);
            dialog.setResultListener(new LanguageSelectListener(this,
                    langValueArray, langLabelArray));
            dialog.show();

            break;
        // print receipt layout
        case R.id.fontAdd:
            // Each plus or minus button passes its own field to EditTextCounter with the same
            // argument, 2. The field's text is what fillSettingFromForm parses later.
            EditTextCounter.increment(fontSizeEdit, 2);
            break;
        case R.id.fontSubtract:
            EditTextCounter.decrement(fontSizeEdit, 2);
            break;
        case R.id.printerNumAdd:
            EditTextCounter.increment(printerNumEdit, 2);
            break;
        case R.id.printerNumSubtract:
            EditTextCounter.decrement(printerNumEdit, 2);
            break;
        case R.id.marginTopAdd:
            EditTextCounter.increment(marginTopEdit, 2);
            break;
        case R.id.marginTopSubtract:
            EditTextCounter.decrement(marginTopEdit, 2);
            break;
        case R.id.marginBottomAdd:
            EditTextCounter.increment(marginBottomEdit, 2);
            break;
        case R.id.marginBottomSubtract:
            EditTextCounter.decrement(marginBottomEdit, 2);
            break;
        case R.id.marginLeftAdd:
            EditTextCounter.increment(marginLeftEdit, 2);
            break;
        case R.id.marginLeftSubtract:
            EditTextCounter.decrement(marginLeftEdit, 2);
            break;
        case R.id.marginRightAdd:
            EditTextCounter.increment(marginRightEdit, 2);
            break;
        case R.id.marginRightSubtract:
            EditTextCounter.decrement(marginRightEdit, 2);
            break;

        default:
            break;
        }
    }

   

    /**
     * Checks the name, font size and print count in that order and stops at the first failure,
     * which gets an error message and focus. A field that passes has its error cleared. Margins
     * are not checked. Returns true only when all three pass.
     */
    protected boolean validateInput() {

        boolean valid = false;
        String textValue;

        // validate name
        textValue = printNameView.getText().toString();
        if (TextUtils.isEmpty(textValue)) {
            printNameView.setError(getString(R.string.errorEmpty));
            printNameView.requestFocus();
            return valid;
        }
        printNameView.setError(null);

        textValue = fontSizeEdit.getText().toString();
        if (textValue.equals("")) {
            fontSizeEdit.setError(getString(R.string.errorEmpty));
            fontSizeEdit.requestFocus();
            return valid;
        }
        fontSizeEdit.setError(null);

        textValue = printerNumEdit.getText().toString();
        if (TextUtils.isEmpty(textValue)) {
            printerNumEdit.setError(getString(R.string.errorEmpty));
            printerNumEdit.requestFocus();
            return valid;
        } else {
            // Example: 0 shows errorZero and 11 shows errorTen, while any value from 1 to 10
            // passes.
            int printerNum = Integer.valueOf(textValue);
            if (printerNum == 0) {
                printerNumEdit.setError(getString(R.string.errorZero));
                printerNumEdit.requestFocus();
                return valid;
            } else if (printerNum > 10) {
                printerNumEdit.setError(getString(R.string.errorTen));
                printerNumEdit.requestFocus();
                return valid;
            }
        }
        printerNumEdit.setError(null);

        valid = true;
        return valid;
    }

    /**
     * Writes the form into printerSetting in place, so preview and save both change the held
     * object. Font size and print count go through Integer.parseInt. Margins go through
     * NumberUtil.parseInt.
     */
    protected void fillSettingFromForm() {
        printerSetting.setPrinterName(printNameView.getText().toString());
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, so these two
        // fields must hold digits by the time this runs.
        printerSetting.setFontSize(Integer.parseInt(fontSizeEdit.getText()
                .toString()));
        printerSetting.setPrintNum(Integer.parseInt(printerNumEdit.getText()
                .toString()));

        String marginTopString = marginTopEdit.getText().toString();
        String marginBottomString = marginBottomEdit.getText().toString();
        String marginLeftString = marginLeftEdit.getText().toString();
        String marginRightString = marginRightEdit.getText().toString();
        printerSetting.setMarginTop(NumberUtil.parseInt(marginTopString));
        printerSetting.setMarginBottom(NumberUtil.parseInt(marginBottomString));
        printerSetting.setMarginLeft(NumberUtil.parseInt(marginLeftString));
        printerSetting.setMarginRight(NumberUtil.parseInt(marginRightString));
    }

    /**
     * Renders the sample order with the form's current values. The renderer depends only on
     * printerId: for example, 21 is drawn by KitchenReceiptRenderer.
     */
    public Bitmap createPreviewBitmap() {
        fillSettingFromForm();

        // printers 11, 12 and 13 use the receipt layout, the others the kitchen layout
        if (printerId == 11
                || printerId == 12
                || printerId == 13) {
            return ReceiptBitmap.createReceipt(activity, order, orderItems,
                    printerSetting, false);
        } else {
            return KitchenReceiptRenderer.render(activity, order,
                    orderItems, printerSetting);
        }
    }

    /**
     * validate if proceed.
     * @return boolean
     */
    public abstract boolean canProceed();
}
