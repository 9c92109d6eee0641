/*
 * Declares a main method with an empty body, so running it does nothing.
 */
package com.att.halox.common.utils;

public class TheMainClass {
    public static void main(String[] args) {
    }
}
