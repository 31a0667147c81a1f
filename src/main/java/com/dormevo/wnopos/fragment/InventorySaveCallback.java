/*
 * Task body for the edit fragment: doWork calls the facade's update, save or delete according to
 * the fragment's mode and keeps the returned map, and onWorkFinished reads that map's
 * "serviceStatus" to report the outcome. On status "1", the activity's analysis and item lists are
 * replaced from the returned InventoryAnalysisDTO and the editor is closed.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryAnalysisDTO;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class InventorySaveCallback implements TaskCallback {
    private Map<String, Object> result;
    final InventoryItemEditFragment2 fragment;

    private InventorySaveCallback(InventoryItemEditFragment2 itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    /**
     * The byte flag is ignored and only selects this constructor.
     */
    InventorySaveCallback(InventoryItemEditFragment2 itemEditFragment, byte flag) {
        this(itemEditFragment);
    }

    @Override
    public void doWork() {
        // mode is read when the work runs, not when the callback is built; 0 updates, 1 saves and
        // 2 deletes by id.
        switch (this.fragment.mode) {
            case 0:
                result = this.fragment.service.updateInventoryItem(this.fragment.item);
                break;
            case 1:
                this.result = this.fragment.service.saveInventoryItem(this.fragment.item);
                break;
            case 2:
                this.result = this.fragment.service.deleteInventoryItem(this.fragment.item.getId());
                break;
        }

    }

    @Override
    public void onWorkFinished() {
        // result is set by doWork, so doWork must have run before this.
        String str = (String) this.result.get("serviceStatus");
        Object dto;
        if ("1".equals(str)) {
            dto = (InventoryAnalysisDTO) result.get("serviceData");

            List<InventoryItem> items = ((InventoryAnalysisDTO) dto).getItems();
            // A null item list counts as a failure, yet handleBack still runs, so the editor
            // closes either way.
            if (items != null) {
                this.fragment.activity.setAnalysisList(((InventoryAnalysisDTO) dto).getAnalysis());
                this.fragment.activity.setInventoryItems(items);
                Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.setSave), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.setFail), Toast.LENGTH_SHORT).show();
            }
            this.fragment.activity.handleBack();
        } else if ("10".equals(str) || "11".equals(str)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(str)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }

}
