/*
 * Builds a ModelLibraryModule$1 from an AppModule and four MessageManagerModule values, each drawn
 * from its own provider. The constructor only stores the providers and resolves nothing. Each get
 * call asks providers one to four once, in that order, then passes the module and the four results
 * to the constructor in the same order. Every call therefore yields a new object.
 */
package com.minonia.android.di;

import com.minonia.mobilecomponents.android.messageminder.MessageManagerModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelLibraryProvider implements Factory {
  private final AppModule module;
  private final Provider<MessageManagerModule> messageMinderProvider1;
  private final Provider<MessageManagerModule> messageMinderProvider2;
  private final Provider<MessageManagerModule> messageMinderProvider3;
  private final Provider<MessageManagerModule> messageMinderProvider4;

  public ModelLibraryProvider(AppModule module, Provider<MessageManagerModule> messageMinderProvider1, Provider<MessageManagerModule> messageMinderProvider2, Provider<MessageManagerModule> messageMinderProvider3, Provider<MessageManagerModule> messageMinderProvider4) {
    this.module = module;
    this.messageMinderProvider1 = messageMinderProvider1;
    this.messageMinderProvider2 = messageMinderProvider2;
    this.messageMinderProvider3 = messageMinderProvider3;
    this.messageMinderProvider4 = messageMinderProvider4;
  }

  @Override
  public final Object get() {
    MessageManagerModule messagemanagermodule1 = this.messageMinderProvider1.get();
    MessageManagerModule messagemanagermodule2 = this.messageMinderProvider2.get();
    MessageManagerModule messagemanagermodule3 = this.messageMinderProvider3.get();
    MessageManagerModule messagemanagermodule4 = this.messageMinderProvider4.get();
    // getClass only dereferences the module, so a null module throws NullPointerException here
    // before any object is built.
    this.module.getClass();
    return new ModelLibraryModule$1(this.module, messagemanagermodule1, messagemanagermodule2, messagemanagermodule3, messagemanagermodule4);
  }
}
