/*
 * Builds one of eight objects on demand, chosen by the integer type fixed at construction. Each
 * branch of get() reads the single stored provider once, then either casts its result or passes it
 * to a new object's constructor. Type 0 asks a NetworkManager for a retrofit API and checks that
 * it is not null. Types 1 to 6 each wrap the provider's value in a new helper, and any other value
 * builds a ToastMaker.
 */
package com.minonia.android.search.glue;

import android.content.Context;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.spm.api.network.SpmApi;
import com.minonia.android.tagging.retrofit.cache.TagsByFileDao;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.managers.AuthenticationManager;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthenticationManagerWrapper;
import com.minonia.mobilecomponents.android.backup.BackupProgressLogger;
import com.minonia.mobilecomponents.android.messageminder.ThreadIdHelper;
import com.minonia.mobilecomponents.android.playlist.util.PlaylistUtil;
import com.minonia.mobilecomponents.android.storage.io.ObjectOutputStreamFactoryImpl;
import com.minonia.mobilecomponents.android.storage.io.OutputStreamTracker;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

public final class SearchGlueProviderFactory implements dagger.internal.Factory {

  /**
   * Selects the branch of get(); any value outside 0 to 6, negatives included, falls to the
   * default branch and yields a ToastMaker.
   */
  public final int type;
  private final Provider provider;

  /**
   * The first argument is never read; this form always sets type 0, the SpmApi branch.
   */
  public SearchGlueProviderFactory(final androidx.compose.animation.core.n marker, final Provider provider) {
    this.type = 0;
    this.provider = provider;
  }

  public SearchGlueProviderFactory(final Provider provider, final int type) {
    this.type = type;
    this.provider = provider;
  }

  @Override
  public Object get() {
    return switch (type) {
      case 0 -> {
        final NetworkManager nm = (NetworkManager) provider.get();
        // The numeric key is passed through unchanged. A result of another type throws
        // ClassCastException at this cast, before the null check runs.
        final SpmApi spmApi = (SpmApi) nm.getRetrofitApi(285343744);
        ImageEditorUtils.checkProvidesNotNull(spmApi);
        yield spmApi;
      }
      case 1 -> new TagsByFileDao((com.minonia.android.util.Logger) provider.get());
      case 2 -> new AuthenticationManagerWrapper((AuthenticationManager) provider.get());
      case 3 -> new BackupProgressLogger((Logger2) provider.get());
      case 4 -> new ThreadIdHelper((Context) provider.get());
      case 5 -> new PlaylistUtil((Logger2) provider.get());
      case 6 -> new ObjectOutputStreamFactoryImpl((OutputStreamTracker) provider.get());
      default -> new ToastMaker((Context) provider.get());
    };
  }
}
