/*
 * Handles the pick in the import file chooser: it turns the chosen index into a path under the
 * export/import folder and opens a cancelable InventoryImportDialog with the fragment's categories
 * and locations, wired to ExportFilterCallback.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.dialog.InventoryImportDialog;
import com.dormevo.wnopos.util.StoragePaths;

final class ImportFileListener implements ResultListener {
    final String[] files;
    final InventoryListFragment3 fragment;

    ImportFileListener(InventoryListFragment3 fragment, String[] files)
    {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onResult(Object pos)
    {
        // pos is the chosen index into files, boxed as an Integer; for example, index 1 with
        // files[1] = "inventory_item_a.csv" gives exportImportDir + "/inventory_item_a.csv".
        int selIndex = ((Integer)pos).intValue();
        String  importPath = StoragePaths.exportImportDir+"/" + this.files[selIndex];
        InventoryImportDialog importDialog = new InventoryImportDialog(this.fragment.activity, this.fragment.categories, this.fragment.locations);
        importDialog.setCancelable(true);
        importDialog.setCallback(new ExportFilterCallback(this.fragment, importPath));
        importDialog.show();
    }
}
