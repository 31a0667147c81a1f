/*
 * Holds one vendor's contact record and passes it between Android components as a Parcelable.
 * writeToParcel writes the long id followed by five strings, and the protected Parcel constructor
 * reads them back in the same order when CREATOR rebuilds the object.
 */
package com.dormevo.wnopos.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A vendor (inventory_vendor).
 */
public class InventoryVendor implements Parcelable {

    private long id;
    private String address;
    private String companyName;
    private String contactPerson;
    /**
     * email and phone are stored exactly as given; the setters do no format check or trimming.
     */
    private String email;
    private String phone;

    public InventoryVendor() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected InventoryVendor(Parcel in) {
        // Null strings come back as null, so an unset contact field stays null after the round
        // trip.
        id = in.readLong();
        address = in.readString();
        companyName = in.readString();
        contactPerson = in.readString();
        email = in.readString();
        phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No length prefix or version comes before the values, so a parcel written with one field
        // layout cannot be read with another; both methods must change together.
        dest.writeLong(id);
        dest.writeString(address);
        dest.writeString(companyName);
        dest.writeString(contactPerson);
        dest.writeString(email);
        dest.writeString(phone);
    }

    /**
     * Parcel looks this field up by name, so it must stay public static and named CREATOR.
     */
    public static final Creator<InventoryVendor> CREATOR = new InventoryVendorCreator();

}
