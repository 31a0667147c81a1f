package com.dormevo.wnopos.bean;

/**
 * An expense category (rest_expense_category; the column for name is categoryName).
 */
public class ExpenseCategory {

    private int id;
    private String name;

    public ExpenseCategory() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
