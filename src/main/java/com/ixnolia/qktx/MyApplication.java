package com.ixnolia.qktx;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$activity;
import com.alibaba.android.arouter.routes.ARouter$$Group$$login;
import com.ixnolia.qktx.lib.common.application.ActivityStackManager;
import com.ixnolia.qktx.lib.common.application.QkApplication;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.router.QKRouter;
import com.ixnolia.qktx.lib.common.share.ShareConfig;
import com.ixnolia.qktx.lib.http.RetrofitClient;
import com.ixnolia.qktx.service.InitialService;
import com.ixnolia.qktx.utils.CrashHandler;
import com.ixnolia.qktx.utils.DialogUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口：全局 Context、Activity 栈、活动弹窗登记、缓存目录，以及进程启动时的初始化
 */
public class MyApplication extends QkApplication {

    /**
     * 接口地址的设置：系统属性 qktx.api.base 优先，否则取资源 api_base_url
     */
    public static final String API_BASE_PROPERTY = "qktx.api.base";

    public static List<Activity> activityList = ActivityStackManager.getStack();
    public static List<Activity> activitys = activityList;

    private final List<DialogUtils> dialogUtilsList = new ArrayList<>();

    public static MyApplication getInstance() {
        return (MyApplication) QkApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RetrofitClient.BASEURL = System.getProperty(API_BASE_PROPERTY, getString(R.string.api_base_url));
        CrashHandler.getInstance().init(this);
        initRouter();
        ShareConfig.init(this);
        InitialService.startService(this);
    }

    /**
     * ARouter 在 APK 的 dex 中扫描路由表；这里把工程里已生成的路由组和拦截器组直接登记进去
     */
    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new String[]{"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi", "ARouter$$Interceptors$$libcommon"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + name);
            }
            QKRouter.init(this);
            ARouter.getInstance().addRouteGroup(new ARouter$$Group$$activity());
            ARouter.getInstance().addRouteGroup(new ARouter$$Group$$login());
        } catch (Exception e) {
            throw new IllegalStateException("ARouter init failed", e);
        }
    }

    public static Activity getActivityStackTop() {
        return ActivityStackManager.peek();
    }

    public static Activity findTopUnFinishActivity() {
        return ActivityStackManager.peekUnFinished();
    }

    public static void exitAllActivities() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public static File getDownloadDir() {
        return cacheDir("download");
    }

    public static File getGifCacheDir() {
        return cacheDir("gif");
    }

    public static File getPicDir() {
        return cacheDir("pic");
    }

    private static File cacheDir(String name) {
        Context context = getContext();
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * 有未关闭的栈顶页面时才显示弹窗
     */
    public boolean isShow(ActivityDataBean activityDataBean) {
        return activityDataBean != null && findTopUnFinishActivity() != null;
    }

    public boolean isShowDialog(String activityId) {
        for (DialogUtils dialogUtils : dialogUtilsList) {
            if (dialogUtils.getId().equals(activityId) && dialogUtils.isShowIng()) {
                return true;
            }
        }
        return false;
    }

    public void addDialogUtils(DialogUtils dialogUtils) {
        dialogUtilsList.add(dialogUtils);
    }

    /**
     * 关闭并移除挂在该页面上的弹窗
     */
    public void removeDialogUtils(Context context) {
        removeDialogUtils(context, null, -1);
    }

    public void removeDialogUtils(String id) {
        removeDialogUtils(null, id, -1);
    }

    /**
     * 关闭并移除挂在该页面上、显示方式为 type 的弹窗
     */
    public void removeDialogUtils(Activity activity, int type) {
        removeDialogUtils(activity, null, type);
    }

    private void removeDialogUtils(Context context, String id, int type) {
        Iterator<DialogUtils> iterator = dialogUtilsList.iterator();
        while (iterator.hasNext()) {
            DialogUtils dialogUtils = iterator.next();
            if ((context == null || dialogUtils.getContext() == context)
                    && (id == null || dialogUtils.getId().equals(id))
                    && (type < 0 || dialogUtils.getActivityDataBean().getDisplayStyle() == type)) {
                dialogUtils.close();
                iterator.remove();
            }
        }
    }
}
