/*
 * Member-less interface; the provider's settings field and its injector carry this type.
 */
package com.minonia.android.settings.provider.dataclasses;

public interface DataclassesStore {
}
