/*
 * Shows an app-update popup whose message and APK URL come from intent extras, and deletes old
 * .apk files from the download directory when created. After write-storage permission is granted,
 * the confirm button switches between starting and pausing a FileDownloadTask run through
 * Downloader, and the label on the button decides which one happens. A finished download is
 * installed through ApkInstaller only if its package name and signatures match the running app. A
 * forced update hides the cancel button and blocks touch-outside dismissal. Back and Home are
 * swallowed, and every finish records UPDATE_IS_OPEN as false.
 */
package com.ixnolia.qktx.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.download.DownloadRequest;
import com.download.Downloader;
import com.download.listener.DownloadListener;
import com.download.task.FileDownloadTask;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.util.ApkInstaller;
import com.ixnolia.qktx.utils.DensityUtils;
import com.ixnolia.qktx.utils.LogUtils;
import com.ixnolia.qktx.utils.SpUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

/**
 * 定义apk更新dialog
 *
 */
public class AppUpdateActivity extends BasePopupActivity {

    private TextView contentText;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * updateUrl is read in bindData, and the last path segment of it becomes the name of the saved
     * file.
     */
    private String updateContent,updateUrl;
    /**
     * Created on the first startDownload and reused on later calls, so pause and restart work on
     * the same task and the same target file.
     */
    private FileDownloadTask downloadTask;
    private ProgressBar progressBar;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        //删除下载目录中旧的apk文件
        File file = MyApplication.getDownloadDir();
        // listFiles returns null when the directory is missing or unreadable; the
        // NullPointerException from the loop and any delete failure are swallowed by the empty
        // catch, so creation goes on.
        try {
            for (File f : file.listFiles()) {
                // Only names ending in ".apk" are removed, e.g. "app.apk" is deleted but
                // "app.apk.tmp" is kept.
                if (!TextUtils.isEmpty(f.getName()) && f.getName().endsWith(".apk")) {
                    f.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void findViews() {
        super.findViews();

        // findViews must run before bindListener and bindData, since both use the views stored
        // here.
        progressBar = (ProgressBar) findViewById(R.id.app_update_progress);
        progressBar.setProgress(0);
        contentText = (TextView) findViewById(R.id.app_update_content);
        resultText = (TextView) findViewById(R.id.tv_Result);
        cancelButton = (Button) findViewById(R.id.app_update_btn_cancel);
        confirmButton = (Button) findViewById(R.id.app_update_btn_confirm);
    }

    @Override
    public void bindListener() {
        super.bindListener();

        // A missing extra defaults to 0, which means a normal update; any nonzero value forces the
        // update.
        if (getIntent().getIntExtra(Constant.UPDATE_FORCE_UPDATE, 0) == 0) {
            //非强制更新
            cancelButton.setOnClickListener(this::onCancelClick);
            this.setFinishOnTouchOutside(true);
        } else {
            //强制更新
            this.setFinishOnTouchOutside(false);
            cancelButton.setVisibility(View.GONE);
            // The resize waits for the first layout so that getLayoutParams returns the params the
            // parent assigned. The listener removes itself first, so the relayout caused by
            // setLayoutParams does not run it again.
            confirmButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    confirmButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams params = confirmButton.getLayoutParams();
                    // Sets a 40dp by 170dp size converted to pixels by DensityUtils, with 20sp
                    // text, making the lone button larger.
                    params.height = DensityUtils.dp2px(40);
                    params.width = DensityUtils.dp2px(170);
                    confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    confirmButton.setLayoutParams(params);
                }
            });
        }

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    final void onCancelClick(View v) {
        // Stores a pause flag under a literal key; finish then also writes UPDATE_IS_OPEN as
        // false.
        SpUtils.put("UPDATE_IS_PAUSE_UPDATE", true);
        finish();
    }

    final void onConfirmClick(View v) {
        // A null or empty URL only shows a toast. Otherwise write-storage permission is requested
        // with code 200, and permissionListener toggles the download when that code succeeds.
        if (TextUtils.isEmpty(updateUrl)) {
            ToastUtils.show("服务数据错误");
        } else {
            AndPermission.with(this).requestCode(200).permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).rationale(AppUpdateActivity::onStorageDenied).callback(permissionListener).start();
        }
    }

    static void onInstallDenied(int requestCode, Rationale rationale) {
    }

