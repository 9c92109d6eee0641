package com.minonia.android.tos;

/**
 * Carries no state or behaviour of its own beyond the marker interface.
 */
public final class TermsOfServiceImpl implements TermsOfService2 {

}
