/*
 * Shows the kitchen and bar layout flags of a printer setting as a grid of checkboxes and writes
 * them back into that setting. showSettings copies five display flags into a key-to-flag map that
 * is handed to the grid adapter. fillSettingFromForm later reads the flags from that same map, so
 * the keys must match in both places. canProceed validates the form and then writes it back. In
 * dual-pane mode showSettings calls it to draw a preview at once.
 */
package com.dormevo.wnopos.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.PrinterSettingAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * This Fragment manages the kitchen and bar printer layout settings.
 *
 */
public final class KitchenBarLayoutFragment extends PrinterLayoutFragment {

    /**
     * Created fresh on each showSettings and read by fillSettingFromForm, so fillSettingFromForm
     * needs showSettings to have run first.
     */
    private Map<String, Boolean> checkedStates;
    private GridView layoutGrid;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.setTitle(getString(R.string.lbPrinterLayout));
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutGrid = (GridView) rootView.findViewById(R.id.gridLayout);
        // Receipt layouts show header and footer. This screen hides both and shows the name
        // section instead.
        rootView.findViewById(R.id.printHeaderLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.printFooterLayout).setVisibility(View.GONE);
        rootView.findViewById(R.id.nameLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public final void refreshData() {
        // Re-reads the setting into the grid, replacing any toggles held in the previous map.
        showSettings();
    }

    @Override
    public final void showSettings() {
        super.showSettings();

        checkedStates = new HashMap<>();
        // checkKeys and checkValues are parallel: index 2 pairs "prefDisplayOrderNumber" with
        // isDisplayOrderNumber(). "prefDisplayWaiterName" carries the staff-name flag and
        // "prefDisplayEnableSeparateItem" the print-separate flag.
        String[] checkKeys = {"prefDisplayTableName", "prefDisplayWaiterName",
                "prefDisplayOrderNumber", "prefDisplayOrderTime",
                "prefDisplayEnableSeparateItem"};
        Boolean[] checkValues = {
                printerSetting.isDisplayTableName(),
                printerSetting.isDisplayStaffName(),
                printerSetting.isDisplayOrderNumber(),
                printerSetting.isDisplayOrderTime(),
                printerSetting.isPrintSeparate()};
        checkedStates.put("prefDisplayTableName", printerSetting.isDisplayTableName());
        checkedStates.put("prefDisplayWaiterName", printerSetting.isDisplayStaffName());
        checkedStates.put("prefDisplayOrderNumber", printerSetting.isDisplayOrderNumber());
        checkedStates.put("prefDisplayOrderTime", printerSetting.isDisplayOrderTime());
        checkedStates.put("prefDisplayEnableSeparateItem", printerSetting.isPrintSeparate());
        // The adapter gets the labels, keys and initial values by index, plus the map that
        // fillSettingFromForm reads back.
        String[] names = resources.getStringArray(R.array.kitchenBarCheckBox);
        PrinterSettingAdapter adapter;
        adapter = new PrinterSettingAdapter(activity,
                printerSetting,
                names,
                checkValues,
                checkKeys,
                checkedStates);
        layoutGrid.setAdapter(adapter);

        // canProceed runs only in dual-pane mode. It writes the form back into printerSetting
        // before createPreviewBitmap draws from it.
        if (activity.isDualPane() && canProceed()) {
            //update preview right away
            Bitmap bitmap = createPreviewBitmap();
            activity.showBitmapPreview(bitmap);
        }
    }

    @Override
    public final boolean canProceed() {
        // When validation fails, printerSetting keeps its previous values and no preview is made.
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
        // The superclass fills its own fields first, then the five flags are copied from
        // checkedStates by key.
        super.fillSettingFromForm();
        printerSetting.setDisplayTableName(checkedStates.get("prefDisplayTableName"));
        printerSetting.setDisplayStaffName(checkedStates.get("prefDisplayWaiterName"));
        printerSetting.setDisplayOrderNumber(checkedStates.get("prefDisplayOrderNumber"));
        printerSetting.setDisplayOrderTime(checkedStates.get("prefDisplayOrderTime"));
        printerSetting.setPrintSeparate(checkedStates.get("prefDisplayEnableSeparateItem"));
    }
}
