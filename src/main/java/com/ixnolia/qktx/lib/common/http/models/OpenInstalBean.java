/*
 * Holds a punionId and a money value, both as Strings. The fields are public and also have getters
 * and setters, so direct access and the accessors read and write the same state.
 */
package com.ixnolia.qktx.lib.common.http.models;

public class OpenInstalBean {
    public String punionId;
    public String money;

    public String getPunionId() {
        return punionId;
    }

    public void setPunionId(String punionId) {
        this.punionId = punionId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
