/*
 * Empty terms-of-service callback; NabBaseActivity only stores an instance in a field.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.minonia.android.tos.TermsOfServiceManager;

final class TosUpdateListener implements TermsOfServiceManager.TermsOfServiceCallback {}
