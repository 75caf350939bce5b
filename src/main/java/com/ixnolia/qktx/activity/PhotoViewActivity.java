/*
 * Shows a full-screen pager of images described by a JSON string and saves the current image to a
 * public Pictures/qktx folder. initData parses the JSON into an image list and a start index, and
 * a page listener keeps the "n/total" counter in step. GIFs are copied from the app's GIF cache.
 * Other images are fetched through Glide's download cache on a new thread and then copied, and a
 * direct OkHttp download is used if that copy fails. On API 23 and later a missing write
 * permission parks the source and target in fields until onRequestPermissionsResult finishes the
 * copy.
 */
package com.ixnolia.qktx.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.adapter.PhotoImageAdapter;
import com.ixnolia.qktx.models.WebViewPictureBean;
import com.ixnolia.qktx.utils.GsonUtils;
import com.ixnolia.qktx.utils.ToastUtils;
import com.ixnolia.qktx.view.PhotoViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片查看
 */

public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "PhotoViewActivity";

    /**
     * 显示进度
     */
    private TextView mTvImageCount;
    /**
     * 查看器
     */
    private PhotoViewPager mViewPager;
    /**
     * 保存图片
     */
    private TextView mTvSaveImage;
    /**
     * 当前图片下标
     */
    private int currentPosition;
    /**
     * 图片url集合
     */
    private List<WebViewPictureBean.ImgsBean> Urls;
    /**
     * 普通图片查看适配器
     */
    private PhotoImageAdapter adapter;
    /**
     * 文件复制来源文件
     */
    private File mFromFile;
    /**
     * 文件复制到文件
     */
    private File mToFile;
    /**
     * 申请存储权限的请求码
     */
    private int SHARE_SAVE = 1;

    /**
     * An empty JSON string launches nothing. FLAG_ACTIVITY_NEW_TASK lets callers without an
     * activity context start the viewer.
     */
    public static void startActivity(Context context, String urlJson) {
        if (TextUtils.isEmpty(urlJson)) return;
        Bundle bundle = new Bundle();
        bundle.putString("urlJson", urlJson);
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initView();
        initData();
    }

    /**
     * 设置控件状态
     */
    private void initView() {
        mViewPager = (PhotoViewPager) findViewById(R.id.view_pager_photo);
        mTvImageCount = (TextView) findViewById(R.id.tv_image_count); //显示进度
        mTvSaveImage = (TextView) findViewById(R.id.tv_save_image_photo);//保存图片

        // The top bar's back image just closes the viewer.
        findViewById(R.id.activity_base_topbar_left_back_img).setOnClickListener(view -> finish());

        mTvSaveImage.setOnClickListener(this);
    }

    private void initData() {

        Bundle extras = getIntent().getExtras();
        // With no extras there is nothing to show, so the viewer toasts, closes and returns before
        // any parsing.
        if (extras == null) {
            ToastUtils.showToast("数据为空");
            finish();
            return;
        }
        String json = extras.getString("urlJson");
        WebViewPictureBean webViewPictureBean = GsonUtils.parseJSON(json, WebViewPictureBean.class);

        // The index is zero-based, while the counter shows index + 1. For example, index 2 with 5
        // images shows "3/5".
        currentPosition = webViewPictureBean.getIndex();
        Urls = webViewPictureBean.getImgs();

        adapter = new PhotoImageAdapter(this, Urls);
        mViewPager.setAdapter(adapter);
        // false jumps straight to the start page without a scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);

        mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText((currentPosition + 1) + "/" + Urls.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_image_photo:
                // The file name is the text after the URL's last "/". For example, a URL ending
                // "/a/pic.gif" gives "pic.gif". The same rule names the target file on every save
                // path in this class.
                String url = Urls.get(mViewPager.getCurrentItem()).getUrl();
                // GIF branch: it expects the GIF to be in MyApplication.getGifCacheDir() already
                // under that name. If the file is absent, FileInputStream throws and the failure
                // toast is shown.
                if (url.endsWith("gif")) {
                    File gifFile = new File(MyApplication.getGifCacheDir(), url.substring(url.lastIndexOf("/") + 1));
                    File picFile = new File(MyApplication.getPicDir(), url.substring(url.lastIndexOf("/") + 1));
                    try {
                        copyFile(gifFile, url.substring(url.lastIndexOf("/") + 1));
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(picFile.getAbsolutePath()))));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showToast("保存失败");
                    }
                } else {
                        // Glide's downloadOnly().submit().get() blocks until done. subscribeOn
                        // therefore runs it on a new thread, and observeOn brings the copy back to
                        // the main thread. Any download error is rethrown as NullPointerException
                        // so it reaches the error callback below.
                        Observable.just(url)
                                .map(new Func1<String, String>() {
                                    @Override
                                    public String call(String name) {
                                        try {
                                            File file = Glide.with(MyApplication.getContext())
                                                    .downloadOnly()
                                                    .load(name)
                                                    .submit()
                                                    .get();
                                            String path = file.getAbsolutePath();
                                            return path;
                                        } catch (Exception e) {
                                            throw new NullPointerException("" + e.getMessage());
                                        }
                                    }
                                })
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(path -> {
                                    File file = new File(MyApplication.getPicDir(), url.substring(url.lastIndexOf("/") + 1));
                                    try {
                                        // An empty path, or an IOException from the copy, falls
                                        // back to downloadPic, which fetches the URL again
                                        // straight into the target folder.
                                        if(TextUtils.isEmpty(path)){
                                            throw new IOException("cuowu");
                                        }
                                        copyFile(new File(path), url.substring(url.lastIndexOf("/") + 1));
                                    } catch (IOException e) {
                                        downloadPic();
                                    }
                                }, throwable -> {
                                    ToastUtils.showToast("保存失败");
                                });


                }
                break;
        }
    }


    private void downloadPic() {
        // Reads the page showing at the time of the call, not at the time of the tap.
        String url = Urls.get(mViewPager.getCurrentItem()).getUrl();
        String DIRECTORY_PICTURES = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsoluteFile() + "";
        File baseDir = new File(DIRECTORY_PICTURES, "qktx");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        File file = new File(baseDir, url.substring(url.lastIndexOf("/") + 1));
        // Splits the target's absolute path into a directory that keeps its trailing separator and
        // a bare file name, the two parts DownloadFileInfo takes.
        final String dir = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator) + 1);
        final String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(File.separator) + 1);
        DownloadFileInfo downloadFileInfo = new DownloadFileInfo(url, dir, fileName, new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // onResponseMain runs on the main thread. It toasts the result and, on success,
                // asks the media scanner to index the file so it appears in the gallery.
                if (info.isSuccessful()) {
                    ToastUtils.showToast("文件保存至相册");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir, fileName))));
                } else {
                    ToastUtils.showToast("保存失败");
                }
            }

            @Override
            public void onProgressMain(int percent, long bytesWritten, long totalSize, boolean done) {

            }
        });
        // An asynchronous download with a read timeout of 5000. The result only arrives through
        // the callback above.
        OkHttpUtil.Builder()
                .setReadTimeout(5000)
                .build(this)
                .doDownloadFileAsync(HttpInfo.Builder()
                        .addDownloadFile(downloadFileInfo)
                        .build());
    }


    /**
     * Resolves the target as Pictures/qktx/<fileName> in public external storage, creating the
     * folder if needed. It then hands off to the overload that checks permission.
     */
    public void copyFile(File fromFile, String fileName) throws IOException {
        //复制文件到 Pictures/qktx 目录
        String DIRECTORY_PICTURES = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsoluteFile() + "";
        File baseDir = new File(DIRECTORY_PICTURES, "qktx");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        File toFile = new File(baseDir, fileName);
        copyFile(fromFile, toFile);
    }

    /**
     * On API 23 and later without write permission, the copy is put off. The two files are stored
     * in fields, the permission prompt is shown, and the method returns normally, so callers see
     * no error yet.
     */
    public void copyFile(File fromFile, File toFile) throws IOException {
        //检查读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                mFromFile = fromFile;
                mToFile = toFile;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SHARE_SAVE);
                return;
            }
        }
        doCopyFile(fromFile, toFile);
    }

    //执行复制文件
    private void doCopyFile(File fromFile, File toFile) throws IOException {
        // Copies 1 KB at a time. The nested finally blocks close the output and then the input
        // even when a read or write throws. The scan broadcast and success toast only follow a
        // finished copy.
        FileInputStream in = new FileInputStream(fromFile);
        try {
            FileOutputStream out = new FileOutputStream(toFile);
            try {
                byte buffer[] = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(toFile)));
        ToastUtils.showToast("文件保存至相册");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Does not check requestCode; it checks the permission again itself. If the permission is
        // now granted, it finishes the copy that copyFile stored in mFromFile and mToFile, and an
        // IOException shows the failure toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //执行复制文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }
        try {
            doCopyFile(mFromFile, mToFile);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        }
    }
}
