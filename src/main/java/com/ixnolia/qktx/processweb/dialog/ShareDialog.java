/*
 * Presents a bottom-anchored share sheet for a title, content text, image URL and jump URL, all
 * supplied to the constructor. Five platform buttons validate that all four values are non-empty
 * and then hand a code string such as "REMOTE_SHARE_QQ" to a ShareListener. The copy button puts
 * the jump URL on the clipboard, and the system button opens the Android chooser with plain text.
 * Every button dismisses the dialog afterwards. DefaultShareListener turns each code string into a
 * SharePlatform constant and calls ShareCenter.toShare with the hosting Activity.
 */
package com.ixnolia.qktx.processweb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.ixnolia.qktx.R;
import com.ixnolia.qktx.lib.common.share.ShareCenter;

import net.zalvimex.component.share.base.SharePlatform;

public class ShareDialog extends Dialog {

    private Context mContext;
    //分享相关内容定义
    private String shareTitle = "有问题吗？真的有问题吗？";
    private String shareContent = "请点击查看答案";
    private String shareImageUrl = "http://f.hiphotos.baidu.com/image/pic/item/09fa513d269759ee50f1971ab6fb43166c22dfba.jpg";
    private String jumpUrl = "http://jump.example/fo2.htm";
    /**
     * May be null; the platform buttons then only validate and dismiss, while the copy and system
     * buttons still work because they do not use it.
     */
    private ShareListener listener;

    /**
     * The four content values are stored as given, replacing the field defaults, and are checked
     * only when a button that needs them is tapped.
     */
    public ShareDialog(@NonNull Context context, String shareTitle, String shareContent, String shareImageUrl, String jumpUrl, ShareListener listener) {
        super(context, R.style.WebViewH5Dialog);
        this.mContext = context;
        this.listener = listener;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImageUrl;
        this.jumpUrl = jumpUrl;
        // Must run here, before setContentView in onCreate, because Android rejects window feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_process_share);
        //设置dialog位置，宽，高等参数
        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show; full width, wrap
            // height and bottom gravity make the dialog sit as a bottom sheet.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }

        setCanceledOnTouchOutside(true);

        findViewById(R.id.share_cancle).setOnClickListener(v -> {
            dismiss();
        });

        // Each platform button follows the same steps: validate, pass its own code string to the
        // listener, then dismiss.
        findViewById(R.id.view_share_wx).setOnClickListener(v -> {
            if (this.check()) {
                if (listener != null) listener.share("REMOTE_SHARE_WX", shareTitle, shareContent, shareImageUrl, jumpUrl);
            }
            // Dismissal happens even when the check fails, so the empty-data toast shows after the
            // sheet has closed.
            dismiss();
        });
        findViewById(R.id.view_share_wx_friends).setOnClickListener(v -> {
            if (this.check()) {
                if (listener != null)
                    listener.share("REMOTE_SHARE_WX_CIRCLE", shareTitle, shareContent, shareImageUrl, jumpUrl);
            }
            dismiss();
        });
        findViewById(R.id.view_share_qq).setOnClickListener(v -> {
            if (this.check()) {
                if (listener != null) listener.share("REMOTE_SHARE_QQ", shareTitle, shareContent, shareImageUrl, jumpUrl);
            }
            dismiss();
        });
        findViewById(R.id.view_share_qq_zone).setOnClickListener(v -> {
            if (this.check()) {
                if (listener != null)
                    listener.share("REMOTE_SHARE_QQ_ZONE", shareTitle, shareContent, shareImageUrl, jumpUrl);
            }
            dismiss();
        });
        findViewById(R.id.view_share_sina).setOnClickListener(v -> {
            if (this.check()) {
                if (listener != null)
                    listener.share("REMOTE_SHARE_SINA", shareTitle, shareContent, shareImageUrl, jumpUrl);
            }
            dismiss();
        });
        // Copying skips check(), so only the jump URL matters here; the title, content and image
        // may be empty.
        findViewById(R.id.view_share_copy).setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            //创建一个带label的ClipData对象，内容为跳转链接
            ClipData clip = ClipData.newPlainText("Label", jumpUrl);
            //设置为主剪辑
            cm.setPrimaryClip(clip);
            toast("已复制到剪切板");
            dismiss();
        });
        findViewById(R.id.view_share_system).setOnClickListener(v -> {
            if (this.check()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareTitle + jumpUrl);
                // FLAG_ACTIVITY_NEW_TASK is set on both intents because mContext may not be an
                // Activity, and starting an activity from a non-Activity context requires that
                // flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(Intent.createChooser(intent, "分享").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            dismiss();
        });

    }

    /**
     * 判断分享内容是否正常
     */
    private boolean check() {
        // Validates the dialog's own fields, so even the system share, which does not send the
        // image URL, needs a non-empty image URL to pass.
        return ShareConisNull(shareTitle, shareContent, shareImageUrl, jumpUrl);
    }

    /**
     * Returns true only when all four strings are non-empty; TextUtils.isEmpty treats both null
     * and "" as empty, and any failure also shows a toast.
     */
    public boolean ShareConisNull(String shareTitle, String shareContent, String shareImgUrl, String shareJumUrl) {
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareImgUrl) && !TextUtils.isEmpty(shareJumUrl))
            return true;
        else {
            toast("分享数据不能为空");
            return false;
        }
    }

    private void toast(String str) {
        try {
            // String.valueOf turns a null message into the text "null"; any exception from showing
            // the toast is printed and swallowed.
            Toast.makeText(mContext, String.valueOf(str), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface ShareListener {
        /**
         * remoteWhat is one of the five code strings the dialog sends.
         */
        void share(String remoteWhat, String shareTitle, String shareContent, String shareImgUrl, String shareJumUrl);
    }

    public static class DefaultShareListener implements ShareListener {

        private Activity mActivity;

        public DefaultShareListener(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public void share(String remoteWhat, String shareTitle, String shareContent, String shareImgUrl, String shareJumUrl) {
            // Codes that match no case are ignored, so sharing silently does nothing for them.
            switch (remoteWhat) {
                case "REMOTE_SHARE_WX":
                    ShareCenter.toShare(mActivity, SharePlatform.WX_SESSION, shareTitle, shareContent, shareImgUrl, shareJumUrl, null);
                    break;
                case "REMOTE_SHARE_WX_CIRCLE":
                    ShareCenter.toShare(mActivity, SharePlatform.WX_TIMELINE, shareTitle, shareContent, shareImgUrl, shareJumUrl, null);
                    break;
                case "REMOTE_SHARE_QQ":
                    ShareCenter.toShare(mActivity, SharePlatform.QQ_SESSION, shareTitle, shareContent, shareImgUrl, shareJumUrl, null);
                    break;
                case "REMOTE_SHARE_QQ_ZONE":
                    ShareCenter.toShare(mActivity, SharePlatform.QQ_ZONE, shareTitle, shareContent, shareImgUrl, shareJumUrl, null);
                    break;
                case "REMOTE_SHARE_SINA":
                    ShareCenter.toShare(mActivity, SharePlatform.SINA, shareTitle, shareContent, shareImgUrl, shareJumUrl, null);
                    break;
            }
        }
    }

}
