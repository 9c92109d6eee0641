/*
 * Stand-in for AOSP SetupCompat (com.google.android.setupcompat), which is not published to any
 * registry served here. A plain working version of the members the app calls, under the real
 * API names.
 */
package com.google.android.setupcompat.template;

/** A part of a template layout that callers look up by its class. */
public interface Mixin {
}
