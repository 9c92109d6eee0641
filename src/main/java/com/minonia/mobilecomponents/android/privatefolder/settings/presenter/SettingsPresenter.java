/*
 * Declares no members and serves only as a type for settings presenters.
 */
package com.minonia.mobilecomponents.android.privatefolder.settings.presenter;

public interface SettingsPresenter {
}
