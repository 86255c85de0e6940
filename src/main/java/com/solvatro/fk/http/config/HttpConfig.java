/*
 * Holds one process-wide configuration that HttpManager reads when it builds API clients: a base
 * URL, Retrofit and OkHttp builders, and a global request/response handler. getInstance lazily
 * creates an instance whose fields are all null. Builder.build replaces that shared instance, so
 * it must run before any createApi call that should use these settings.
 */
package com.solvatro.fk.http.config;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class HttpConfig {

  private static HttpConfig mInstance;
  public String baseUrl;
  public Retrofit.Builder mRetrofitBuilder;
  public OkHttpClient.Builder mOkhttpBuilder;
  public GlobalHttpHandler mGlobalHttpHandler;

  private HttpConfig() {
  }

  private HttpConfig(String baseUrl, Retrofit.Builder retrofitBuilder,
      OkHttpClient.Builder okhttpBuilder, GlobalHttpHandler globalHttpHandler) {
    this.baseUrl = baseUrl;
    this.mRetrofitBuilder = retrofitBuilder;
    this.mOkhttpBuilder = okhttpBuilder;
    this.mGlobalHttpHandler = globalHttpHandler;
  }

  /**
   * Double-checked lazy creation. The instance made here has null fields, and HttpManager
   * substitutes its own defaults for them.
   */
  public static HttpConfig getInstance() {
    if (mInstance == null) {
      synchronized (HttpConfig.class) {
        if (mInstance == null) {
          mInstance = new HttpConfig();
        }
      }
    }
    return mInstance;
  }

  public static class Builder {

    private String baseUrl;
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient.Builder okhttpBuilder;
    private GlobalHttpHandler globalHttpHandler;

    public Builder baseUrl(String baseUrl) {
      this.baseUrl = baseUrl;
      return this;
    }

    public Builder retrofitConfiguration(Retrofit.Builder retrofitBuilder) {
      this.retrofitBuilder = retrofitBuilder;
      return this;
    }

    public Builder okhtttpConfiguration(OkHttpClient.Builder okhttpBuilder) {
      this.okhttpBuilder = okhttpBuilder;
      return this;
    }

    public Builder globalHttpHandler(GlobalHttpHandler globalHttpHandler) {
      this.globalHttpHandler = globalHttpHandler;
      return this;
    }

    public Builder isDeBug(boolean isDeBug) {
      return this;
    }

    public HttpConfig build() {
      // Overwrites the shared instance, so any earlier one, including an empty one from
      // getInstance, stops being used.
      mInstance = new HttpConfig(baseUrl, retrofitBuilder, okhttpBuilder, globalHttpHandler);
      return mInstance;
    }
  }
}
