/*
 * Declares an empty final class with no fields or methods.
 */
package com.minonia.android.networkmanager.reachability.utils;

public final class ReachabilityHelper
{
}
