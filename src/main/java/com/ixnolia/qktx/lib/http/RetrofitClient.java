/*
 * Builds Retrofit service proxies for one API interface on a shared OkHttp setup. A static instanc
 * call uses Builder to create a RetrofitClient that captures BASEURL and the caller's
 * interceptors, and keeps that client until a different API class is asked for. obtainService maps
 * a set of Options timeouts to a Retrofit, builds one through create on first use, caches it under
 * the Options' string form, and returns a proxy for the API class. BASEURL must be set before the
 * first instanc call, because the constructor reads it and rejects an empty value.
 */
package com.ixnolia.qktx.lib.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixnolia.qktx.lib.http.https.QkX509TrustManager;
import com.ixnolia.qktx.lib.http.https.SSLSocketFactoryCompat;
import com.ixnolia.qktx.network.interceptor.ActivityInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 构造类
 * obtainService：获取 Retrofit Service 由{@link Options}
 */
public class RetrofitClient<RT> {
    /**
     * Read once by the constructor and copied into baseUrl, so changing it later only affects
     * clients built after the change.
     */
    public static String BASEURL ;
    private final List<Interceptor> interceptors;
    private final String baseUrl;

    /**
     * Compared by reference in instanc to decide whether the held client can be reused or a new
     * one must be built.
     */
    Class<RT> apiClass;
    /**
     * Created lazily. Keys are Options.toString(), so two Options with the same four timeouts
     * share one Retrofit and its OkHttpClient.
     */
    private Map<String, Retrofit> mRFMap;

    /**
     * 获取 RetrofitClient 单例，首次调用时构建
     */
    public static <A> RetrofitClient<A> instanc(Class<A> apiClass) {
        // Passes an empty varargs array, which Builder.addInterceptor returns from early, so the
        // client's interceptor list stays null.
        return instanc(apiClass, new Interceptor[]{});
    }

    /**
     * Raw-typed holder of the latest client. It is volatile so the unsynchronized first check in
     * instanc sees a fully built object published by another thread.
     */
    private static volatile RetrofitClient instance;

