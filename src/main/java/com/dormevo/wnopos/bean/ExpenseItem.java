/*
 * Holds one expense item as an id, a category id and a name, all set through plain setters.
 */
package com.dormevo.wnopos.bean;

/**
 * An expense item of a category (rest_expense_item).
 */
public class ExpenseItem {

    private int id;
    /**
     * The class does not check that categoryId matches any existing category.
     */
    private int categoryId;
    private String name;

    public ExpenseItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
