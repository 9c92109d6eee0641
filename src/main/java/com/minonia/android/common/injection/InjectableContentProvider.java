package com.minonia.android.common.injection;

import android.content.ContentProvider;

/**
 * A content provider whose members are injected through the application reached from its context;
 * a subclass injects itself on first use, as the provider is created before the application.
 */
public abstract class InjectableContentProvider extends ContentProvider implements InjectableComponent {
}
