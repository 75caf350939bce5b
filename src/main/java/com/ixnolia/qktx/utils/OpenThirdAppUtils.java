package com.ixnolia.qktx.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class OpenThirdAppUtils {
    /**
     * Apps by the code H5 sends: 1 Taobao, 2 Alipay, 3 QQ, 4 Weibo, 5 WeChat.
     */
    private static final String[] PACKAGES = {null, "com.taobao.taobao", "com.eg.android.AlipayGphone",
            "com.tencent.mobileqq", "com.sina.weibo", "com.tencent.mm"};

    /**
     * Copies the countersign (a share code the other app picks up) to the clipboard, then opens
     * the app; a toast tells when it is not installed.
     */
    public static void OpenThirdApp(Activity activity, int which, String countersign) {
        if (!TextUtils.isEmpty(countersign)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("countersign", countersign));
        }
        String packageName = which > 0 && which < PACKAGES.length ? PACKAGES[which] : null;
        Intent intent = packageName == null ? null : activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showToast("未安装该应用");
            return;
        }
        activity.startActivity(intent);
    }
}
