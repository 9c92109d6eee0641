/*
 * Empty marker type passed to the three onboarding view-model factories' constructors.
 */
package com.minonia.android.features.capsyl.onboarding.di;

public final class OnboardingModule {
}
