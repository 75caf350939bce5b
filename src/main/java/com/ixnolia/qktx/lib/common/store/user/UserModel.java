package com.ixnolia.qktx.lib.common.store.user;

/**
 * Logged-in user as stored by UserStore. The login responses' data is stored as is, so the field
 * names are the JSON keys of that data.
 */
public class UserModel {
    private String token;
    private int userId;
    private String name;
    private String headUrl;
    private String age;
    private String mobile;

    public String getToken() {
        return token;
    }

    public UserModel setToken(String token) {
        this.token = token;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public UserModel setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public UserModel setName(String name) {
        this.name = name;
        return this;
    }

    public UserModel setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        return this;
    }

    public UserModel setAge(String age) {
        this.age = age;
        return this;
    }

    public UserModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Writes the whole model over the stored one.
     */
    public void commit() {
        UserStore.get().setUserStore(this);
    }
}
