package com.ixnolia.qktx.models;

/**
 * One phone book entry.
 */
public class ContactInfo {
    private String name;
    private String mobile;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
