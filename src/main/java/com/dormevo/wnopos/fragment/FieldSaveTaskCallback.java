/*
 * Performs the add, update or delete of a category or location, as chosen by the fragment's
 * lookupMode and type, and then applies the service's answer to CategoryLocationFragment. doWork
 * calls the inventory service and keeps the returned map. onWorkFinished reads the map's
 * "serviceStatus" and "serviceData" entries. On success the new field list replaces the fragment's
 * items, the adapter's items and the activity's category or location list. Updates and deletes
 * also push fresh analysis rows and inventory items to the activity, while other statuses show a
 * message or open the login screen.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.Map;

final class FieldSaveTaskCallback implements TaskCallback {

    final CategoryLocationFragment owner;

    /**
     * Filled by doWork and read by onWorkFinished.
     */
    private Map<String, Object> result;

    private Field target;

    public FieldSaveTaskCallback(CategoryLocationFragment owner,
            Field field) {

        this.owner = owner;
        this.target = field;

    }

    @Override
    public void doWork() {
        // Mode 1 adds by name, 2 updates the whole Field and 3 deletes by id. Type 1 picks the
        // category call and any other type picks the location call.
        switch (owner.lookupMode) {
            case 1:
                if (owner.type == 1) {
                    result = owner.inventoryService
                            .addCategory(target.getName());
                    break;
                }
                result = owner.inventoryService
                        .addLocation(target.getName());
                break;
            case 2:
                if (owner.type == 1) {
                    result = owner.inventoryService
                            .updateCategory(target);
                    break;
                }
                result = owner.inventoryService
                        .updateLocation(target);
                break;
            case 3:
                if (owner.type == 1) {
                    result = owner.inventoryService.deleteCategory(
                            target.getId());
                    break;
                }
                result = owner.inventoryService.deleteLocation(
                        target.getId());
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        // "1" means success. "10" and "11" open the login screen with a message. "9" and any other
        // value each show a server error message.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // An add returns the field list directly. Updates and deletes return an
            // InventoryAnalysisDTO that also carries refreshed analysis rows and inventory items.
            if (owner.lookupMode == 1) {
                owner.items = (ArrayList<Field>) result.get("serviceData");
            } else {

                InventoryAnalysisDTO dto =
                        (InventoryAnalysisDTO) result.get("serviceData");
                owner.items = (ArrayList<Field>) dto.getFields();
                owner.activity.setAnalysisList(dto.getAnalysis());
                owner.activity.setInventoryItems(dto.getItems());
            }
            // The tip is set both ways here because a save can empty a list or refill an empty
            // one.
            if (owner.items == null || owner.items.size() == 0) {
                owner.tipView.setVisibility(View.VISIBLE);
            } else {
                owner.tipView.setVisibility(View.GONE);
            }
            // The dialog closes only on success; every failure branch leaves it open.
            owner.editDialog.dismiss();
            // CategoryLocationAdapter reads owner.items, so the adapter's items and the fragment's
            // field must get the same list before the redraw.
            owner.adapter.setItems(owner.items);
            owner.adapter.notifyDataSetChanged();
            // Writes the saved list back to the activity as categories or locations, matching the
            // type that was edited.
            if (owner.type == 1) {
                owner.activity.setCategories(owner.items);
            } else {
                owner.activity.setLocations(owner.items);
            }

        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(owner.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }

    }

}
