/*
 * Plain holder for one menu category: its name, colors, display sequence, enabled flag and the
 * items it contains. No method here checks values or copies the item list. A caller that keeps the
 * list it passed to setItemList therefore shares that list with the category.
 */
package com.dormevo.wnopos.bean;

import java.util.List;

/**
 * A menu category (rest_category). itemList is filled in memory only.
 */
public class Category {

    private long id;
    /**
     * Colors are stored as strings and are not parsed or checked here.
     */
    private String backgroundColor;
    private String fontColor;
    private List<Item> itemList;
    private String name;
    /**
     * Only stored; this class defines no comparison or sort by sequence.
     */
    private int sequence;
    private boolean enable;

    public Category() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
