/*
 * Carries one reply of the table version check as a plain bean, filled through its no-argument
 * constructor and setters. versioMap gives the new version for each table name. The list, map or
 * object for a table holds that table's rows. No field has an initializer, so each stays null
 * until its setter runs, and a reader has to check for null before iterating. The element types
 * match the inputs of the sync writers, such as CategoryDao.insertAll, CurrencyDao.insertAll and
 * CompanyDao.insert, which keep the ids the server gave.
 */
package com.dormevo.wnopos.bean;

import java.util.List;
import java.util.Map;

/**
 * The server reply to a table version check: new versions by table name and the rows of each
 * changed table. Field names are the JSON keys.
 */
public class VersionData {

    /**
     * Rows for rest_category. CategoryDao.insertAll writes each one with its id as the rowid. A
     * repeated id makes that insert fail and return -1, so the row is skipped while the loop goes
     * on.
     */
    private List<Category> categoryList;
    /**
     * A single object rather than a list, matching the one row rest_company holds.
     * CompanyDao.insert writes it with the id it carries.
     */
    private Company company;
    /**
     * Rows for rest_currency. CurrencyDao.insertAll keeps each id, so a later updateCurrency or
     * deleteCurrency finds the row by that same id.
     */
    private List<Currency> currencyList;
    private List<Customer> customerList;
    private List<Discount> discountList;
    private List<Item> itemList;
    private List<KitchenDisplay> kitchenDisplayList;
    /**
     * Rows for the note groups, typed with the same KitchenNote class as kitchenNoteList, so the
     * two lists are told apart only by the field they came from.
     */
    private List<KitchenNote> kitchenNoteGroupList;
    private List<KitchenNote> kitchenNoteList;
    private List<MemberType> memberTypeList;
    private List<ModifierGroup> modifierGroupList;
    private List<Modifier> modifierList;
    private List<Note> noteList;
    private List<PaymentMethod> paymentMethodList;
    /**
     * Pairs in the shape of rest_preference rows, keyName to keyValue. A Map holds each key once,
     * which agrees with keyName being that table's primary key.
     */
    private Map<String, String> preferenceMap;
    private List<PriceSchedule> priceScheduleList;
    private List<POSPrinterSetting> printerList;
    private List<RolePermission> rolePermissionList;
    private List<ServiceFee> serviceFeeList;
    private List<TableGroup> tableGroupList;
    private List<Table> tableList;
    /**
     * Rows for rest_user. Each password is the login PIN, and because User is Parcelable an entry
     * can be copied with User.clone.
     */
    private List<User> userList;
    /**
     * The new version for each table name, the same pairing rest_version stores as tableName and
     * tableVersion.
     */
    private Map<String, Integer> versioMap;

    public VersionData() {
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public List<Currency> getCurrencyList() {
        return currencyList;
    }

    public void setCurrencyList(List<Currency> currencyList) {
        this.currencyList = currencyList;
    }

    public List<Customer> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<Customer> customerList) {
        this.customerList = customerList;
    }

    public List<Discount> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<Discount> discountList) {
        this.discountList = discountList;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public List<KitchenDisplay> getKitchenDisplayList() {
        return kitchenDisplayList;
    }

    public void setKitchenDisplayList(List<KitchenDisplay> kitchenDisplayList) {
        this.kitchenDisplayList = kitchenDisplayList;
    }

    public List<KitchenNote> getKitchenNoteGroupList() {
        return kitchenNoteGroupList;
    }

    public void setKitchenNoteGroupList(List<KitchenNote> kitchenNoteGroupList) {
        this.kitchenNoteGroupList = kitchenNoteGroupList;
    }

    public List<KitchenNote> getKitchenNoteList() {
        return kitchenNoteList;
    }

    public void setKitchenNoteList(List<KitchenNote> kitchenNoteList) {
        this.kitchenNoteList = kitchenNoteList;
    }

    public List<MemberType> getMemberTypeList() {
        return memberTypeList;
    }

    public void setMemberTypeList(List<MemberType> memberTypeList) {
        this.memberTypeList = memberTypeList;
    }

    public List<ModifierGroup> getModifierGroupList() {
        return modifierGroupList;
    }

    public void setModifierGroupList(List<ModifierGroup> modifierGroupList) {
        this.modifierGroupList = modifierGroupList;
    }

    public List<Modifier> getModifierList() {
        return modifierList;
    }

    public void setModifierList(List<Modifier> modifierList) {
        this.modifierList = modifierList;
    }

    public List<Note> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<Note> noteList) {
        this.noteList = noteList;
    }

    public List<PaymentMethod> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(List<PaymentMethod> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    public Map<String, String> getPreferenceMap() {
        return preferenceMap;
    }

    public void setPreferenceMap(Map<String, String> preferenceMap) {
        this.preferenceMap = preferenceMap;
    }

    public List<PriceSchedule> getPriceScheduleList() {
        return priceScheduleList;
    }

    public void setPriceScheduleList(List<PriceSchedule> priceScheduleList) {
        this.priceScheduleList = priceScheduleList;
    }

    public List<POSPrinterSetting> getPrinterList() {
        return printerList;
    }

    public void setPrinterList(List<POSPrinterSetting> printerList) {
        this.printerList = printerList;
    }

    public List<RolePermission> getRolePermissionList() {
        return rolePermissionList;
    }

    public void setRolePermissionList(List<RolePermission> rolePermissionList) {
        this.rolePermissionList = rolePermissionList;
    }

    public List<ServiceFee> getServiceFeeList() {
        return serviceFeeList;
    }

    public void setServiceFeeList(List<ServiceFee> serviceFeeList) {
        this.serviceFeeList = serviceFeeList;
    }

    public List<TableGroup> getTableGroupList() {
        return tableGroupList;
    }

    public void setTableGroupList(List<TableGroup> tableGroupList) {
        this.tableGroupList = tableGroupList;
    }

    public List<Table> getTableList() {
        return tableList;
    }

    public void setTableList(List<Table> tableList) {
        this.tableList = tableList;
    }

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    /**
     * Returns the map itself, not a copy, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public Map<String, Integer> getVersioMap() {
        return versioMap;
    }

    public void setVersioMap(Map<String, Integer> versioMap) {
        this.versioMap = versioMap;
    }

}
