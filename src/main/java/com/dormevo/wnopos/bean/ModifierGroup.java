/*
 * Holds a modifier group's id, name, sequence and list of Modifier objects, and writes them to and
 * reads them from an Android Parcel so a whole group with its modifiers can be passed as one
 * Parcelable. Each Modifier in the list is flattened through its own writeToParcel.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A modifier group with its modifiers (rest_modifier_group).
 */
public class ModifierGroup implements Parcelable {

    private long id;
    /**
     * Null and empty are kept apart across a parcel round trip by the flag byte written before the
     * list.
     */
    private List<Modifier> modifiers;
    private String name;
    private int sequence;

    public ModifierGroup() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<Modifier> getModifiers() {
        return modifiers;
    }

    public void setModifiers(List<Modifier> modifiers) {
        this.modifiers = modifiers;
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

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected ModifierGroup(Parcel in) {
        id = in.readLong();
        // A flag of 1 means writeList output follows; with 0 nothing was written for the list, so
        // reading goes straight on to name.
        if (in.readByte() == 1) {
            modifiers = new ArrayList<Modifier>();
            in.readList(modifiers, Modifier.class.getClassLoader());
        } else {
            modifiers = null;
        }
        name = in.readString();
        sequence = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        if (modifiers == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(modifiers);
        }
        dest.writeString(name);
        dest.writeInt(sequence);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<ModifierGroup> CREATOR = new ModifierGroupCreator();

}
