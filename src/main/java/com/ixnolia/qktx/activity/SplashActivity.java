/*
 * Launch screen that shows a splash advert, asks for missing runtime permissions and then forwards
 * to NewMainActivity at most once. The shared intent field collects push extras as they arrive
 * and, asynchronously, update settings from the config request, and is started only when the
 * screen navigates. Navigation goes through checkPermissionStar or the API-ad branch of
 * starAdvActivity. Both paths require checkpermissions and set hasJumped, so only the first caller
 * navigates. A delayed runnable on mHandler is a fallback timer that is cancelled once an ad
 * shows, after which ad callbacks, the permission result and the canjump flag decide when the jump
 * fires.
 */
package com.ixnolia.qktx.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.exception.FMException;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.sdk.searchsdk.DKSearch;
import com.sdk.searchsdk.interfaces.NativePagerCallBack;
import com.ixnolia.qktx.R;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.adv.sreen.LoadAdvScreenCallBack;
import com.ixnolia.qktx.lib.common.adv.AdVScreenHelp;
import com.ixnolia.qktx.lib.common.http.callback.QKCallBack;
import com.ixnolia.qktx.lib.common.http.model.AdvOpenScreeBean;
import com.ixnolia.qktx.lib.common.http.model.ConfigBean;
import com.ixnolia.qktx.lib.common.store.app.AppConfigStore;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.processweb.ADWebViewActivity;
import com.ixnolia.qktx.refactor.location.storage.OnLocationChanged;
import com.ixnolia.qktx.refactor.main_module.NewMainActivity;
import com.ixnolia.qktx.report.manager.ReportServiceManager;
import com.ixnolia.qktx.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zalvimex.component.location.LocationManager;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity.class";
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Cleared in onPause and set in onResume or by a type-0 dismissal. A type-0 dismissal only
     * navigates when this is already true; otherwise navigation is deferred to the next onResume.
     */
    public boolean canjump = false;
    /**
     * Set once permissions are settled: at once below API 23, when nothing is missing, or after
     * any permission result whatever the grants. Both navigation paths require it.
     */
    public boolean checkpermissions = false;
    /**
     * Set by ad failure, ad timeout or an API-ad dismissal, so a later permission result navigates
     * immediately instead of rearming the timer.
     */
    public boolean checkAdisTimeOut = false;
    /**
     * Holds the fallback runnable; onAdvSuccess clears every pending message on it.
     */
    public Handler mHandler = new Handler();
    /**
     * Target for NewMainActivity, filled by config, push-extra and launch code; whatever it holds
     * at startActivity time is what the main screen receives.
     */
    Intent intent = new Intent();
    /**
     * Once true, the permission result no longer rearms the fallback timer.
     */
    boolean adLoaded = false;
    /**
     * Prevents startActivity and finish from running twice when several callbacks race.
     */
    boolean hasJumped = false;
    /**
     * Fallback navigation, posted 6 s after onCreate and again 3 s after a permission result while
     * no ad has loaded.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkPermissionStar();

        }
    };
    LocationManager manager;
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;
    private ImageView api_image_view;
    private TextView api_skip_view;
    private RelativeLayout splash_api_relayout;
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData data) {
            // Channel and bound data are read into locals; only the whole AppData is logged.
            String channelCode = data.getChannel();//获取渠道参数
            String bindData = data.getData();//获取绑定数据
            Logger.d("OpenInstall", "getWakeUp : wakeupData = " + data.toString());
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.AppSplashTheme);
        super.onCreate(savedInstanceState);
        // If another activity already sits below this one in the task, the splash closes at once
        // and skips all setup, including the fallback timer.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        setGoneTopBar();
        setSwipeBackEnable(false);
        // Reads wake-up data from the launching intent; onNewIntent repeats this for later
        // intents.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        initTongdun();
        InitDkSearch();
        // If no ad shows within 6 s, the runnable tries to navigate, which still needs
        // checkpermissions.
        mHandler.postDelayed(runnable, 6000);
        UserStore.get().mergeUserInfo();
    }

    private void startReportService() {
        ReportServiceManager.get(this).trySendReport();
    }


    public void findViews() {
        super.findViews();
        container = (ViewGroup) this.findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);
        api_image_view = findViewById(R.id.splash_api_image);
        splash_api_relayout = findViewById(R.id.splash_api_relayout);
        api_skip_view = findViewById(R.id.splash_api_skip_view);
    }

    public void bindData() {
        super.bindData();
        getConfig();
        // Below API 23 permissions are granted at install, so they count as settled at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            checkpermissions = true;
        }
        getApiAdvertData();
    }

    public void bindListener() {
        super.bindListener();

    }

    public void getConfig() {
        loadConfig();
        // The nested bundle is copied as is, and below, the full extras of the launching intent
        // are also wrapped in a one-element list under PUSH_DATA_EXTRA.
        if (getIntent().getBundleExtra(Constant.EXTRA_BUNDLE) != null) {
            intent.putExtra(Constant.EXTRA_BUNDLE, getIntent().getBundleExtra(Constant.EXTRA_BUNDLE));
        }
        intent.setClass(this, NewMainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            ArrayList<Bundle> arrayList = new ArrayList<>();

            arrayList.add(getIntent().getExtras());
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("PUSH_DATA_EXTRA", arrayList);
            intent.putExtras(bundle);
        }
    }

    /**
     * The result is asynchronous, so its update fields reach the main screen only if they land in
     * intent before startActivity. An OK result also triggers report sending; a non-OK result or
     * an error schedules a retry.
     */
    private void loadConfig() {
        AppConfigStore.get().loadConfigForService(new QKCallBack<ConfigBean>() {
            @Override
            public void onNext(ConfigBean configBean) {
                if (configBean.isOKResult()) {
                    intent.putExtra("0", configBean.getData().getAD_IS_UPDATE());
                    intent.putExtra("updata_url", configBean.getData().getAD_UPDATE_URL());
                    intent.putExtra("updata_context", configBean.getData().getAD_UPDATE_CONTENT());
                    intent.putExtra(Constant.UPDATE_FORCE_UPDATE, configBean.getData().getIS_MANDATORY());
                    startReportService();
                } else {
                    retryConfigForNet();
                }
            }

            @Override
            public void onError(Throwable e) {
                retryConfigForNet();
            }
        });
    }

    /**
     * Retries once after 4 s with a null callback, so the retried result is neither written into
     * intent nor starts reporting.
     */
    private void retryConfigForNet() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppConfigStore.get().loadConfigForService(null);
            }
        }, 4000);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        // 存储权限
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，直接定位
        if (lackedPermission.size() == 0) {
            checkpermissions = true;
            startOnceLocation();
        } else {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // checkpermissions stays false until onRequestPermissionsResult runs, so no navigation
            // can happen while the dialog is open.
            requestPermissions(requestPermissions, 1024);
            if (!lackedPermission.contains(Manifest.permission.ACCESS_FINE_LOCATION))
                startOnceLocation(); // 已有定位权限
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkpermissions = true;
        if (checkAdisTimeOut) {
            checkPermissionStar();
        } else {
            if (!adLoaded) {
                // This can queue alongside the 6 s post; checkPermissionStar removes every queued
                // copy of the runnable.
                mHandler.postDelayed(runnable, 3000);
            }
        }

        // 定位权限获得后开始定位
        if (permissions != null && grantResults != null) {
            // The result arrays hold only the requested permissions in request order. For example,
            // requesting [READ_PHONE_STATE, ACCESS_FINE_LOCATION] puts location at index 1; when
            // it was not requested the index is -1 and nothing starts.
            int index = Arrays.asList(permissions).indexOf(Manifest.permission.ACCESS_FINE_LOCATION);
            if (index >= 0 && index < grantResults.length
                    && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                startOnceLocation(); // 定位
            }
        }
    }

    /**
     * Each call makes a new manager, and onDestroy unregisters only the latest one.
     */
    private void startOnceLocation() {
        manager = new LocationManager(this);
        manager.startOnceLocation(new OnLocationChanged());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
        if (this.intent.getExtras() == null) {
            ArrayList<Bundle> arrayList = new ArrayList<>();
            arrayList.add(intent.getExtras());
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("PUSH_DATA_EXTRA", arrayList);
            this.intent.putExtras(bundle);
        } else {
            ArrayList<Bundle> arrayList = this.intent.getExtras().getParcelableArrayList("PUSH_DATA_EXTRA");
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            arrayList.add(intent.getExtras());
            this.intent.putExtra("PUSH_DATA_EXTRA", arrayList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Home are consumed here; other keys go to the base class.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * A failed init is only printed, and startup continues.
     */
    private void initTongdun() {
        try {
            FMAgent.init(this, FMAgent.ENV_PRODUCTION);
        } catch (FMException e) {
            e.printStackTrace();
        }
    }


    public void getApiAdvertData() {
        // The helper gets the ad views and reports back through these callbacks. The overload
        // without an ad object goes to the canjump path, and the one with an ad object uses the
        // API-ad branch.
        AdVScreenHelp.get().getSplashAdvScreen(this, container, skipView, splash_api_relayout, api_image_view, new LoadAdvScreenCallBack() {
            @Override
            public void onAdvDismissed(int isApi) {
                starAdvActivity(isApi, null);
            }

            @Override
            public void onAdvDismissed(int isApi, Object adv) {
                checkAdisTimeOut = true;
                starAdvActivity(isApi, (AdvOpenScreeBean) adv);
                Log.e("splash", "onAdvDismissed");
            }

            @Override
            public void onAdFailed(String msg) {
                checkAdisTimeOut = true;
                checkPermissionStar();
                Log.e("splash", "onAdFailed");
            }

            @Override
            public void onAdvTimeOut() {
                checkAdisTimeOut = true;
                checkPermissionStar();
                Log.e("splash", "onAdvTimeOut");
            }

            @Override
            public void onAdvSuccess() {
                // After an ad shows, the fallback timer is gone, and navigation waits for a
                // dismissal, failure or timeout callback.
                adLoaded = true;
                mHandler.removeCallbacksAndMessages(null);
                Log.e("splash", "onAdvSuccess");
            }

            @Override
            public void onAdvClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canjump) {
            starAdvActivity(0, null);
        }
        canjump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canjump = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listener cleanup runs only when location was started.
        wakeUpAdapter = null;
        if (manager != null)
            manager.unRegisterLocationListener();

    }

    public void starAdvActivity(int isApi, AdvOpenScreeBean adv) {
        // isApi 0 follows the canjump rule, 1 opens the ad landing page, and other values do
        // nothing.
        switch (isApi) {
            case 0:
                if (canjump) {
                    checkPermissionStar();
                } else {
                    canjump = true;
                }
                break;

            case 1:
                // Needs the ad object and settled permissions. The main screen is started first
                // and the landing page launched after it, then the splash closes.
                if (adv!=null&&checkpermissions&&!hasJumped) {
                    hasJumped = true;
                    startActivity(intent);
                    ADWebViewActivity.startActivity(this,adv.getData().getLdp());
                    finish();
                }
                break;
        }
    }

    public void checkPermissionStar() {
        // Shared exit point: it waits for settled permissions, cancels the fallback timer, starts
        // the main screen with the collected intent and closes the splash.
        if (checkpermissions && !hasJumped) {
            hasJumped = true;
            mHandler.removeCallbacks(runnable);
            startActivity(intent);
            finish();
        }
    }

    public void InitDkSearch() {
        // Registers the app ID, sets the user ID from the stored user token, and installs a page
        // callback that only logs the page name.
        DKSearch.init(this, "YOUR_DKSEARCH_APP_ID");
        DKSearch.setUesrId(this, UserStore.get().getUserToken());
        DKSearch.setNativePagerCallBack(new NativePagerCallBack() {
            @Override
            public void openPager(String pagerName) {
                Logger.e(" dk_open_pager", "" + pagerName);
            }
        });

    }
}
