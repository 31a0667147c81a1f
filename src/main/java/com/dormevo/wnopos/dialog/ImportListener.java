package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.bean.Field;

/**
 * Called with the category and location picked in InventoryImportDialog.
 */
public interface ImportListener {

    void onImport(Field category, Field location);
}
