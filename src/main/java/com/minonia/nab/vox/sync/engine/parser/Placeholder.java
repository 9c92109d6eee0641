/*
 * Declares an empty final class with no fields or methods.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class Placeholder {
}
