package com.bridato.syncdrive.android.ui.application

import dagger.internal.Factory

/**
 * A factory of one of the application's bindings, handed to a switching provider as its delegate;
 * the switching provider asks it for its product through get().
 */
interface ApplicationDependencyProvider : Factory<Any>
