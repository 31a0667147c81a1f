/*
 * Lets the user pick modifier groups for an item from a grid and hands the chosen list to the
 * confirm listener. The constructor loads every group from the activity and preselects those whose
 * ids appear in the item's comma-separated id string. It then wires the grid to a
 * ModifierGroupAdapter that reads this dialog's lists. Taps toggle both the row's check mark and
 * selectedGroups, and confirm passes that same list object out.
 */
package com.dormevo.wnopos.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.MgrItemActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.ModifierGroup;

import java.util.ArrayList;
import java.util.List;

public final class ModifierGroupDialog extends BaseDialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Button confirmButton;
    private Button cancelButton;
    private GridView gridView;

    MgrItemActivity activity;
    /**
     * Groups currently checked. onItemClick keeps this list in step with the row check marks, and
     * it is passed out as-is on confirm.
     */
    List<ModifierGroup> selectedGroups;
    List<ModifierGroup> modifierGroups;

    public ModifierGroupDialog(MgrItemActivity activity,
                               Item item) {
        super(activity, R.layout.dialog_select_gridview);
        this.activity = activity;

        // get all modifier groups info
        modifierGroups = activity.getModifierGroups();

        // get selected modifier groups info
        selectedGroups = new ArrayList<ModifierGroup>();
        // A null item or an empty id string leaves nothing preselected.
        if (item != null) {
            String selectedIds = item.getModifierGroupIds();
            if (!TextUtils.isEmpty(selectedIds)) {
                // Ids are split on commas and trimmed, so "3, 7" selects the groups with ids 3 and
                // 7. An empty or non-numeric piece, such as the middle of "3,,7", makes
                // Integer.parseInt throw NumberFormatException.
                String[] idArray = selectedIds.split("\\,");
                // Selection order follows modifierGroups rather than the id string, and a repeated
                // id adds the same group twice.
                for (ModifierGroup modifierGroup : modifierGroups) {
                    for (int i = 0; i < idArray.length; i++) {
                        if (Integer.parseInt(idArray[i].trim()) == modifierGroup
                                .getId()) {
                            selectedGroups.add(modifierGroup);
                        }
                    }
                }
            }
        }

        // GridView init
        gridView = (GridView) findViewById(R.id.tableGridview);
        // set item click listener
        gridView.setOnItemClickListener(this);
        // set Adapter
        gridView.setAdapter(new ModifierGroupAdapter(this));

        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The group is taken from the data list by position, while the check mark is read from the
        // tapped row's view; the two are flipped together so they stay in step.
        ModifierGroup modifierGroup = modifierGroups.get(position);

        CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.image);
        if (ctv.isChecked()) {
            ctv.setChecked(false);
            // remove drops only the first equal entry.
            selectedGroups.remove(modifierGroup);
        } else {
            ctv.setChecked(true);
            selectedGroups.add(modifierGroup);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Without a confirm listener the confirm button does nothing and the dialog stays
            // open.
            if (confirmListener != null) {
                confirmListener.onResult(selectedGroups);
                dismiss();
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }


}
