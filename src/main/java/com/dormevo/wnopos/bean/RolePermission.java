/*
 * Pairs a role id with a function code and two independent booleans as a plain bean; nothing here
 * requires show to be true when managerPermission is.
 */
package com.dormevo.wnopos.bean;

/**
 * Whether a role may see or manage one function (rest_role_permission).
 */
public class RolePermission {

    private int roleId;
    private int function;
    /**
     * Both flags start false, so a newly built object grants nothing until a setter runs.
     */
    private boolean managerPermission;
    private boolean show;

    public RolePermission() {
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public boolean isManagerPermission() {
        return managerPermission;
    }

    public void setManagerPermission(boolean managerPermission) {
        this.managerPermission = managerPermission;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

}
