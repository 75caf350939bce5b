/*
 * Holds the fields Gson reads from install or clipboard JSON; the JSON key names must match
 * punionId and money.
 */
package com.ixnolia.qktx.lib.common.utils;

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
