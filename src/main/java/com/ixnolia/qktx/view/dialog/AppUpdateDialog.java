/*
 * Shows an app update prompt, downloads the new APK and starts its installation. getInstance hands
 * out a static cached instance, and dismiss clears it. onCreate deletes leftover APKs and finds
 * the views; bindData then fills the text and may ask for the install permission, and bindListener
 * sets up the buttons according to the must-update flag. The confirm button toggles between
 * starting and pausing a download through checkPerMission, which first needs storage permission.
 * startDownload builds one DownloadFileInfo and reuses it on every later start, so pause and
 * resume act on the same object, while the UPDATE_IS_OPEN preference tracks whether the dialog is
 * showing.
 */
package com.ixnolia.qktx.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.utils.LogUtil;
import com.ixnolia.qktx.utils.ToastUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AppUpdateDialog extends Dialog implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the storage permission; onPermissionsDenied reacts only to this code, not
     * to the 100 used for the install permission request.
     */
    private int mRequestCode = 1100;
    private ProgressBar mProgressBar;
    private TextView mTv_updateContent;

    private Button mBtn_cancel;
    private Button mBtn_confirm;
    /**
     * 0 means optional: the cancel button is shown and the dialog is cancelable, while any other
     * value hides cancel and blocks cancelling. After a successful download only 1 keeps the
     * dialog open, so a value of 2, for example, cannot be cancelled but is still dismissed after
     * install starts.
     */
    private int is_must_update = 0;
    /**
     * Shared instance returned by getInstance; dismiss resets it to null, so the next call builds
     * a fresh dialog.
     */
    private static AppUpdateDialog appUpdateDialog;
    private Context context;
    private String mUpdateUrl;
    private String mUpdateContent;
    private LinearLayout news_update_bottom_layout;
    private TextView news_update_bottom_context;
    private ImageView iv_news_update_close;
    /**
     * True between tapping start and tapping pause; while it is true the close icon does nothing.
     */
    private boolean is_start_update;
    /**
     * Created on the first start and then kept, so each later start resubmits the same object that
     * pauseDownload marked.
     */
    private DownloadFileInfo fileInfo;
    private TextView tvResult;

    public AppUpdateDialog(@NonNull Context context) {
        super(context);
    }

    public AppUpdateDialog(@NonNull Context context, String updateContent, String updateUrl, int is_must_update) {
        super(context, R.style.KCornerDialog);
        this.context = context;
        this.is_must_update = is_must_update;
        this.mUpdateUrl = updateUrl;
        this.mUpdateContent = updateContent;
    }

    public static AppUpdateDialog getInstance(@NonNull Context context, String updateContent, String updateUrl, int is_must_update) {
        // Reuses the cached dialog only when the context is the same object and the URL, content
        // and flag all match; any difference, or a cleared cache, builds a new one.
        if (appUpdateDialog == null || appUpdateDialog.context != context
                || !TextUtils.equals(appUpdateDialog.mUpdateUrl, updateUrl)
                || !TextUtils.equals(appUpdateDialog.mUpdateContent, updateContent)
                || appUpdateDialog.is_must_update != is_must_update) {
            appUpdateDialog = new AppUpdateDialog(context, updateContent, updateUrl, is_must_update);
        }
        return appUpdateDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Full-size window with 30px side padding on the decor view, so the content stays inset
        // from the screen edges.
        window.getDecorView().setPadding(30, 0, 30, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(R.layout.activity_app_update_ex);
        mProgressBar = (ProgressBar) findViewById(R.id.app_update_progress);
        mProgressBar.setProgress(0);
        mTv_updateContent = (TextView) findViewById(R.id.app_update_content);
        tvResult = (TextView) findViewById(R.id.tv_Result);
        mBtn_cancel = (Button) findViewById(R.id.app_update_btn_cancel);
        mBtn_confirm = (Button) findViewById(R.id.app_update_btn_confirm);
        news_update_bottom_layout = (LinearLayout) findViewById(R.id.news_updata_bottom_layout);
        news_update_bottom_context = (TextView) findViewById(R.id.news_udata_bottom_context);
        iv_news_update_close = (ImageView) findViewById(R.id.news_updata_close);

        //删除之前已经下载的apk包
        File downloadDir = MyApplication.getDownloadDir();
        // Any failure here, including a null result from listFiles, is swallowed so the dialog
        // still builds; only names ending in .apk are deleted.
        try {
            File[] files = downloadDir.listFiles();
            for (File f : files) {
                if (!TextUtils.isEmpty(f.getName()) && f.getName().endsWith(".apk")) {
                    f.delete();
                }
            }
        } catch (Exception ex) {

        }

        // bindData needs the views found above, and bindListener relies on is_must_update set in
        // the constructor.
        bindData();
        bindListener();
    }


    private void bindListener() {
        if (is_must_update == 0) {
            mBtn_cancel.setVisibility(View.VISIBLE);
            iv_news_update_close.setVisibility(View.INVISIBLE);
            mBtn_cancel.setOnClickListener(view -> {
                SharedPreferencesMgr.setBoolean(Constant.UPDATE_IS_OPEN, false);
                SharedPreferencesMgr.setBoolean("UPDATE_IS_PAUSE_UPDATE", true);
                dismiss();
            });
            setCancelable(true);
        } else {
            setCancelable(false);
            mBtn_cancel.setVisibility(View.GONE);
            iv_news_update_close.setVisibility(View.INVISIBLE);
        }
        // The close icon is made invisible in both branches above; even when it is visible, it
        // dismisses only while no download is running.
        iv_news_update_close.setOnClickListener(view -> {
            if (!is_start_update) {
                dismiss();
            }
        });
        mBtn_confirm.setOnClickListener(v -> {
            // An empty URL shows a toast and stops before any permission request.
            if (TextUtils.isEmpty(mUpdateUrl)) {
                ToastUtils.showToast("服务数据错误");
                return;
            }
            checkPerMission();

        });
    }

    private void checkPerMission() {
        //检查权限
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //申请存储权限
            EasyPermissions.requestPermissions((Activity) context, "获取sd卡读写权限", mRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When the permission is missing, the request is made and this tap ends; the user must
            // tap again after granting, since onPermissionsGranted does nothing.
            return;
        }
        // The button text holds the toggle state: the start label '立即更新' launches the download and
        // switches to the pause label, and any other text pauses and switches back.
        if ("立即更新".equals(mBtn_confirm.getText().toString())) {
            startDownload();
            is_start_update = true;
            mBtn_confirm.setText("暂停更新");
            news_update_bottom_layout.setVisibility(View.INVISIBLE);
            news_update_bottom_context.setVisibility(View.VISIBLE);
        } else {
            pauseDownload();
            is_start_update = false;
            mBtn_confirm.setText("立即更新");
        }
    }

    private void startDownload() {


        if (fileInfo == null) {
            // The save name is the part of the URL after the last slash. For a URL ending in
            // /app.apk, saveFileDir is the download dir's absolute path with a trailing separator
            // and saveFileName is app.apk.
            File saveFile = new File(MyApplication.getDownloadDir(), mUpdateUrl.substring(mUpdateUrl.lastIndexOf("/") + 1));
            String saveFileDir = saveFile.getAbsolutePath().substring(0, saveFile.getAbsolutePath().lastIndexOf(File.separator) + 1);
            String saveFileName = saveFile.getAbsolutePath().substring(saveFile.getAbsolutePath().lastIndexOf(File.separator) + 1);
            fileInfo = new DownloadFileInfo(mUpdateUrl, saveFileDir, saveFileName, new ProgressCallback() {
                @Override
                public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                    mProgressBar.setProgress(percent);
                    tvResult.setText(percent+"%");
                    LogUtil.e("下载进度："+percent);
                }

                @Override
                public void onResponseMain(String filePath, HttpInfo info) {
                    // On success, installs from fileInfo's dir and name rather than from filePath;
                    // the dialog stays open only when is_must_update is 1.
                    if (info.isSuccessful()) {
                        AppUtils.installApk(context, new File(fileInfo.getSaveFileDir(), fileInfo.getSaveFileName()).getAbsolutePath());
                        if (is_must_update != 1) {
                            dismiss();
                        }
                    } else {
                        ToastUtils.showToast(info.getRetDetail());
                    }
                }
            });
        }
        // Runs on every start, whether fileInfo was just built or reused, with a read timeout
        // value of 5000.
        HttpInfo info = HttpInfo.Builder().addDownloadFile(fileInfo).build();
        OkHttpUtil.Builder().setReadTimeout(5000).build(this).doDownloadFileAsync(info);
    }


    private void pauseDownload() {
        //暂停下载
        if (fileInfo != null) {
            // Only flags the shared fileInfo; if no download was ever started, nothing happens.
            fileInfo.setDownloadStatus("PAUSE");
        }
    }

    public void bindData() {
        // Turns literal backslash-n sequences in the server text into real line breaks.
        mTv_updateContent.setText(mUpdateContent.replace("\\n", "\n"));
        if (TextUtils.isEmpty(mUpdateUrl)) {
            dismiss();
        }
        // From API 26, installing an APK needs the unknown-sources grant. Request code 100 differs
        // from mRequestCode, so denying this request shows no toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = context.getPackageManager().canRequestPackageInstalls();
            if (!b) {
                //请求安装未知应用来源的权限
                EasyPermissions.requestPermissions((Activity) context, "获取未知来源安装权限", 100, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            }
        }
    }

    @Override
    public void show() {
        // The flag is set before showing; dismiss clears it, and so does the cancel button.
        SharedPreferencesMgr.setBoolean(Constant.UPDATE_IS_OPEN, true);
        super.show();
    }


    @Override
    public void dismiss() {
        SharedPreferencesMgr.setBoolean(Constant.UPDATE_IS_OPEN, false);
        // Clearing the cache means getInstance always builds a new dialog once this one has been
        // dismissed.
        appUpdateDialog = null;
        super.dismiss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (mRequestCode == requestCode) {
            //当你拒绝了这次权限申请时执行的代码
            ToastUtils.showToast("请添加读写卡权限");
        }
    }

}
