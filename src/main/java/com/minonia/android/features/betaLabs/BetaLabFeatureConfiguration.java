package com.minonia.android.features.betaLabs;

/**
 * The configuration of the beta lab features.
 */
public interface BetaLabFeatureConfiguration {
}
