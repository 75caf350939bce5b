/*
 * Gathers device, app and user values and attaches them to outgoing network data. getAdvertData
 * and getCommon each fill a fresh bean for callers to send, while sign(Request) rewrites an OkHttp
 * request: GET gains headers and query parameters, and a non-multipart POST gains fields appended
 * to its body. Both sign overloads hash the same three entries (token, timestamp, app key) sorted
 * by key, and getUserAgent and tranlste are shared by all three builders.
 */
package com.ixnolia.qktx.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.constants.Constant;
import com.ixnolia.qktx.lib.common.adv.model.ApiAdvertDataBean;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.lib.common.utils.AppUtils;
import com.ixnolia.qktx.lib.common.utils.MD5Util;
import com.ixnolia.qktx.lib.common.utils.MobileUtils;
import com.ixnolia.qktx.lib.common.utils.NetWorkUtils;
import com.ixnolia.qktx.lib.common.utils.StringUtils;
import com.ixnolia.qktx.lib.common.utils.SystemUtil;
import com.ixnolia.qktx.models.CommonParam;
import com.ixnolia.qktx.utils.Logger;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class AddCommOnParamter {
    /**
     * getCommon and sign(Request) each declare a local channel that shadows this field, so neither
     * reads nor writes it.
     */
    public static String channel;
    /**
     * Goes into the signature map under appKey only; sign(Request) never adds it to the request
     * itself.
     */
    private static final String SECRET_KEY = "YOUR_APP_KEY";

    /**
     * Fills an advert request bean from the device; its app version literal matches versionName in
     * getCommon and sign(Request), so all three change together.
     */
    public static ApiAdvertDataBean getAdvertData() {
        Context context = MyApplication.getContext();
        ApiAdvertDataBean advertDataBean = new ApiAdvertDataBean();
        advertDataBean.setAppversion("2.4.6");
        advertDataBean.setOs(1);
        advertDataBean.setOsv(SystemUtil.getSystemVersion());
        advertDataBean.setCarrier(NetWorkUtils.getSimOperator(context));
        advertDataBean.setConn(NetWorkUtils.GetNetworkType(context));
        advertDataBean.setMake(SystemUtil.getDeviceBrand());
        advertDataBean.setModel(SystemUtil.getSystemModel());
        // Stays empty when READ_PHONE_STATE is not granted or no TelephonyManager is available;
        // getDeviceId itself may return null, which is then stored as is.
        String imei = "";
        if (ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission
                .READ_PHONE_STATE) == PackageManager
                .PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(Context
                    .TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        }
        advertDataBean.setImei(imei);
        advertDataBean.setIdfa("");
        advertDataBean.setAnid(AppUtils.getAndrodid(MyApplication.getContext()));

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        advertDataBean.setSw(metrics.widthPixels);
        advertDataBean.setSh(metrics.heightPixels);

        //2 平板 1 手机
        if (AppUtils.isPad(context)) {
            advertDataBean.setDevicetype(2);
        } else {
            advertDataBean.setDevicetype(1);
        }

        advertDataBean.setUseragent(getUserAgent());
        return advertDataBean;
    }

    /**
     * Unlike sign(Request), falls back to the IMEI as token when no user token is stored, so a
     * logged-out device can still send a non-empty token.
     */
    public static CommonParam getCommon() {
        CommonParam commonParam = new CommonParam();
        String token = UserStore.get().getUserToken();
        if (StringUtils.isEmpty(token)) {
            token = MobileUtils.getIMEI();
        }
        String channel = "";
        if (!StringUtils.isEmpty(SharedPreferencesMgr.getString(Constant.CHANNEL, null))) {
            channel = SharedPreferencesMgr.getString(Constant.CHANNEL, null);
        } else {
            channel = "defaultchannel";
        }
        commonParam.setUserAgent(getUserAgent());
        commonParam.setMacadress(AppUtils.getLocalMacAddressFromIp());
        commonParam.setAndroid_id(AppUtils.getAndrodid(MyApplication.getContext()));
        commonParam.setPhoneyunying(AppUtils.getPhoneYun(MyApplication.getContext()) + "");
        commonParam.setWidtheight(AppUtils.getWeithAndHeight(MyApplication.getContext()));
        commonParam.setIs_phone(1 + "");
        commonParam.setPhone_os(Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE);
        commonParam.setWifi_state(AppUtils.getWifiState(MyApplication.getContext()) + "");
        commonParam.setOs("1");
        commonParam.setTimestamp(System.currentTimeMillis() + "");
        commonParam.setToken(token);
        // versionCode 111 and versionName 2.4.6 are repeated as literals in sign(Request), so a
        // release bump must change both places.
        commonParam.setVersionCode("" + 111);
        commonParam.setVersionName("2.4.6");
        commonParam.setPushToken(SharedPreferencesMgr.getString("pushtoken", "1231dadsd"));
        commonParam.setDeviceId(MobileUtils.getIMEI());
        commonParam.setChannel(channel);
        return commonParam;
    }


    /**
     * Signs token, timestamp and app key for a caller-supplied time; a null Long becomes the text
     * "null". The token is taken raw, without getCommon's IMEI fallback.
     */
    public static String sign(Long time) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserStore.get().getUserToken());
        String timeStamp = time + "";
        map.put("timestamp", timeStamp);
        map.put("appKey", SECRET_KEY);
        // TreeMap sorts keys in String order, giving appKey, timestamp, token ('a' before 't',
        // "ti" before "to"), so the signing order is fixed whatever order HashMap held.
        TreeMap<String, String> pramsMap = new TreeMap(map);
        String sign = "";
        sign = MD5Util.createSign1(pramsMap);
        Logger.e("sign", sign + "");
        return sign;
    }

    /**
     * 参数混合在一起md5 值
     *
     * @param oldRequest
     * @return
     * @throws IOException
     */
    public static Request sign(Request oldRequest) throws IOException {
        String method = oldRequest.method();
        String userID = UserStore.get().getUserId() + "";
        String imei = MobileUtils.getIMEI();
        String macAddress = AppUtils.getLocalMacAddressFromIp();
        int isYun = AppUtils.getPhoneYun(MyApplication.getContext());
        String androidId = AppUtils.getAndrodid(MyApplication.getContext());
        String android_6 = AppUtils.getWeithAndHeight(MyApplication.getContext());
        String android_os = Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
        int iswifi = AppUtils.getWifiState(MyApplication.getContext());
        Logger.e("mac_adress", macAddress + "phone_yunying" + isYun + "wifi" + iswifi + "android_id" + androidId + "with" +
                "" + android_6 + "android_os" + android_os + "is_phone" + 1);
        // Raw user token without the IMEI fallback of getCommon; a null token reaches the POST
        // body as the text "null" through enc.
        String token = UserStore.get().getUserToken();
        String channel = "";
        String versionCode = "" + 111;
        String versionName = "2.4.6";
        if (!StringUtils.isEmpty(SharedPreferencesMgr.getString(Constant.CHANNEL, null))) {
            channel = SharedPreferencesMgr.getString(Constant.CHANNEL, null);
        } else {
            channel = "defaultchannel";
        }
        // One timestamp string is made here and used both in the signature and in the query or
        // body, so the server receives exactly the value that was signed.
        String timestamp = System.currentTimeMillis() + "";
        String pushtoken = SharedPreferencesMgr.getString("pushtoken", "1231dadsd");
        String sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("timestamp", timestamp);
        map.put("appKey", SECRET_KEY);
        TreeMap<String, String> pramsMap = new TreeMap(map);
        // If signing throws, the error is only printed: sign stays empty and the request still
        // goes out with an empty sign value.
        try {
            sign = MD5Util.createSign1(pramsMap);
            Logger.e("sign", sign + "");
            Logger.e("timestamp", timestamp + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request newRequest = oldRequest;
        if (method.equalsIgnoreCase("GET")) {
            // phone_os goes through tranlste because OkHttp rejects header values holding
            // non-ASCII characters such as a localized brand name; addQueryParameter
            // percent-encodes the query values itself.
            newRequest = oldRequest.newBuilder()
                    .addHeader("User-Agent", getUserAgent())
                    .addHeader("macadress", macAddress)
                    .addHeader("android_id", androidId)
                    .addHeader("phoneyunying", isYun + "")
                    .addHeader("widtheight", android_6)
                    .addHeader("is_phone", 1 + "")
                    .addHeader("phone_os", tranlste(android_os))
                    .addHeader("wifi_state", iswifi + "")
                    .url(oldRequest.url().newBuilder()
                            .addQueryParameter("os", "1")//数据来源
                            .addQueryParameter("timestamp", timestamp)//时间戳
                            .addQueryParameter("userId", userID)
                            .addQueryParameter("token", token)//token
                            .addQueryParameter("versionCode", versionCode)//版本号
                            .addQueryParameter("versionName", versionName)//版本名称
                            .addQueryParameter("pushToken", pushtoken)//推送token
                            .addQueryParameter("deviceId", imei)
                            .addQueryParameter("channel", channel)//渠道号
                            .addQueryParameter("sign", sign)
                            .build())
                    .build();
        } else if (method.equalsIgnoreCase("POST")) {
            MediaType mediaType = oldRequest.body().contentType();
            // Multipart uploads are returned untouched: no headers, no extra fields and no sign
            // are added to them.
            if (mediaType != null && mediaType.toString().contains("multipart")) {
                //文件上传
                return oldRequest;
            } else {//普通提交
                //将请求体转换成String
                Buffer buffer = new Buffer();
                // The body is copied into a buffer, read as UTF-8 and treated as a form string.
                // Example: a=1 becomes a=1&token=...&os=1&...&userId=7, while an empty body starts
                // at token= with no leading &. String values go through enc; os, timestamp and the
                // version fields are appended as they are.
                RequestBody requestBody = oldRequest.newBuilder().build().body();
                requestBody.writeTo(buffer);
                String oldParamsJson = buffer.readUtf8();
                oldParamsJson = oldParamsJson + (TextUtils.isEmpty(oldParamsJson) ? "" : "&") + "token" + "=" + enc(token) +
                        "&" + "os" + "=" + 1 +
                        "&" + "timestamp" + "=" + timestamp +
                        "&" + "pushToken" + "=" + enc(pushtoken) +
                        "&" + "versionCode" + "=" + versionCode +
                        "&" + "versionName" + "=" + versionName +
                        "&" + "deviceId" + "=" + enc(imei) +
                        "&" + "channel" + "=" + enc(channel) +
                        "&" + "sign" + "=" + enc(sign) +
                        "&" + "userId" + "=" + enc(userID);
                // The new body keeps the original media type; only User-Agent is added as a
                // header, so the macadress, android_id and other device headers set for GET are
                // not sent on POST.
                newRequest = oldRequest.newBuilder()
                        .addHeader("User-Agent", getUserAgent())
                        .post(RequestBody.create(mediaType, oldParamsJson))
                        .build();
            }

        }

        // Any method other than GET and POST is sent unchanged.
        return newRequest;
    }


    /**
     * String.valueOf turns null into "null" before encoding, and URLEncoder uses form encoding, so
     * a space becomes +.
     */
    private static String enc(String value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * WebSettings.getDefaultUserAgent exists from API 17; on older systems, or if it throws, the
     * http.agent system property is used instead. The result is escaped by tranlste and suffixed
     * with " NetType/", the network type text and " Qktx".
     */
    private static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        return tranlste(userAgent) + " NetType/" + NetWorkUtils.GetNetworkTypeText(MyApplication.getContext()) + " Qktx";
    }

    /**
     * 字符串转换unicode
     */
    public static String tranlste(String string) {
        // Keeps characters 32 to 126 as they are and writes every other UTF-16 unit as a
        // backslash, u and four lowercase hex digits: a tab (9) gives the escape ending 0009 and é
        // (233) the one ending 00e9.
        StringBuffer unicode = new StringBuffer();
        for (int i = 0, length = string.length(); i < length; i++) {
            char c = string.charAt(i);
            if ((c > 31) && (c < 127)) {
                //32，也就是空格开始后面的是可打印字符 127是打印delete时得到字符
                unicode.append(c);
            } else {
                // 取出每一个字符的unicode
                unicode.append(String.format("\\u%04x", (int) c));
            }
        }
        return unicode.toString();
    }
}
