/*
 * Builds and caches Retrofit service proxies by combining the shared HttpConfig with defaults: an
 * RxJava2 call adapter, a Gson converter that serializes nulls, and 30-second connect and read
 * timeouts. When a GlobalHttpHandler is configured, each client also gets body-level logging and
 * two interceptors that pass every request and response to that handler. The manager holds no
 * state of its own; the proxy cache is static and shared.
 */
package com.solvatro.fk.http.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solvatro.fk.http.interceptor.ResponseBodyInterceptor;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

  private static HttpManager mInstace;
  /**
   * Keyed by baseUrl followed by the service's class name, so baseUrl "host/v1/" with service
   * com.x.Api gives the key "host/v1/com.x.Api".
   */
  private static HashMap<String, Object> apiServiceCache = new HashMap<>();
  /**
   * Seconds, applied only to the default OkHttp builder.
   */
  private static final int TIME_OUT = 30;

  private HttpManager() {
  }

  public static HttpManager getInstance() {
    if (mInstace == null) {
      synchronized (HttpManager.class) {
        if (mInstace == null) {
          mInstace = new HttpManager();
        }
      }
    }
    return mInstace;
  }

  /**
   * Results are cached by baseUrl and service type. A repeated pair returns the cached object
   * without building a new client.
   */
  public <A> A createApi(String baseUrl, Class<A> service) {
    String key = baseUrl + service.getName();
    A api = (A) apiServiceCache.get(key);
    if (api == null) {
      // Settings are read only on a cache miss, so later changes to HttpConfig don't affect
      // proxies that are already cached.
      Retrofit.Builder mRetrofitBuilder = HttpConfig.getInstance().mRetrofitBuilder;
      OkHttpClient.Builder mOkhttpBuilder = HttpConfig.getInstance().mOkhttpBuilder;
      final GlobalHttpHandler mGlobalHttpHandler = HttpConfig.getInstance().mGlobalHttpHandler;
      if (mRetrofitBuilder == null) {
        mRetrofitBuilder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()));
      }
      if (mOkhttpBuilder == null) {
        mOkhttpBuilder = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS);
      } else {
        // A copy, so the interceptors below don't pile up on the configured builder.
        mOkhttpBuilder = mOkhttpBuilder.build().newBuilder();
      }
      if (mGlobalHttpHandler != null) {
        // Added as a network interceptor, so it logs the request as actually sent, including
        // headers that OkHttp adds.
        mOkhttpBuilder.addNetworkInterceptor(new HttpLoggingInterceptor(
            new HttpLoggingInterceptor.Logger() {
              @Override
              public void log(String message) {
                Log.d("HttpLoggingInterceptor",message);
              }
            }).setLevel(HttpLoggingInterceptor.Level.BODY));

        // Application interceptors run in the order they are added, so later interceptors and the
        // network see the request as rewritten by the handler.
        mOkhttpBuilder.addInterceptor(new Interceptor() {
          @Override
          public Response intercept(Chain chain) throws IOException {
            return chain.proceed(
                mGlobalHttpHandler.handlerHttpRequest(chain, chain.request()));
          }
        });

        mOkhttpBuilder.addInterceptor(new ResponseBodyInterceptor() {
          @Override
          protected Response intercept(@NonNull Interceptor.Chain chain, @NonNull Response response, String body) {
            return mGlobalHttpHandler.handlerHttpResponse(chain, response, body);
          }
        });
      }

      // With an empty or null baseUrl no proxy is built, so null is cached and returned, and the
      // next call with that key tries again.
      if (!TextUtils.isEmpty(baseUrl)) {
        api = mRetrofitBuilder.baseUrl(baseUrl)
            .client(mOkhttpBuilder.build())
            .build()
            .create(service);
      }
      apiServiceCache.put(key, api);
    }
    return api;
  }
}
