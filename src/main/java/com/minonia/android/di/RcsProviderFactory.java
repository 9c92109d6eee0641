/*
 * Serves one of two context-based values, chosen by kind. Kind 0 returns a MessageStateOpenHelper
 * built with the context, 2 and "rcs". Any other kind returns the app's declared target SDK level
 * as an Integer, read through PackageManager. Each get call fetches the context from the provider
 * again.
 */
package com.minonia.android.di;

import android.content.Context;
import android.content.pm.PackageManager;

import com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RcsProviderFactory implements Factory {
  private final Provider contextProvider;
  public final int kind;
  private final AppModule module;

  public RcsProviderFactory(AppModule module, Provider context, int kind) {
    this.kind = kind;
    this.module = module;
    this.contextProvider = context;
  }

  @Override
  public final Object get() {
    Object targetSdkVersion;
    Context context;
    switch (this.kind) {
        case 0:
            context = (Context) this.contextProvider.get();
            this.module.getClass();
            return new MessageStateOpenHelper(context, 2, "rcs");
        default:
            context = (Context) this.contextProvider.get();
            this.module.getClass();
            // Typed as Object, so get hands back a boxed Integer both when the lookup succeeds and
            // when it fails.
            targetSdkVersion = -1;
            try {
                // Looks up the app's own package with no flags; targetSdkVersion is the API level
                // the app declares as its target.
                targetSdkVersion = Integer.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion);
            } catch (PackageManager.NameNotFoundException e) {
                // target SDK stays -1 when the package cannot be found
            }
            return targetSdkVersion;
    }
  }
}
