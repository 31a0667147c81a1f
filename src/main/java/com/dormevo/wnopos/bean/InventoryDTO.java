package com.dormevo.wnopos.bean;

import java.util.List;

/**
 * Plain container of inventory lists. Every list is null until its setter is called. Setters keep
 * the caller's list itself, so later changes to that list show through the getters.
 */
public class InventoryDTO {
    private List<ModifierGroup> modifierGroups;
    private List<InventoryItem> items;
    private List<InventoryAnalysis> analysis;
    private List<InventoryDishCategory> dishCate;
    private List<InventoryVendor> vendors;
    /**
     * categroys and locations share the Field type; only the accessor used tells them apart.
     */
    private List<Field> categroys;
    private List<Field> locations;

    /**
     * @return the modifierGroups
     */
    public List<ModifierGroup> getModifierGroups() {
        return modifierGroups;
    }

    /**
     * @param modifierGroups the modifierGroups to set
     */
    public void setModifierGroups(List<ModifierGroup> modifierGroups) {
        this.modifierGroups = modifierGroups;
    }

    /**
     * @return the items
     */
    public List<InventoryItem> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<InventoryItem> items) {
        this.items = items;
    }

    /**
     * @return the analysis
     */
    public List<InventoryAnalysis> getAnalysis() {
        return analysis;
    }

    /**
     * @param analysis the analysis to set
     */
    public void setAnalysis(List<InventoryAnalysis> analysis) {
        this.analysis = analysis;
    }

    /**
     * @return the dishCate
     */
    public List<InventoryDishCategory> getDishCate() {
        return dishCate;
    }

    /**
     * @param dishCate the dishCate to set
     */
    public void setDishCate(List<InventoryDishCategory> dishCate) {
        this.dishCate = dishCate;
    }

    /**
     * @return the vendors
     */
    public List<InventoryVendor> getVendors() {
        return vendors;
    }

    /**
     * @param vendors the vendors to set
     */
    public void setVendors(List<InventoryVendor> vendors) {
        this.vendors = vendors;
    }

    /**
     * @return the categroys
     */
    public List<Field> getCategroys() {
        return categroys;
    }

    /**
     * @param categroys the categroys to set
     */
    public void setCategroys(List<Field> categroys) {
        this.categroys = categroys;
    }

    /**
     * @return the locations
     */
    public List<Field> getLocations() {
        return locations;
    }

    /**
     * @param locations the locations to set
     */
    public void setLocations(List<Field> locations) {
        this.locations = locations;
    }

}
