/*
 * Wraps a Retrofit.Builder: callers set the HTTP client, converter factories, callback executor
 * and base URL, and build() turns them into a Retrofit whose base URL falls back to the localhost
 * default when the stored one cannot be parsed. Every setter acts on the one builder passed in, so
 * settings persist across later build() calls.
 */
package com.minonia.android.network.wrapper.retrofit;

import java.net.URL;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitProvider
{
   private final Retrofit.Builder builder;
   private String baseUrl = "http://localhost/"; // default

   public RetrofitProvider(OkHttpClient httpClient, Retrofit.Builder retrofitBuilder)
   {
      builder = retrofitBuilder;
      // A null client leaves the builder's own client setting as it was.
      if (httpClient != null)
      {
         builder.client(httpClient);
      }
   }

   public final void addConverterFactory(Converter.Factory factory)
   {
      builder.addConverterFactory(factory);
   }

   public final Retrofit build()
   {
      final String URL = baseUrl;

      boolean baseUrlIsFine = true;
      // Only a string that java.net.URL rejects, null included, falls back to localhost. A string
      // that parses still goes through Retrofit's own checks in baseUrl().
      try
      {
         final URL url = new URL(URL);
         String auth = url.getAuthority(); // it will check only first part of URL
      }
      catch (Exception e)
      {
         baseUrlIsFine = false;
      }

      if (baseUrlIsFine)
      {
         return builder.baseUrl(baseUrl).build();
      }
      else
      {
         return builder.baseUrl("http://localhost/").build();
      }
   }

   public final void setCallbackExecutor(ExecutorService executorService)
   {
      builder.callbackExecutor(executorService);
   }

   public final void setBaseUrl(String baseUrl)
   {
      this.baseUrl = baseUrl;
   }


}
