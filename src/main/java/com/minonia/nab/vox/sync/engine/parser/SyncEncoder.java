/*
 * Writes DataCommand arrays through a WbxmlWriter as nested tags, the same layout ResultParser
 * reads: each command becomes a 109 element with its id, name, count and values, holding one 110
 * element per item. encodeAll writes to a given writer; encodeItems first writes a header to the
 * instance's writer.
 */
package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;

public final class SyncEncoder {

  protected WbxmlWriter writer;
  protected Logger2 logger;

  public static void encodeAll(WbxmlWriter writer, DataCommand[] items) {
    if (items != null) {
      for (int i = 0; i < items.length; i++) {
        encodeItem(writer, items[i]);
      }
    }
  }

  private static void encodeItem(WbxmlWriter writer, DataCommand item) {
    writer.writeStartTag(109);
    // Optional fields are skipped when null or empty, and itemCount when not positive; cmdName and
    // key are always passed to the writer.
    if (item.cmdId != null && item.cmdId.length() > 0) {
      writer.writeStringTag(72, item.cmdId);
    }
    writer.writeStringTag(84, item.cmdName);
    if (item.itemCount > 0) {
      writer.writeStringTag(88, Integer.toString(item.itemCount));
    }
    if (item.values != null) {
      for (int i = 0; i < item.values.length; i++) {
        writer.writeStringTag(95, item.values[i]);
      }
    }
    if (item.items != null) {
      for (int i = 0; i < item.items.length; i++) {
        writer.writeStartTag(110);
        final DataItem subItem = item.items[i];
        if (subItem.value != null && subItem.value.length() > 0) {
          writer.writeStringTag(72, subItem.value);
        }
        writer.writeStringTag(83, subItem.key);
        if (subItem.valueType != null && subItem.valueType.length() > 0) {
          writer.writeStringTag(68, subItem.valueType);
        }
        if (subItem.values != null) {
          for (int j = 0; j < subItem.values.length; j++) {
            writer.writeStringTag(95, subItem.values[j]);
          }
        }
        writer.writeEnd();
      }
    }
    writer.writeEnd();
  }

  public final void encodeItems(final DataCommand[] items) {
    if (items != null) {
      // The header goes out once, before the first command, and only when items is not null.
      writer.writeHeader(2, 4611, false);
      for (int i = 0; i < items.length; i++) {
        encodeItem(writer, items[i]);
      }
    }
  }
}
