/*
 * Plain pair of two strings, first and second, with no behaviour.
 */
package com.minonia.nab.vox.sync.engine.parser;

public final class TextPair {
  public String first;
  public String second;
}
