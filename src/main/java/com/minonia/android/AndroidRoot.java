/*
 * Declares an empty final class with no members or behaviour.
 */
package com.minonia.android;

public final class AndroidRoot {
}
