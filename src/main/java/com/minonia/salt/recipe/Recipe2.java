package com.minonia.salt.recipe;

/**
 * A named conversion recipe; its name is the last path segment of an alternate or thumbnail URL.
 */
public interface Recipe2 {

    String getName();
}
