/*
 * Carries a punionId and a money value, both Strings; the fields are public, so the accessors are
 * not the only way to reach them.
 */
package com.ixnolia.qktx.models;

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
