/*
 * Declares no members, and final stops any subclass.
 */
package com.minonia.android.managestorage.plans;

public final class PlansConstants {
}
