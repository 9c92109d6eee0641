/*
 * Empty interface that declares no methods, so implementing it adds no contract.
 */
package com.minonia.android.features.sources.presenter;

public interface SourcesPresenter2 {}
