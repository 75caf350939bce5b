/*
 * Subclasses the Umeng Weibo share callback activity unchanged, inheriting all its behaviour.
 */
package com.ixnolia.qktx.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
