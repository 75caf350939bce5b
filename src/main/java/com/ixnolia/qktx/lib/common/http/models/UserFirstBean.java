/*
 * Response model that adds to BaseEntity a public Data payload of three int fields, plus a Welfare
 * type that pairs a gold String with a Data.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class UserFirstBean extends BaseEntity {

    public Data data;

    public static class Data {

        public int isNew;
        public int signIn;
        public int read;


    }

    /**
     * The fields are package-private and have no getters, so after the constructor sets both, only
     * code in this package can read them.
     */
    public static class Welfare {
     String gold;
     Data status;

        public Welfare(String gold, Data status) {
            this.gold = gold;
            this.status = status;

        }
    }
}
