/*
 * Builds the common device and session fields the backend expects and attaches them to outgoing
 * OkHttp requests. getCommon packs them into a CommonParam, getAdvertData packs ad-targeting
 * device data into an ApiAdvertDataBean, and sign(Request) copies a similar set into a request:
 * headers plus query parameters for GET, and extra form fields for a non-multipart POST. Both sign
 * overloads compute a signature over the token, the timestamp and the app key, sorted by name.
 * Every value is read again on each call from UserStore, SharedPreferencesMgr, AppUtils and Build;
 * nothing is cached here.
 */
package com.ixnolia.qktx.lib.common.http;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.ixnolia.qktx.lib.common.adv.model.ApiAdvertDataBean;
import com.ixnolia.qktx.lib.common.application.QkApplication;
import com.ixnolia.qktx.lib.common.constants.ChannelConstants;
import com.ixnolia.qktx.models.CommonParam;
import com.ixnolia.qktx.lib.common.logger.QkLogger;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.lib.common.utils.MD5Util;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.lib.common.utils.SystemUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * All members are static, so callers use it without an instance.
 */
public class AddCommOnParamter {

    /**
     * Goes into the signed map under the name appKey but is never itself sent as a request
     * parameter.
     */
    private static final String SECRET_KEY = "YOUR_APP_KEY";//授权key
    public static String channel;


    /**
     * 公共请求参数
     */
    public static CommonParam getCommon(){
        CommonParam commonParam=new CommonParam();
        String token=UserStore.get().getUserToken();
        // A logged-out device sends its IMEI as the token here, while sign(Request) sends the raw
        // user token with no such fallback.
        if (StringUtils.isEmpty(token)) {
            token = MobileUtils.getIMEI();

        }
        String channel;
        // Any stored value that StringUtils.isEmpty treats as empty falls back to
        // "defaultchannel"; the preference is read twice.
        if (!StringUtils.isEmpty(SharedPreferencesMgr.getString(ChannelConstants.CHANNEL, null))) {
            channel = SharedPreferencesMgr.getString(ChannelConstants.CHANNEL, null);
        } else {
            channel = "defaultchannel";
        }
        commonParam.setUserAgent(getUserAgent());
        commonParam.setMacadress(AppUtils.getLocalMacAddressFromIp());
        commonParam.setAndroid_id(AppUtils.getAndrodid(QkApplication.getContext()));
        commonParam.setPhoneyunying(String.valueOf(AppUtils.getPhoneYun(QkApplication.getContext())));
        commonParam.setWidtheight(AppUtils.getWeithAndHeight(QkApplication.getContext()));
        commonParam.setIs_phone("1");
        commonParam.setPhone_os(Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE);
        commonParam.setWifi_state(String.valueOf(AppUtils.getWifiState(QkApplication.getContext())));
        commonParam.setOs("1");
        // Epoch milliseconds taken at the moment of the call, so two calls give different values.
        commonParam.setTimestamp(String.valueOf(System.currentTimeMillis()));
        commonParam.setToken(token);
        commonParam.setVersionCode("" + AppUtils.getVerCode(QkApplication.getContext()));
        commonParam.setVersionName(AppUtils.getVerName(QkApplication.getContext()));
        // When no push token is stored, the fixed default string is used instead.
        commonParam.setPushToken(SharedPreferencesMgr.getString("pushtoken", "1231dadsd"));
        commonParam.setDeviceId(MobileUtils.getIMEI());
        commonParam.setChannel(channel);
        return commonParam;
    }


