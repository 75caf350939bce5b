/*
 * Response model made of BaseEntity plus a public list of AppInfo records, each holding an int id
 * and three name Strings, with no accessors or logic.
 */
package com.ixnolia.qktx.lib.common.http.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

public class UserAppInfo extends BaseEntity {

    public List<AppInfo> data;

    public static class AppInfo {

        public int appId;
        public String appName;
        public String appPackageName;
        public String appClassName;

    }
}
