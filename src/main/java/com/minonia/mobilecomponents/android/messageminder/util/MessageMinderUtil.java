/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.minonia.mobilecomponents.android.messageminder.util;

public class MessageMinderUtil {}
