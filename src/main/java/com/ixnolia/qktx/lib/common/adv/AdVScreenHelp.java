/*
 * Fetches a splash-screen ad configuration from the server and hands it to one of two loaders:
 * AdvApiScreen when the response's access type is 2, otherwise the SDK loader chosen by the
 * response's ad source. The request body is the JSON form of a device description built by
 * getAdvertData, which gathers OS, carrier, network, device model, identifiers, screen size and an
 * escaped user agent. A non-OK response, a response with no data and a stream error each end in
 * the caller's onAdFailed.
 */
package com.ixnolia.qktx.lib.common.adv;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnolia.qktx.lib.adv.sreen.AdvSdkSreen;
import com.ixnolia.qktx.lib.adv.sreen.LoadAdvScreenCallBack;
import com.ixnolia.qktx.lib.common.adv.model.ApiAdvertDataBean;
import com.ixnolia.qktx.lib.common.application.QkApplication;
import com.ixnolia.qktx.lib.common.http.QkHttp;
import com.ixnolia.qktx.lib.common.http.model.AdvOpenScreeBean;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.lib.common.utils.SystemUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Eager singleton; the private constructor leaves get() as the only way to reach the one instance
 * and its shared QkHttp client.
 */
public class AdVScreenHelp {
    private Context context;
    QkHttp mQkHttp = new QkHttp();

    private static AdVScreenHelp adVScreenHelp = new AdVScreenHelp();

    private AdVScreenHelp() {
    }

    public static AdVScreenHelp get() {
        return adVScreenHelp;
    }


    /**
     * 聚合广告加载开屏广告
     */
    public void getSplashAdvScreen(final FragmentActivity context, final ViewGroup container, TextView skipView
            , final RelativeLayout splash_api_relayout
            , final ImageView api_image_view
            , final LoadAdvScreenCallBack loadAdvScreenCallBack) {
        // The device bean is rebuilt and serialized with Gson on each call, so every request
        // reports the device state at that moment.
        mQkHttp.getOpenScreeAdvert(1, new Gson().toJson(getAdvertData()))
                .subscribe(new Observer<AdvOpenScreeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvOpenScreeBean value) {
                        // Both a non-OK result and an OK result whose data is null fall through to
                        // the failure callback below.
                        if (value.isOKResult() && value.getData() != null) {
                            if (value.getData().getAdAccessType() == 2) {
                                //直连
                                AdvApiScreen.get().
                                        getAdvApiScreen(context, value, splash_api_relayout,
                                                skipView, api_image_view, loadAdvScreenCallBack);
                            } else {
                                //聚合广告加载 (根据广告平台类型加载)
                                AdvSdkSreen.setAdvSdkSreen(context, container, skipView, value.getData().getAdSource()
                                        , loadAdvScreenCallBack);
                            }
                        } else {
                            loadAdvScreenCallBack.onAdFailed("返回错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing error arrives here instead of in onNext, so the
                        // caller still hears of the failure.
                        loadAdvScreenCallBack.onAdFailed("服务器异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 构建广告请求的设备信息
     */
    public static ApiAdvertDataBean getAdvertData() {
        // All device lookups go through the application context, so this static method needs no
        // Activity.
        Context context = QkApplication.getInstance();
        ApiAdvertDataBean apiAdvertDataBean = new ApiAdvertDataBean();
        apiAdvertDataBean.setAppversion("1.0");
        apiAdvertDataBean.setOs(1);
        apiAdvertDataBean.setOsv(SystemUtil.getSystemVersion());//操作系统版本，如Android的 “4.2.1”
        apiAdvertDataBean.setCarrier(NetWorkUtils.getSimOperator(context));//46001 46000 46003
        apiAdvertDataBean.setConn(NetWorkUtils.GetNetworkType(context));
        apiAdvertDataBean.setMake(SystemUtil.getDeviceBrand());//获取设备品牌
        apiAdvertDataBean.setModel(SystemUtil.getSystemModel());//获取设备的型号
        // The IMEI stays an empty string unless READ_PHONE_STATE is granted and a TelephonyManager
        // is available.
        String imei = "";
        if (ActivityCompat.checkSelfPermission(QkApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) QkApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        }
        apiAdvertDataBean.setImei(imei);
        apiAdvertDataBean.setIdfa("");
        apiAdvertDataBean.setAnid(AppUtils.getAndrodid(QkApplication.getInstance()));//获取对应包的Android_id
        // Width and height are the raw pixel sizes from the application's display metrics.
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();//获取宽高
        apiAdvertDataBean.setSw(dm2.widthPixels);
        apiAdvertDataBean.setSh(dm2.heightPixels);
        // Tablets are reported as 2, any other device as 1.
        apiAdvertDataBean.setDevicetype(AppUtils.isPad(context) ? 2 : 1);
        apiAdvertDataBean.setUseragent(getUserAgent());//设备的Userage信息；如 "Mozilla/5.0 (Linux; U; Android 6.0; zh-cn; MI 5 Build/MRA58K) AppleWebKit/533.1
        return apiAdvertDataBean;
    }

    /**
     * Prefers WebView's default user agent on API 17 and above, falling back to the http.agent
     * system property if that call throws or on older releases; the result is escaped by tranlste
     * and then tagged with the network type, so "UA" becomes "UA NetType/<type text> Qktx".
     */
    private static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(QkApplication.getInstance());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        userAgent = tranlste(userAgent);

        userAgent = userAgent
                + " NetType/" + NetWorkUtils.GetNetworkTypeText(QkApplication.getInstance()) + " Qktx";
        return userAgent;
    }

    public static String tranlste(String str) {
        StringBuffer sb = new StringBuffer();
        char ch;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            ch = str.charAt(i);
            if (ch <= 31 || ch >= 127) {   //换行、制表等都会影响json，转义为\\uXXXX
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

}
