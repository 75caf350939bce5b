/*
 * Holds a single title string with a plain getter and setter.
 */
package com.ixnolia.qktx.models;

public class AnSwerDetailAdapterBean {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
