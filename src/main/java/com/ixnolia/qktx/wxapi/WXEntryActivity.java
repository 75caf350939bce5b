/*
 * Reuses the Umeng social library's WXCallbackActivity unchanged; all of its behaviour comes from
 * that superclass.
 */
package com.ixnolia.qktx.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
