package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.bean.Field;

/**
 * Called with the field saved in InventoryCategoryDialog.
 */
public interface FieldSaveListener {

    void onFieldSaved(Field field);
}
