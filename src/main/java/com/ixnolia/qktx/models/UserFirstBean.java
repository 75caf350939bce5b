/*
 * Gives BaseEntity a public Data payload of three int statuses, and defines Welfare, which pairs a
 * gold string with a Data.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

public class UserFirstBean extends BaseEntity {

    public Data data;

    public static class Data {
        /**
         * signIn=签到状态：0未签到1已签到
         * read=阅读状态：0未解锁1已解锁
         * isNew=新手任务红包领完是否存在：1存在 2不存在
         */
        public int signIn;
        public int read;
        public int isNew;
    }

    public static class Welfare {
        /**
         * Package-private with no getters, so only code in this package can read these two values.
         */
        String gold;
        Data status;

        public Welfare(String gold, Data status) {
            this.gold = gold;
            this.status = status;
        }
    }
}
