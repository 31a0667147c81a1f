package com.dormevo.product.bean;

/**
 * A named entry of a list dialog.
 */
public class Field {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
