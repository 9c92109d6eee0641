/*
 * Supplies the tagging Retrofit client with headers, a Gson, the API object, an optional locale
 * and the user id. Each getter reads from the collaborators injected into the constructor at the
 * time it is called. The Gson is the only state built here, once per instance. getLocale is the
 * only getter with logic: it gates on a feature flag and on the locale string resource being
 * non-empty.
 */
package com.minonia.android.search.glue;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.tagging.retrofit.TaggingRetrofitConfig;
import com.minonia.android.tagging.retrofit.api.TaggingApi;
import com.minonia.mockable.android.text.TextUtilsWrapper;

import com.google.gson.Gson;

import java.util.HashMap;

import javax.inject.Provider;

public final class SearchTaggingConfiguration implements TaggingRetrofitConfig {

  @NonNull
  @Override
  public final HashMap getHeaders() {
    // Returns whatever map the RequestHeaders object builds, and any change to it in
    // RequestHeaders shows up here.
    return networkStatus.getAuthOnlyHeaders();
  }

  /** A plain Gson, for reading the tagging service's error bodies. */
  @Override
  public final Gson getGson() {
    return gson;
  }

  @Override
  public final TaggingApi getTaggingApi() {
    // The object returned by descriptionProvider.get() is cast to TaggingApi, so it must implement
    // that interface or the cast throws ClassCastException.
    return (TaggingApi) descriptionProvider.get();
  }

  @Nullable
  @Override
  public final String getLocale() {
    // configurationProvider.get() runs on every call. With the flag off, the result is null and
    // string resources are never read.
    if (!configurationProvider.get().isFeatureEnabled("taggingMultilingualEnabled")) {
      return null;
    }

    String searchLocale = context.getString(R.string.search_locale);
    textResources.getClass();
    // With the flag on, an empty resource gives null and a value such as "fr" is returned as "fr",
    // so callers must handle null.
    return TextUtils.isEmpty(searchLocale) ? null : searchLocale;
  }

  @Override
  public final String getUserUid() {
    return atpSession.getUserUid();
  }

  /**
   * configurationProvider arrives as a raw Provider and is stored as Provider of AppConfig, so its
   * element type is checked only when get() is cast in getLocale.
   */
  public SearchTaggingConfiguration(AtpAuthSession atpSession, DescriptionProviderFactory descriptionProvider,
                                    RequestHeaders networkStatus, Provider configurationProvider, Context context, TextUtilsWrapper textResources) {
    this.atpSession = atpSession;
    this.descriptionProvider = descriptionProvider;
    this.networkStatus = networkStatus;
    this.configurationProvider = configurationProvider;
    this.context = context;
    this.textResources = textResources;
  }

  private final AtpAuthSession atpSession;
  private final DescriptionProviderFactory descriptionProvider;
  private final RequestHeaders networkStatus;
  private final Provider<AppConfig> configurationProvider;
  private final Context context;
  private final TextUtilsWrapper textResources;
  /**
   * Created once per configuration instance and returned unchanged by getGson.
   */
  private final Gson gson = new Gson();
}