    private void startDownload() {
        if (downloadTask == null) {
            // The name is the text after the last "/", e.g. "a/b/app.apk" gives "app.apk" inside
            // the download directory. A URL with no "/" gives lastIndexOf of -1, so the whole
            // string is used.
            File file = new File(MyApplication.getDownloadDir(), updateUrl.substring(updateUrl.lastIndexOf("/") + 1));
            // Splits the absolute path back into the directory, kept with its trailing separator,
            // and the bare name, e.g. "/d/app.apk" becomes "/d/" and "app.apk", which are the
            // arguments FileDownloadTask takes.
            String filePath = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator) + 1);
            String fileNanme = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(File.separator) + 1);
            downloadTask = new FileDownloadTask(updateUrl, filePath, fileNanme, new DownloadListener() {
                @Override
                public void onProgress(int i, long currentBytes, long totalBytes, boolean finished) {
                    // i is shown as a percentage on both the bar and the text.
                    progressBar.setProgress(i);
                    resultText.setText(String.valueOf(i) + "%");
                    LogUtils.e("下载进度：" + i);
                }

                @Override
                public void onFinish(String tag, DownloadRequest request) {
                    if (request.isSuccessful()) {
                        //下载完成 --安装
                        String apkPath = new File(downloadTask.getSaveDir(), downloadTask.getFileName()).getAbsolutePath();
                        // A failed check deletes the downloaded file and shows the same error
                        // toast used for a missing URL.
                        if (hasSameSigner(apkPath)) {
                            ApkInstaller.install(AppUpdateActivity.this, apkPath);
                        } else {
                            new File(apkPath).delete();
                            ToastUtils.show("服务数据错误");
                        }
                    } else {
                        ToastUtils.show(request.getErrorMessage());
                    }
                }
            });
        }
        // Each call builds a new request around the same task with a 5000 timeout.
        DownloadRequest downloadRequest = DownloadRequest.newBuilder().task(downloadTask).build();
        Downloader.getInstance().timeout(5000).with(this).start(downloadRequest);
    }

    private boolean hasSameSigner(String apkPath) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null when the file can't be parsed. A null result, missing
        // signatures or a different package name all count as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so both
            // the count and the order must match.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void pauseDownload() {
        if (downloadTask != null) {
            // Only marks the task as "PAUSE"; it does nothing if no download was ever started.
            downloadTask.setStatus("PAUSE");
        }
    }

    @Override
    public void bindData() {
        super.bindData();
        updateUrl = getIntent().getStringExtra("updata_url");
        updateContent = getIntent().getStringExtra("updata_context");
        // Turns two-character backslash-n sequences in the text into real line breaks.
        contentText.setText(updateContent.replace("\\n", "\n"));
        if (TextUtils.isEmpty(updateUrl)) {
            finish();
        }
        // On API 26 and later, if the app can't install packages, it asks for
        // REQUEST_INSTALL_PACKAGES with code 100. onSucceed acts only on code 200, so a grant here
        // leaves the button unchanged.
        if(android.os.Build.VERSION.SDK_INT >= 26) {
            if (!getPackageManager().canRequestPackageInstalls()) {
                AndPermission.with(this).requestCode(100).permission(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}).rationale(AppUpdateActivity::onInstallDenied).callback(permissionListener).start();
            }
        }
    }

    /**
     * Streams a URL into a fixed temp file in the external cache. Both buttons are disabled while
     * it runs, and on failure they are re-enabled with a retry label.
     */
    class DownloadTask extends AsyncTask<String, Integer, Integer> {

        private static final String tempApkName = "qktx_temp.apk";
        /**
         * Taken from the response header; it is -1 when the length is unknown, and updateProgress
         * then shows zero.
         */
        long contentLength;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cancelButton.setEnabled(false);
            confirmButton.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                downloadFile(params[0]);
                // Returns 0 on success and -1 on IOException; onPostExecute treats any nonzero
                // result as a failure.
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //更新进度
            updateProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            switch (result) {
                case 0:
                    break;
                default:
                    showRetry();
            }
        }

        private void showRetry() {
            confirmButton.setEnabled(true);
            cancelButton.setEnabled(true);
            confirmButton.setText("重试");
        }

        private void downloadFile(String urlPath) throws IOException {
            URL url = new URL(urlPath);
            URLConnection conn = url.openConnection();
            if (conn == null) {
                throw new IOException();
            }
            contentLength = conn.getContentLength();
            byte[] buf = new byte[1024];
            int contentCount = 0;
            int writeCount;
            InputStream input = conn.getInputStream();
            File file = new File(getExternalCacheDir(), tempApkName);
            // The old temp file is removed first so that each run starts from an empty file.
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();
            Runtime.getRuntime().exec("chmod 777 " + file.getAbsolutePath());
            OutputStream out = new FileOutputStream(file);
            try {
                // The loop ends at end of stream, when read returns -1, or as soon as the task is
                // cancelled. Each chunk publishes the running byte total, not a percentage.
                while ((writeCount = input.read(buf, 0, buf.length)) > 0 && !isCancelled()) {
                    out.write(buf, 0, writeCount);
                    contentCount += writeCount;
                    publishProgress(contentCount);
                }
                out.flush();
            } finally {
                // The finally block closes both streams even when a read or write throws.
                input.close();
                out.close();
            }
        }

        private void updateProgress(int currentProgress) {
            float progress = 0;
            if (contentLength > 0) {
                // Converts the byte total to a fraction, e.g. 512000 of 1024000 bytes gives 0.5,
                // which sets the bar to 50.
                progress = currentProgress / (float) contentLength;
            }
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress((int) (100 * progress));
        }

    }

    static void onStorageDenied(int requestCode, Rationale rationale) {
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

            switch (requestCode) {
                case 200:
                    // The current label decides the action. The "立即更新" label starts the download
                    // and changes to "暂停更新", and any other label pauses and changes back, so these
                    // exact strings drive the toggle.
                    if ("立即更新".equals(confirmButton.getText().toString())) {
                        startDownload();
                        confirmButton.setText("暂停更新");
                    } else {
                        pauseDownload();
                        confirmButton.setText("立即更新");
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Every denial, whether of storage or install permission, shows the same toast.
            ToastUtils.show("请添加读写卡权限");
        }
    };

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish path, including cancel, an empty URL and the system closing the
        // activity through finish.
        SpUtils.put(Constant.UPDATE_IS_OPEN, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back and Home, so the popup closes only through the cancel button, touch
        // outside in non-forced mode, or finish.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
