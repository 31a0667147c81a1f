package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Field;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 
 * Gson type for a list of Field.
 * 
 */
final class FieldListTypeToken extends TypeToken<List<Field>> {
    final InventoryService service;

    /**
     * Subclassing TypeToken keeps List<Field> at runtime for Gson parsing.
     */
    FieldListTypeToken(InventoryService service) {
        this.service = service;
    }
}
