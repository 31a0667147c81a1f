package com.dormevo.wnopos.bean;

/**
 * A note such as a void reason (rest_note); type tells the kind.
 */
public class Note {

    private int id;
    private String name;
    private int type;

    public Note() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
