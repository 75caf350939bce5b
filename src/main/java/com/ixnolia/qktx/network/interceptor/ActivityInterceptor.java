/*
 * Inspects each OkHttp response after the call completes and then returns it unchanged. When the
 * body is plain, uncompressed text, it reads a copy of the bytes, parses them as JSON into a
 * BaseEntity, and checks the result code against the request path to decide on a forced re-login.
 * It then passes the entity's activity data to the PopManager singleton, which shows or closes the
 * matching popup. Any failure in parsing or popup handling is logged, and the response is still
 * returned.
 */
package com.ixnolia.qktx.network.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixnolia.qktx.MyApplication;
import com.ixnolia.qktx.lib.common.help.login.LoginHelp;
import com.ixnolia.qktx.lib.common.http.model.ActivityDataBean;
import com.ixnolia.qktx.lib.common.http.model.BaseEntity;
import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;
import com.ixnolia.qktx.lib.common.store.user.UserStore;
import com.ixnolia.qktx.network.interceptor.pop.PopManager;
import com.ixnolia.qktx.utils.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络返回拦截器。处理"activityData"属性对应的活动数据
 */
public class ActivityInterceptor implements Interceptor {


    /**
     * 统一处理弹窗请求：参数(第一个)： 统一处理的数据类 ActivityDataBean 参数（第二个）：requestUrl
     */
    public void intercept(ActivityDataBean dataBean, String requestUrl) {
        // Every Exception thrown while handling the popup is caught here, so a failure never
        // reaches the caller.
        try {
            PopManager.getInstance().process(dataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Gson gson = new Gson();
    private Context mContext = MyApplication.getContext();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes down the chain first, so this interceptor only ever works on the
        // finished response.
        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();
        //判断是否为body,是否为gzip , 及responseBody是否为空
        if (HttpHeaders.hasBody(response) && !bodyEncoded(response.headers()) && responseBody != null) {
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // This pulls the whole body into the source's buffer. Later reads use a clone of that
            // buffer, so the bytes stay in place for whoever consumes the body next.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            // UTF-8 is the default. contentType.charset(default) falls back to it when the
            // Content-Type header names no charset.
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                //获取返回体编码
                charset = contentType.charset(Charset.forName("UTF-8"));
            }

            // Only a sniff of the first bytes decides this, so binary bodies such as images are
            // skipped before any string decoding.
            if (!isPlaintext(buffer)) {
                //如果不是文本就直接返回去了
                return response;
            }

            // contentLength() is -1 when the length is unknown, and such bodies are still parsed.
            // Only a declared length of zero is skipped.
            if (contentLength != 0) {
                String bodyString = buffer.clone().readString(charset == null ? Charset.forName("UTF-8") : charset);
                // Any exception in this block, whether from a body that is not JSON, a missing
                // field or a null entity, is logged. The response is still returned as is.
                try {
                    //把获得的json字符串正常解析
                    BaseEntity entity = gson.fromJson(bodyString, BaseEntity.class);
                    String requestUrl = response.request().url().url().toString();
                    if (!TextUtils.isEmpty(requestUrl)) {
                        // getAuthority() includes the port when one is present, so the substring
                        // below starts after "host:port/" and not only after the host.
                        String hostUrl = response.request().url().url().getAuthority();
                        // Keeps the path after the host (and port), without the leading slash or
                        // the query. A URL whose host is followed by "/task/adsReport.do?id=1"
                        // gives "task/adsReport.do".
                        String qkRequestUrl = requestUrl.substring(requestUrl.indexOf(hostUrl) + (hostUrl.length() + 1), requestUrl.contains("?") ? requestUrl.indexOf("?") : requestUrl.length());
                        // A null result code throws inside checkAndLogin and lands in the catch
                        // below, and then the activity data of that response is not processed.
                        checkAndLogin(entity.result, qkRequestUrl);
                    }

                    // A response without activity data yields null here, and PopManager.process
                    // returns at once on null.
                    ActivityDataBean dataBean = entity.getActivityData();

                    PopManager.getInstance().process(dataBean);
                } catch (Exception e) {
                    //有可能没有这个属性 直接忽略
                    LogUtil.e(e.getMessage());
                }
            }


        }
        return response;
    }

    /**
     * The login check skips these paths. Each entry must match the form built above exactly: no
     * leading slash and no query string.
     */
    String[] filterCheckLoginUrl = {"currency/currencySign", "user/IshumeiLogin.do", "appLog/cidRequest.do", "task/adsReport.do"};

    /**
     * Forces a login only when the code is exactly "10000", the user is logged in, and the path is
     * not exempt. The failing path is saved under "checkLoginUrl" before the login flow starts.
     */
    private void checkAndLogin(String errorCode, String url) {
        if (Arrays.asList(filterCheckLoginUrl).contains(url)) {
            LogUtil.e("统一处理1000不拦截" + url);
        } else if (errorCode.equals("10000") && UserStore.get().isLogin()) {
            SharedPreferencesMgr.setString("checkLoginUrl", url);
            // 说明登录态校验失败
            LoginHelp.forceLogin();
        }
    }

    /**
     * Returns false when the header is absent. The "identity" comparison ignores case.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Treats the body as text when none of its first 16 code points is a control character other
     * than whitespace. For example, "{\"a\":1}\n" passes because '\n' counts as whitespace, while
     * a leading 0x00 byte fails.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most 64 bytes, which is enough for 16 code points of up to 4 bytes each.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

}