    /**
     * Signs only three values: the current user token with no IMEI fallback, the given timestamp
     * and the app key. A null timestamp becomes the text "null" through String.valueOf.
     */
    public static String sign(Long timestamp) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserStore.get().getUserToken());
        map.put("timestamp", String.valueOf(timestamp));
        map.put("appKey", SECRET_KEY);
        // Sorting by key fixes the order as appKey, timestamp, token ('i' sorts before 'o'),
        // whatever the HashMap iteration order, so the same inputs always give createSign1 the
        // same sequence.
        TreeMap<String, String> sortedParams = new TreeMap<String, String>(map);

            String sign = MD5Util.createSign1(sortedParams);
        QkLogger.get().e("sign", sign + "");

        return sign;
    }
    /**
     * Returns a rebuilt request carrying the common fields; the input request is left as it is,
     * because OkHttp requests are rebuilt through newBuilder. GET gets device headers and query
     * parameters, a non-multipart POST gets the fields appended to its form body, and a multipart
     * POST or any other method comes back as passed in. Throws IOException when reading the body
     * or encoding fails.
     */
    public static Request sign(Request request) throws IOException {
        String method=request.method();

        String userId = "" + UserStore.get().getUserId();
        // deviceId is the IMEI, while the token below stays the raw user token, unlike getCommon.
        String deviceId = MobileUtils.getIMEI();
        String adress= AppUtils.getLocalMacAddressFromIp();
        int yunying =AppUtils.getPhoneYun(QkApplication.getContext());
        String android_id= AppUtils.getAndrodid(QkApplication.getContext());
        String wid_hei=AppUtils.getWeithAndHeight(QkApplication.getContext());
        String os=Build.BRAND+","+Build.MODEL+","+Build.VERSION.RELEASE;
        int wifi=AppUtils.getWifiState(QkApplication.getContext());
        QkLogger.get().e("mac_adress",adress+"phone_yunying"+yunying+"wifi"+wifi+"android_id"+android_id+"with"+wid_hei+"android_os"+os+"is_phone1");
        String token=UserStore.get().getUserToken();
        String channel;
        if (!StringUtils.isEmpty(SharedPreferencesMgr.getString(ChannelConstants.CHANNEL,null))) {
           channel =SharedPreferencesMgr.getString(ChannelConstants.CHANNEL,null);
        }else {
            channel="defaultchannel";
        }
        // One timestamp string is both signed and sent, so the request and its signature use the
        // same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String pushToken = SharedPreferencesMgr.getString("pushtoken", "1231dadsd");
        int versionCode = AppUtils.getVerCode(QkApplication.getContext());
        String versionName = AppUtils.getVerName(QkApplication.getContext());
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("timestamp", timestamp);
        map.put("appKey", SECRET_KEY);
        TreeMap<String, String> sortedParams = new TreeMap<String, String>(map);

        String sign ="";
        // A failure while signing is printed and swallowed, leaving sign empty, so the request
        // still goes out with an empty sign value.
        try {
            sign = MD5Util.createSign1(sortedParams);
            QkLogger.get().e("sign", sign + "");
            QkLogger.get().e("timestamp", timestamp + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts as the original, so methods other than GET and POST, such as PUT or DELETE, fall
        // through unchanged.
        Request newRequest = request;
        if (method.equalsIgnoreCase("GET")) {


            // Only phone_os passes through tranlste here, because brand or model text may fall
            // outside printable ASCII; the User-Agent value is already escaped inside
            // getUserAgent. HttpUrl.Builder URL-encodes query parameters itself, so enc is not
            // needed here, unlike the POST body.
            newRequest = request.newBuilder()
                    .addHeader("User-Agent",getUserAgent())
                    .addHeader("macadress", adress)
                    .addHeader("android_id",android_id)
                    .addHeader("phoneyunying",yunying+"")
                    .addHeader("widtheight",wid_hei)
                    .addHeader("is_phone",1+"")
                    .addHeader("phone_os",tranlste(os))
                    .addHeader("wifi_state",wifi+"")
                    .url(request.url().newBuilder()
                            .addQueryParameter("os", "1")
                            .addQueryParameter("timestamp", timestamp)
                            .addQueryParameter("userId",  userId)
                            .addQueryParameter("token", token)
                            .addQueryParameter("versionCode", versionCode + "")
                            .addQueryParameter("versionName", versionName + "")
                            .addQueryParameter("pushToken", pushToken)
                            .addQueryParameter("deviceId", deviceId)
                            .addQueryParameter("channel", channel)
                            .addQueryParameter("sign", sign)
                            .build())
                    .build();
        } else if (method.equalsIgnoreCase("POST")) {
            // Multipart bodies come back untouched, without the extra fields, the signature or the
            // User-Agent, because the code below appends fields as form-encoded text.
            MediaType contentType = request.body().contentType();
            if (contentType != null && contentType.toString().contains("multipart")) {
                return request;
            } else {
                Buffer buffer = new Buffer();
                // Writes the current body into an in-memory buffer and reads it as UTF-8 text, so
                // the old form fields stay ahead of the new ones.
                request.newBuilder().build().body().writeTo(buffer);
                String oldBody = buffer.readUtf8();
                // Adds "&" only after a non-empty body: "a=1" becomes "a=1&token=...", while ""
                // becomes "token=...". Values are URL-encoded as form fields.
                String newBody = oldBody + (TextUtils.isEmpty(oldBody) ? "" : "&") + "token=" + enc(token) + "&os=" + "1" + "&timestamp=" + timestamp + "&pushToken=" + enc(pushToken) + "&versionCode=" + versionCode + "&versionName=" + enc(versionName) + "&deviceId=" + enc(deviceId) + "&channel=" + enc(channel) + "&sign=" + enc(sign) + "&userId=" + enc(userId);
                // Keeps the original content type. Only User-Agent is added as a header, whereas
                // GET also gets the device headers.
                newRequest = request.newBuilder()
                        .addHeader("User-Agent",getUserAgent())
                        .post(RequestBody.create(contentType, newBody))
                        .build();
            }
        }
        String httpUrl=newRequest.url().toString();
        QkLogger.get().d("httpUrl",httpUrl);
        return newRequest;
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding, so a missing token
     * is sent as token=null instead of failing. Spaces become '+', as in form encoding.
     */
    private static String enc(String value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Prefers the WebView default user agent where that API exists (API 17, JELLY_BEAN_MR1, and
     * later). It falls back to the http.agent system property on older versions or when that call
     * throws.
     */
    private static String  getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(QkApplication.getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        // The agent is escaped and then suffixed: an agent A with network type text T gives "A
        // NetType/T Qktx".
        return tranlste(userAgent)+" NetType/" + NetWorkUtils.GetNetworkTypeText(QkApplication.getContext())+" Qktx";
    }

    public static String tranlste(String chineseStr){
        char[] chars = chineseStr.toCharArray();   //将字符串转为字符数组
        String result = "";
        StringBuffer sb = new StringBuffer();
        //可打印的ASCII字符原样保留，其余转为\\uXXXX形式
        for (int a = 0; a < chars.length; a++) {
            if ((int) chars[a] > 31 && (int) chars[a] < 127) {
                sb.append(chars[a]);
            } else {
                result = String.format("\\u%04x", (int) chars[a]);
                sb.append(result);
            }
        }

        return sb.toString();
    }

    /**
     * Fills an ad request bean with device data. Each value is read on every call from SystemUtil,
     * NetWorkUtils and AppUtils.
     */
    public static ApiAdvertDataBean getAdvertData(){

        Context mcontext=QkApplication.getContext();

        ApiAdvertDataBean bean=new ApiAdvertDataBean();
        bean.setAppversion(AppUtils.getVerName(QkApplication.getContext()));
        //1.android
        bean.setOs(1);
        //系统版本号
        bean.setOsv(SystemUtil.getSystemVersion());
        //运营商
        bean.setCarrier(NetWorkUtils.getSimOperator(mcontext));
        //联网类型
        bean.setConn(NetWorkUtils.GetNetworkType(mcontext));
        //手机品牌
        bean.setMake(SystemUtil.getDeviceBrand());
        //设备型号
        bean.setModel(SystemUtil.getSystemModel());
        String imei="";
        // The IMEI is read only when READ_PHONE_STATE is granted and a TelephonyManager is
        // available; otherwise imei stays the empty string.
        if (ActivityCompat.checkSelfPermission(QkApplication.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager tm = (TelephonyManager) QkApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String deviceid = tm.getDeviceId();
                imei=deviceid;
            }
        }
        bean.setImei(imei);
        // idfa is always sent as an empty string.
        bean.setIdfa("");
        //android_id
        bean.setAnid(AppUtils.getAndrodid(QkApplication.getContext()));
        //分辨率
        DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
        // Width and height are in pixels, as reported by the resources' display metrics at the
        // time of the call.
        bean.setSw(dm.widthPixels);
        bean.setSh(dm.heightPixels);
        //1.phone 2.pad
        bean.setDevicetype(AppUtils.isPad(mcontext)?2:1);
        bean.setUseragent(getUserAgent());
        return bean;
    }

}