    /**
     * 获取 RetrofitClient 单例，首次调用时构建
     *
     * @param apiClass 网络接口 交互类型
     */
    public static <A> RetrofitClient<A> instanc(Class<A> apiClass, Interceptor... intercepto) {
        // A builder is made on every call, but its interceptors matter only when a new client is
        // actually built below.
        final RetrofitClient.Builder builder = new RetrofitClient.Builder().setApiClass(apiClass).addInterceptor(intercepto);
        // The first call builds the client. Later calls for the same apiClass return that same
        // instance and ignore the interceptors they pass; another apiClass builds a new one.
        if (instance == null || instance.apiClass != apiClass) {
            synchronized (RetrofitClient.class) {
                // Checked again under the class lock so that two threads racing past the first
                // test build only one client.
                if (instance == null || instance.apiClass != apiClass) {
                    instance = builder.build();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so clients come only from Builder.build. The list is stored as given and may be
     * null; addInterceptor handles that case.
     */
    private RetrofitClient(List<Interceptor> interceptors, @NonNull Class<RT> apiClass) {
        if (null == apiClass) {
            throw new IllegalArgumentException("apiClass mest not null!");
        }
        // Fails at construction rather than at request time when BASEURL was never set or is
        // empty.
        if (TextUtils.isEmpty(BASEURL)) {
            throw new IllegalArgumentException("baseUrl mest not empty!");
        }
        this.apiClass = apiClass;
        this.baseUrl = BASEURL;
        this.interceptors = interceptors;
    }

    /**
     * 使用配置对象，获取 Retrofit Service
     */
    public RT obtainService(Options options) {
        // Each call creates a service proxy from the Retrofit returned by obtain; only that
        // Retrofit is cached, not the proxy.
        return createService(obtain(options), apiClass);
    }

    public RT obtainService() {
        // Uses default Options, so all four timeouts are 300 seconds.
        return createService(obtain(new Options()), apiClass);
    }


    /**
     * 获取配置的 Retrofit，按配置缓存
     */
    private synchronized Retrofit obtain(Options options) {
        if (null == mRFMap) {
            mRFMap = new HashMap<>();
        }
        Retrofit retrofit;
        if (mRFMap.containsKey(options.toString())) {
            retrofit = mRFMap.get(options.toString());
        } else {
            retrofit = create(options);
        }
        // Runs on both a hit and a miss; on a hit it writes the same entry back unchanged.
        mRFMap.put(options.toString(), retrofit);
        return retrofit;
    }

    /**
     * 获取对应的 Retrofit Service
     */
    private <T> T createService(Retrofit retrofit, Class<T> service) {
        return retrofit.create(service);
    }


    /**
     * 创建 retrofit 对象
     */
    private Retrofit create(Options options) {
        final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // 配置超时时间
        configTimeOut(okHttpClientBuilder, options);
        // Application interceptors run in the order they are added: logging first, then the
        // caller's interceptors, then ActivityInterceptor. Logging therefore sees the request
        // before the later interceptors change it.
        addInterceptor(okHttpClientBuilder, interceptors);
        okHttpClientBuilder.addInterceptor(new ActivityInterceptor());
        addSslFactory(okHttpClientBuilder);

        // Enables retries on connection failure and limits the protocol list to HTTP/1.1, so
        // OkHttp does not negotiate HTTP/2.
        okHttpClientBuilder.retryOnConnectionFailure(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        final Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClientBuilder.build()).baseUrl(baseUrl)
                .build();
        return retrofit;
    }

    /**
     * 配置超时时间
     */
    private void configTimeOut(OkHttpClient.Builder okHttpClientBuilder, Options options) {
        // All four values are in seconds, and OkHttp treats 0 as no timeout. callTimeout bounds
        // the whole call, while the other three bound each phase.
        okHttpClientBuilder.callTimeout(options.call, TimeUnit.SECONDS)
                .connectTimeout(options.conn, TimeUnit.SECONDS)
                .readTimeout(options.read, TimeUnit.SECONDS)
                .writeTimeout(options.write, TimeUnit.SECONDS);
    }

    /**
     * 日志拦截器及自定义拦截器
     */
    private void addInterceptor(OkHttpClient.Builder okHttpClientBuilder, List<Interceptor> interceptors) {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and full bodies. The same logger is registered below as both an
        // application and a network interceptor, so each exchange is logged at both points.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        okHttpClientBuilder.addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(loggingInterceptor);

        // A null list means no custom interceptors were given; logging is installed either way.
        if (null == interceptors) return;

        for (Interceptor interceptor : interceptors) {
            okHttpClientBuilder.addInterceptor(interceptor);
        }
    }

    private void addSslFactory(OkHttpClient.Builder okHttpClientBuilder) {
        QkX509TrustManager mTrustManager = new QkX509TrustManager();
        SSLSocketFactoryCompat mSSLFactory = new SSLSocketFactoryCompat(mTrustManager);
        // The same trust manager instance goes to the socket factory and to OkHttp, so both use
        // one certificate policy.
        okHttpClientBuilder.sslSocketFactory(mSSLFactory, mTrustManager);
    }

    /**
     * 网络传输超时时间
     */
    public static class Options {
        /**
         * Timeouts in seconds for the whole call, connect, read and write. Through toString they
         * also form the Retrofit cache key.
         */
        long call, conn, read, write;

        public Options() {
            reset();
        }

        /**
         * Sets all four timeouts to 300 seconds and returns this for chaining; the constructor
         * relies on it for defaults.
         */
        public Options reset() {
            call = 300;
            conn = 300;
            read = 300;
            write = 300;
            return this;
        }

        public Options setCall(long call) {
            this.call = call;
            return this;
        }

        public Options setConn(long conn) {
            this.conn = conn;
            return this;
        }

        public Options setRead(long read) {
            this.read = read;
            return this;
        }

        public Options setWrite(long write) {
            this.write = write;
            return this;
        }

        @Override
        public String toString() {
            return "Options{" +
                    "call=" + call +
                    ", conn=" + conn +
                    ", read=" + read +
                    ", write=" + write +
                    '}';
        }
    }


    /**
     * Collects the API class and interceptors that build() passes to the private constructor.
     */
    public static class Builder<T> {
        Class<T> apiClass;
        List<Interceptor> interceptors;

        /**
         * Retrofit 创建服务对象的类 Class
         */
        public Builder<T> setApiClass(Class<T> apiClass) {
            this.apiClass = apiClass;
            return this;
        }

        /**
         * 添加拦截器
         */
        public Builder<T> addInterceptor(@NonNull Interceptor interceptor) {
            // A null interceptor is skipped despite the @NonNull annotation.
            if (null == interceptor) return this;
            if (null == interceptors) {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        /**
         * 添加拦截器
         */
        public Builder<T> addInterceptor(@NonNull Interceptor... inters) {
            // An empty array leaves the list as it is, possibly null. The first non-empty array is
            // copied into a new ArrayList because Arrays.asList is fixed-size and later add calls
            // would fail on it.
            if (0 == inters.length) return this;
            if (null == interceptors) {
                interceptors = new ArrayList<>(Arrays.asList(inters));
                return this;
            }
            interceptors.addAll(Arrays.asList(inters));
            return this;
        }

        /**
         * 创建 {@link RetrofitClient} 构造类
         */
        public RetrofitClient<T> build() {
            // Throws IllegalArgumentException from the constructor when apiClass is null or
            // BASEURL is empty.
            return new RetrofitClient<>(interceptors, apiClass);
        }
    }
}
