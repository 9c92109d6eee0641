package com.dorrira.MyDroidLib.util;

/**
 * The interval an application's timer runs at.
 */
public class TimeInterval {
}
