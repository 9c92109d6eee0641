/*
 * Declares an empty final class with no members or annotations.
 */
package com.minonia.mobilecomponents.android.dvtransfer.dagger;

public final class TransferDaggerModule {}
