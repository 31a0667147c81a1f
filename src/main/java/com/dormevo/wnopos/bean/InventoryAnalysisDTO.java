/*
 * Bundles three lists as one return value, with no Parcelable support; each list is null until its
 * setter runs.
 */
package com.dormevo.wnopos.bean;

import java.util.List;

/**
 * Stock rows, inventory items and fields returned together by InventoryService.
 */
public class InventoryAnalysisDTO {

    /**
     * Setters keep the list passed in, not a copy, so later changes to that list show through the
     * getters.
     */
    private List<InventoryAnalysis> analysis;
    private List<Field> fields;
    private List<InventoryItem> items;

    public InventoryAnalysisDTO() {
    }

    public List<InventoryAnalysis> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<InventoryAnalysis> analysis) {
        this.analysis = analysis;
    }

    public List<Field> getFields() {
        return fields;
    }

    public void setFields(List<Field> fields) {
        this.fields = fields;
    }

    public List<InventoryItem> getItems() {
        return items;
    }

    public void setItems(List<InventoryItem> items) {
        this.items = items;
    }

}
