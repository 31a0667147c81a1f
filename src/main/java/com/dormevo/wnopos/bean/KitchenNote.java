/*
 * Holds a kitchen note's id, display name and group id with plain accessors; nothing checks that
 * the group id refers to an existing group.
 */
package com.dormevo.wnopos.bean;

/**
 * A kitchen note offered for order items (rest_kitchen_note).
 */
public class KitchenNote {

    private int id;
    private String name;
    private int groupId;

    public KitchenNote() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
