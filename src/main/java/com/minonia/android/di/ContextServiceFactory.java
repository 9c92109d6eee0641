/*
 * Produces one of two context-backed objects, chosen by the kind fixed at construction. Kind 0
 * gives a MessageStateDbHelper built with the context, 1 and "call"; any other kind gives a
 * SystemSessionStore. Each get call fetches the context from the provider again and builds a new
 * instance.
 */
package com.minonia.android.di;

import android.content.Context;

import com.minonia.android.preferences.session.SystemSessionStore;
import com.minonia.mobilecomponents.android.messageminder.MessageStateDbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextServiceFactory implements Factory {
  private final Provider contextProvider;
  public final int kind;
  private final AppModule module;

  public ContextServiceFactory(AppModule module, Provider context, int kind) {
    this.kind = kind;
    this.module = module;
    this.contextProvider = context;
  }

  @Override
  public final Object get() {
    Context context;
    switch (this.kind) {
        case 0:
            context = (Context) this.contextProvider.get();
            // Only dereferences the module, so a null module fails here with NullPointerException.
            this.module.getClass();
            return new MessageStateDbHelper(context, 1, "call");
        // Every kind except 0, for example 1 or -1, lands here.
        default:
            context = (Context) this.contextProvider.get();
            this.module.getClass();
            return new SystemSessionStore(context);
    }
  }
}
