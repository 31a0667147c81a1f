package com.dormevo.product.bean;

import java.io.Serializable;

/**
 * The product licence of this device: the activation key and the owner's details sent to the
 * licence server, the device's serial number, and whether the server has the licence enabled.
 */
public class License implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activationKey;
    private String userName;
    private String email;
    private String phone;
    private String website;
    /** the device id the licence is bound to */
    private String serialNumber;
    private boolean enable;

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isEnable() {
        return enable;
    }
}
