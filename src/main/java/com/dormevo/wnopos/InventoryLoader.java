/*
 * Loads the inventory data from the activity's dbHelper. On status 1 it unpacks the InventoryDTO
 * into seven activity fields: categories, locations, vendors, dish categories, modifier groups,
 * the analysis list and inventory items. Other statuses leave those fields unchanged and either
 * open login with a toast or show a server error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.InventoryDTO;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class InventoryLoader implements TaskCallback {
    private Map<String, Object> response;
    final InventoryActivity activity;

    private InventoryLoader(InventoryActivity inventoryActivity) {
        this.activity = inventoryActivity;
    }

    InventoryLoader(InventoryActivity inventoryActivity, byte b) {
        this(inventoryActivity);
    }

    @Override
    public final void doWork() {
        // No view is refreshed here; the new lists only land in activity fields.
        this.response = this.activity.dbHelper.listInventoryItems();
    }

    @Override
    public final void onWorkFinished() {
        String serviceStatus = (String) this.response.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // All seven lists come from the one DTO returned by listInventoryItems, so they
            // describe the same load.
            InventoryDTO inventoryDTO = (InventoryDTO) this.response.get("serviceData");
            this.activity.categories = inventoryDTO.getCategroys();
            this.activity.locations = inventoryDTO.getLocations();
            this.activity.vendors = inventoryDTO.getVendors();
            this.activity.dishCategories = inventoryDTO.getDishCate();
            this.activity.modifierGroups = inventoryDTO.getModifierGroups();
            this.activity.analysisList = inventoryDTO.getAnalysis();
            this.activity.inventoryItems = inventoryDTO.getItems();
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // session no longer valid
            IntentHelper.openLogin(this.activity);
            Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
