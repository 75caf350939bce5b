/*
 * Gives BaseEntity a public list of AppInfo entries, each holding an app name, class name, int id
 * and package name as public fields.
 */
package com.ixnolia.qktx.models;

import com.ixnolia.qktx.lib.common.http.model.BaseEntity;

import java.util.List;

public class UserAppInfo extends BaseEntity {

    public List<AppInfo> data;

    public static class AppInfo {
        public String appName;
        public String appClassName;
        public int appId;
        public String appPackageName;
    }
}
