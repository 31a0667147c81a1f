/*
 * Reads and writes role permissions, one rest_role_permission row for each pair of roleId and
 * function. getByRoleId reads the rows of one role in function order, and getPermissionMap indexes
 * them by function for lookups. save merges edited permissions row by row, while deleteAll
 * followed by insertAll replaces the whole table from a full list.
 */
package com.dormevo.wnopos.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.wnopos.bean.RolePermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Data Access Object (DAO) for what each role may see or manage (rest_role_permission, one row
 * per role and function).
 */
public final class RolePermissionDao {

    private final SQLiteDatabase db;

    public RolePermissionDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The permissions of one role by function.
     */
    public List<RolePermission> getByRoleId(int roleId) {
        List<RolePermission> permissions = new ArrayList<RolePermission>();
        // show and managerPermission are stored as integers and read as true only when they equal
        // 1.
        Cursor cursor = db.rawQuery("select roleId, function, show, managerPermission from rest_role_permission"
                + " where roleId=? order by function asc", new String[] { String.valueOf(roleId) });
        while (cursor.moveToNext()) {
            RolePermission permission = new RolePermission();
            permission.setRoleId(cursor.getInt(0));
            permission.setFunction(cursor.getInt(1));
            permission.setShow(cursor.getInt(2) == 1);
            permission.setManagerPermission(cursor.getInt(3) == 1);
            permissions.add(permission);
        }
        cursor.close();
        return permissions;
    }

    /**
     * The permissions of one role keyed by function.
     */
    public Map<Integer, RolePermission> getPermissionMap(int roleId) {
        Map<Integer, RolePermission> permissionMap = new HashMap<Integer, RolePermission>();
        for (RolePermission permission : getByRoleId(roleId)) {
            // If two rows shared a function, the one read later would replace the earlier in the
            // map.
            permissionMap.put(permission.getFunction(), permission);
        }
        return permissionMap;
    }

    /**
     * Stores each permission over the row of its role and function, adding the row if missing.
     */
    public void save(List<RolePermission> permissions) {
        for (RolePermission permission : permissions) {
            ContentValues values = new ContentValues();
            values.put("show", permission.isShow());
            values.put("managerPermission", permission.isManagerPermission());
            String[] args = new String[] { String.valueOf(permission.getRoleId()), String.valueOf(permission.getFunction()) };
            // update returns the number of rows it changed. 0 means there is no row for this role
            // and function yet, so the key columns are added and the row is inserted; when a row
            // exists, only show and managerPermission change.
            if (db.update("rest_role_permission", values, "roleId=? and function=?", args) == 0) {
                values.put("roleId", permission.getRoleId());
                values.put("function", permission.getFunction());
                db.insert("rest_role_permission", null, values);
            }
        }
    }

    public void deleteAll() {
        db.delete("rest_role_permission", null, null);
    }

    public void insertAll(List<RolePermission> permissions) {
        // Unlike save there is no update step, so every pair is inserted as a new row; it relies
        // on the pairs not being in the table yet, as after deleteAll.
        for (RolePermission permission : permissions) {
            ContentValues values = new ContentValues();
            values.put("roleId", permission.getRoleId());
            values.put("function", permission.getFunction());
            values.put("show", permission.isShow());
            values.put("managerPermission", permission.isManagerPermission());
            db.insert("rest_role_permission", null, values);
        }
    }
}
