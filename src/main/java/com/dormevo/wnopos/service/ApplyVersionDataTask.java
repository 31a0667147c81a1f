/*
 * Replaces local reference tables with downloaded data, running as the transaction body started by
 * DataSyncService.applyVersionData. For each table key present in restFlags, it deletes all
 * existing rows through the matching DAO on the owner, inserts the rows taken from VersionData,
 * and then records that key's new version number through versionDao. Keys that are absent leave
 * both the table and its stored version untouched. The blocks run in a fixed order and share only
 * the owner's DAOs and its preferenceMap field.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.bean.VersionData;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Iterator;
import java.util.Map;

final class ApplyVersionDataTask implements TransactionBody {
    /**
     * Supplies the DAOs and receives the new preference map.
     */
    final DataSyncService owner;
    /**
     * restFlags maps table keys to new version numbers held as Integer; list holds the rows for
     * every table whose key is present.
     */
    final Map restFlags; final VersionData list;

    ApplyVersionDataTask(DataSyncService dss, Map restFlags, VersionData list) {
        this.owner = dss; this.restFlags = restFlags; this.list = list;
    }

    @Override
    public final void execute() {
        // A key counts as present only if its value is non-null. For example, if restFlags holds
        // only "rest_item" mapped to 7, only the item table is cleared and refilled, and its
        // stored version becomes 7. Each value is cast to Integer, so any other type throws
        // ClassCastException.
        if (this.restFlags.get("rest_table") != null) {
            // Deleting before inserting leaves the table holding exactly the downloaded rows, with
            // no stale or duplicate entries; the version is written last, after the rows it
            // describes.
            owner.tableDao.deleteAll();
            owner.tableDao.insertAll(this.list.getTableList());
            owner.versionDao.updateVersion("rest_table", ((Integer) this.restFlags.get("rest_table")).intValue());
        }

        if (this.restFlags.get("rest_table_group") != null) {
            owner.tableGroupDao.deleteAll();
            // Table groups are inserted one at a time through an iterator, so getTableGroupList
            // must be non-null whenever this key is present.
            Iterator rc = this.list.getTableGroupList().iterator();

            while (rc.hasNext()) {
                TableGroup table = (TableGroup) rc.next();
                owner.tableGroupDao.insert(table);
            }

            owner.versionDao.updateVersion("rest_table_group", ((Integer) this.restFlags.get("rest_table_group")).intValue());
        }

        if (this.restFlags.get("rest_category") != null) {
            owner.categoryDao.deleteAll();
            owner.categoryDao.insertAll(this.list.getCategoryList());
            owner.versionDao.updateVersion("rest_category", ((Integer) this.restFlags.get("rest_category")).intValue());
        }

        if (this.restFlags.get("rest_item") != null) {
            owner.itemDao.deleteAll();
            owner.itemDao.insertAll(this.list.getItemList());
            owner.versionDao.updateVersion("rest_item", ((Integer) this.restFlags.get("rest_item")).intValue());
        }

        if (this.restFlags.get("rest_modifier_group") != null) {
            owner.modifierGroupDao.deleteAll();
            owner.modifierGroupDao.insertAll(this.list.getModifierGroupList());
            owner.versionDao.updateVersion("rest_modifier_group", ((Integer) this.restFlags.get("rest_modifier_group")).intValue());
        }

        if (this.restFlags.get("rest_modifier") != null) {
            owner.modifierDao.deleteAll();
            owner.modifierDao.insertAll(this.list.getModifierList());
            owner.versionDao.updateVersion("rest_modifier", ((Integer) this.restFlags.get("rest_modifier")).intValue());
        }

        // The company table receives a single object rather than a list.
        if (this.restFlags.get("rest_company") != null) {
            owner.companyDao.deleteAll();
            owner.companyDao.insert(this.list.getCompany());
            owner.versionDao.updateVersion("rest_company", ((Integer) this.restFlags.get("rest_company")).intValue());
        }

        if (this.restFlags.get("rest_user") != null) {
            owner.userDao.deleteAll();
            owner.userDao.insertAll(this.list.getUserList());
            owner.versionDao.updateVersion("rest_user", ((Integer) this.restFlags.get("rest_user")).intValue());
        }

        // Customers are cleared with deleteAllCustomers and inserted one at a time;
        // getCustomerList must be non-null whenever this key is present.
        if (this.restFlags.get("rest_customer") != null) {
            owner.customerDao.deleteAllCustomers();
            Iterator rc3 = this.list.getCustomerList().iterator();

            while (rc3.hasNext()) {
                Customer customer = (Customer) rc3.next();
                owner.customerDao.insertCustomer(customer);
            }

            owner.versionDao.updateVersion("rest_customer", ((Integer) this.restFlags.get("rest_customer")).intValue());
        }

        if (this.restFlags.get("rest_member_type") != null) {
            owner.memberTypeDao.deleteAll();
            owner.memberTypeDao.insertAll(this.list.getMemberTypeList());
            owner.versionDao.updateVersion("rest_member_type", ((Integer) this.restFlags.get("rest_member_type")).intValue());
        }

        if (this.restFlags.get("rest_currency") != null) {
            owner.currencyDao.deleteAll();
            owner.currencyDao.insertAll(this.list.getCurrencyList());
            owner.versionDao.updateVersion("rest_currency", ((Integer) this.restFlags.get("rest_currency")).intValue());
        }

        if (this.restFlags.get("rest_role_permission") != null) {
            new StringBuilder("TABLE_ROLE_PERMISSION:")
                    .append(this.list.getRolePermissionList().isEmpty() ? null : this.list.getRolePermissionList().get(this.list.getRolePermissionList().size() - 1));
            owner.rolePermissionDao.deleteAll();
            owner.rolePermissionDao.insertAll(this.list.getRolePermissionList());
            owner.versionDao.updateVersion("rest_role_permission", ((Integer) this.restFlags.get("rest_role_permission")).intValue());
        }

        if (this.restFlags.get("rest_printer") != null) {
            owner.printerDao.deleteAll();
            owner.printerDao.insertAll(this.list.getPrinterList());
            owner.versionDao.updateVersion("rest_printer", ((Integer) this.restFlags.get("rest_printer")).intValue());
        }

        if (this.restFlags.get("rest_kitchen_display") != null) {
            owner.kitchenDisplayDao.deleteAll();
            owner.kitchenDisplayDao.replaceAll(this.list.getKitchenDisplayList());
            owner.versionDao.updateVersion("rest_kitchen_display", ((Integer) this.restFlags.get("rest_kitchen_display")).intValue());
        }

        if (this.restFlags.get("rest_kitchen_note_group") != null) {
            owner.kitchenNoteDao.deleteAllGroups();
            owner.kitchenNoteDao.insertAllGroups(this.list.getKitchenNoteGroupList());
            owner.versionDao.updateVersion("rest_kitchen_note_group", ((Integer) this.restFlags.get("rest_kitchen_note_group")).intValue());
        }

        if (this.restFlags.get("rest_kitchen_note") != null) {
            owner.kitchenNoteDao.deleteAllNotes();
            owner.kitchenNoteDao.insertAllNotes(this.list.getKitchenNoteList());
            owner.versionDao.updateVersion("rest_kitchen_note", ((Integer) this.restFlags.get("rest_kitchen_note")).intValue());
        }

        // The key is matched exactly as spelled here, both for the lookup and for the stored
        // version.
        if (this.restFlags.get("rest_price_sechedule") != null) {
            owner.priceScheduleDao.deleteAll();
            owner.priceScheduleDao.insertAll(this.list.getPriceScheduleList());
            owner.versionDao.updateVersion("rest_price_sechedule", ((Integer) this.restFlags.get("rest_price_sechedule")).intValue());
        }

        if (this.restFlags.get("rest_discount") != null) {
            owner.discountDao.deleteAllDiscounts();
            owner.discountDao.insertDiscounts(this.list.getDiscountList());
            owner.versionDao.updateVersion("rest_discount", ((Integer) this.restFlags.get("rest_discount")).intValue());
        }

        if (this.restFlags.get("rest_note") != null) {
            owner.noteDao.deleteAll();
            owner.noteDao.insertAll(this.list.getNoteList());
            owner.versionDao.updateVersion("rest_note", ((Integer) this.restFlags.get("rest_note")).intValue());
        }

        if (this.restFlags.get("rest_payment_method") != null) {
            owner.paymentMethodDao.deleteAll();
            owner.paymentMethodDao.insertAll(this.list.getPaymentMethodList());
            owner.versionDao.updateVersion("rest_payment_method", ((Integer) this.restFlags.get("rest_payment_method")).intValue());
        }

        if (this.restFlags.get("rest_service_fee") != null) {
            owner.serviceFeeDao.deleteAll();
            owner.serviceFeeDao.insertAll(this.list.getServiceFeeList());
            owner.versionDao.updateVersion("rest_service_fee", ((Integer) this.restFlags.get("rest_service_fee")).intValue());
        }

        // Preferences end up in three places: the preference table, the owner's preferenceMap
        // field, and the app preferences through preferenceHelper. The field is set before
        // insertAll, so the table and the app preferences both receive the same map.
        if (this.restFlags.get("rest_preference") != null) {
            owner.preferenceDao.deleteAll();
            owner.preferenceMap = this.list.getPreferenceMap();
            owner.preferenceDao.insertAll(owner.preferenceMap);
            owner.versionDao.updateVersion("rest_preference", ((Integer) this.restFlags.get("rest_preference")).intValue());
            owner.preferenceHelper.savePreferences(owner.preferenceMap);
        }

    }
}
