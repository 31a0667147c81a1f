/*
 * Shows the receipt layout of a printer setting, with header and footer text plus seven display
 * flags in a checkbox grid, and writes them back into the setting. showSettings fills the text
 * fields and builds a key-to-flag map that is handed to the grid adapter. fillSettingFromForm
 * later copies the texts and reads every flag back from that map by the same keys. canProceed
 * validates and then writes back. In dual-pane mode showSettings uses it to draw a preview at
 * once.
 */
package com.dormevo.wnopos.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.PrinterSettingAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * This Fragment manages the receipt printer layout settings.
 *
 */
public final class ReceiptLayoutFragment extends PrinterLayoutFragment implements View.OnClickListener {

    /**
     * Parallel arrays, rebuilt on each showSettings: the key at an index names the flag whose
     * initial value sits at the same index.
     */
    private String[] checkKeys;
    private Boolean[] checkValues;
    private Map<String, Boolean> checkedStates;
    private GridView checkGrid;
    private EditText headerText;
    private EditText footerText;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setTitle(getString(R.string.lbPrinterLayout));
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headerText = (EditText) rootView.findViewById(R.id.printHeader);
        footerText = (EditText) rootView.findViewById(R.id.printFooter);
        checkGrid = (GridView) rootView.findViewById(R.id.gridLayout);
        // Receipts show the header and footer sections, which the kitchen and bar screen hides.
        rootView.findViewById(R.id.printHeaderLayout).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.printFooterLayout).setVisibility(View.VISIBLE);

    }

    @Override
    public final void refreshData() {
        // Re-reads the setting, replacing unsaved edits in the fields and the grid.
        showSettings();
    }

    @Override
    public final void showSettings() {
        super.showSettings();
        headerText.setText(printerSetting.getHeader());
        footerText.setText(printerSetting.getFooter());

        checkedStates = new HashMap<>();
        // The adapter pairs keys and values by index, and the tip flag is index 5 in both arrays.
        // It is put into the map second, but map order does not matter because lookups go by key.
        checkKeys = new String[]{"prefDisplayTableName", "prefDisplayWaiterName",
                "prefDisplayOrderNumber", "prefDisplayOrderTime", "prefDisplayTaxNumber",
                "prefDisplayEnableTip", "prefDisplayBarCode"};
        checkedStates.put("prefDisplayTableName", printerSetting.isDisplayTableName());
        checkedStates.put("prefDisplayEnableTip", printerSetting.isEnableTipGuide());
        checkedStates.put("prefDisplayWaiterName", printerSetting.isDisplayStaffName());
        checkedStates.put("prefDisplayOrderNumber", printerSetting.isDisplayOrderNumber());
        checkedStates.put("prefDisplayOrderTime", printerSetting.isDisplayOrderTime());
        checkedStates.put("prefDisplayTaxNumber", printerSetting.isDisplayTaxNumber());
        checkedStates.put("prefDisplayBarCode", printerSetting.isDisplayBarCode());
        checkValues = new Boolean[]{
                printerSetting.isDisplayTableName(),
                printerSetting.isDisplayStaffName(),
                printerSetting.isDisplayOrderNumber(),
                printerSetting.isDisplayOrderTime(),
                printerSetting.isDisplayTaxNumber(),
                printerSetting.isEnableTipGuide(),
                printerSetting.isDisplayBarCode()};

        // Labels from receiptCheckBox go to the adapter with the keys, the initial values and the
        // map shared with fillSettingFromForm.
        String[] names = resources.getStringArray(R.array.receiptCheckBox);
        PrinterSettingAdapter adapter = new PrinterSettingAdapter(activity,
                printerSetting,
                names,
                checkValues,
                checkKeys,
                checkedStates);
        checkGrid.setAdapter(adapter);

        // canProceed runs only in dual-pane mode. It writes the fields back into printerSetting so
        // that createPreviewBitmap draws the current form.
        if (activity.isDualPane() && canProceed()) {
            //update preview right away
            Bitmap bitmap = createPreviewBitmap();
            activity.showBitmapPreview(bitmap);
        }
    }

    @Override
    public final boolean canProceed() {
        // On failed validation printerSetting is left untouched and false is returned.
        if (validateInput()) {
            // update settings before take the preview
            fillSettingFromForm();
            return (true);
        } else {
            return (false);
        }
    }

    @Override
    protected final void fillSettingFromForm() {
        super.fillSettingFromForm();
        // The texts are stored as typed, including an empty string for an empty field.
        printerSetting.setHeader(headerText.getText().toString());
        printerSetting.setFooter(footerText.getText().toString());
        // A key here spelled differently from the one put in showSettings would read null.
        printerSetting.setDisplayTableName(checkedStates.get("prefDisplayTableName"));
        printerSetting.setEnableTipGuide(checkedStates.get("prefDisplayEnableTip"));
        printerSetting.setDisplayStaffName(checkedStates.get("prefDisplayWaiterName"));
        printerSetting.setDisplayOrderNumber(checkedStates.get("prefDisplayOrderNumber"));
        printerSetting.setDisplayOrderTime(checkedStates.get("prefDisplayOrderTime"));
        printerSetting.setDisplayTaxNumber(checkedStates.get("prefDisplayTaxNumber"));
        printerSetting.setDisplayBarCode(checkedStates.get("prefDisplayBarCode"));
    }
}
