package com.ixnolia.qktx.lib.common.http.interceptor;

import com.ixnolia.qktx.lib.common.http.AddCommOnParamter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the common parameters and the sign of AddCommOnParamter to every request.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(AddCommOnParamter.sign(chain.request()));
    }
}
