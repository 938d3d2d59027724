/*
 * Lazily builds two process-wide Retrofit instances held by one shared API object: a plain one,
 * and one that also adapts calls to RxJava 2 types. Both static accessors are synchronized, create
 * the holder on first use, and then delegate to a private builder that creates its Retrofit once
 * and returns the cached one afterwards. Each Retrofit gets its own OkHttp client with 60-second
 * connect and read timeouts and a logging interceptor. The base URL comes from the qzapp.baseUrl
 * system property, with a built-in default. The interceptor rebuilds every response, turning HTTP
 * 401 into a 200 carrying statusCode 10086.
 */
package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.utils.LogUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {

    /**
     * Created on the first call to either accessor and never replaced; the static synchronized
     * getters guard this field and both Retrofit fields.
     */
    private static API api;
    private Retrofit retrofit;//网络请求
    private Retrofit mRxretrofit;//Rxjava网络请求

    private API() {
    }

    /**
     * Has no call adapter, so interfaces used with it must return Call; repeated calls return the
     * same instance.
     */
    public static synchronized Retrofit getInstance() {
        if (api == null) {
            api = new API();
        }

        return api.getAPI();

    }

    /**
     * Interfaces returning Observable need this instance; it shares no OkHttp client with the
     * plain one.
     */
    public static synchronized Retrofit getRxRetrofit() {
        if (api == null) {
            api = new API();
        }

        return api.getRxAPI();
    }

    private Retrofit getAPI() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("qzapp.baseUrl", "http://203.0.113.10:28081/qzapp/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }


    /**
     * RxJava
     */
    private Retrofit getRxAPI() {
        if (mRxretrofit == null) {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new LoggingInterceptor())
                    .build();

            mRxretrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("qzapp.baseUrl", "http://203.0.113.10:28081/qzapp/"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(
                            RxJava2CallAdapterFactory.create())

                    .build();
        }
        return mRxretrofit;
    }


    class LoggingInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            LogUtils.i("====================================================================");

            LogUtils.e(request.toString());
            long t1 = System.nanoTime();
            Response response = chain.proceed(chain.request());
            long t2 = System.nanoTime();
            // Elapsed nanoseconds are printed as milliseconds, e.g. 12,345,678 ns prints 12.3ms.
            LogUtils.v(String.format(Locale.getDefault(), "Received response in %.1fms", (t2 - t1) / 1e6d));

            MediaType mediaType = response.body().contentType();
            // string() consumes the body, so the response must be rebuilt with a fresh body below;
            // the whole body is held in memory.
            String content = response.body().string();
            Response.Builder responseNew = response.newBuilder();

            // 401 改写为 200，并返回 statusCode 10086（Token过期）
            if (response.code() == 401) {
                LogUtils.e("change");

                // Callers then see a successful HTTP call and must detect expiry from statusCode
                // in the JSON; the server's 401 body is discarded.
                responseNew.code(200);

                content = "{\"statusCode\": 10086,\"data\": {},\"statusMsg\": \"Token过期\"}";
            }

            LogUtils.i("====================================================================");

            // Keeps the original content type, so the Gson converter parses the content as it
            // would the server's body.
            return responseNew.body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }
}
