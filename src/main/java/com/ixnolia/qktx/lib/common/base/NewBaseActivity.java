package com.ixnolia.qktx.lib.common.base;

import com.ixnolia.qktx.lib.common.base.permission.PermissionResultActivity;

/**
 * @Title: NewBaseActivity.java
 * @Description: 基类
 */
public class NewBaseActivity extends PermissionResultActivity {

}
