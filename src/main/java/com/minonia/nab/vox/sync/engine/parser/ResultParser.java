/*
 * Builds DataCommand objects from a stream of start-tag, text and end-tag events: tag 109 opens a
 * command, tag 110 opens an item nested in it, and text is stored by the tag that started just
 * before it. Finished items collect in pendingResults until their command closes, and finished
 * commands then collect in results for the caller to take. lastTag is reset to 0 after every text
 * or end event, so only the first text after a start tag is stored.
 */
package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public final class ResultParser extends BaseHandler {
  protected ArrayList<Object> results;
  protected ArrayList<Object> pendingResults;

  public ResultParser(Logger2 logger) {
    super(logger);
    results = new ArrayList<>();
    pendingResults = new ArrayList<>();
  }

  public void onStartTag(int tag) {
    switch (tag) {
      case 109: {
        // Starts a fresh top-level frame; nothing is pushed, and the end of 109 sets currentFrame
        // back to null.
        currentFrame = new ParseFrame(new DataCommand(), tag);
        break;
      }
      case 110: {
        // The command frame is saved so the end of 110 can restore it.
        frameStack.push(currentFrame);
        currentFrame = new ParseFrame(new DataItem(), tag);
        break;
      }
      case 113: {
        if (currentFrame != null && currentFrame.value.getClass().isAssignableFrom(DataCommand.class)) {
          ((DataCommand)currentFrame.value).getClass();
        }
        break;
      }
    }
    lastTag = tag;
  }

  public void onEndTag(int tag) {
    ParseFrame item;
    // Items from each 110 end wait in this shared list until the enclosing 109 ends and takes them
    // all.
    final ArrayList<Object> itemRefs = pendingResults;
    switch (tag) {
      case 109: {
        item = currentFrame;
        int propCount = item.pending.size();
        // Texts seen after tag 95 become the values array, in arrival order; with none, values
        // keeps its prior content.
        if (propCount > 0) {
          ((DataCommand)item.value).values = new String[item.pending.size()];
          item.pending.toArray(((DataCommand)item.value).values);
          item.pending.clear();
        }
        propCount = itemRefs.size();
        // Both lists are cleared here so the next command starts with no items.
        if (propCount > 0) {
          ((DataCommand)item.value).items = new DataItem[itemRefs.size()];
          itemRefs.toArray(((DataCommand)item.value).items);
          item.pending.clear();
          itemRefs.clear();
        }
        results.add(item.value);
        currentFrame = null;
        break;
      }
      case 110: {
        ParseFrame savedFrame = frameStack.pop();
        int propCount = currentFrame.pending.size();
        if (propCount > 0) {
          item = currentFrame;
          ((DataItem)item.value).values = new String[item.pending.size()];
          item.pending.toArray(((DataItem)item.value).values);
          item.pending.clear();
        }
        // The item goes to the shared list, not to the command itself; the end of 109 attaches it.
        itemRefs.add(currentFrame.value);
        currentFrame = savedFrame;
        break;
      }
    }
    lastTag = 0;
  }

  public void onText(String data) {
    if (currentFrame == null) {
      return;
    }
    // The field a text fills depends on both the open frame's tag and lastTag, so text after tag
    // 72 sets cmdId in a command but value in an item.
    switch (currentFrame.tag) {
      case 109: {
        switch(lastTag) {
          case 84: {
            ((DataCommand)currentFrame.value).cmdName = data;
            break;
          }
          case 95: {
            currentFrame.pending.add(data);
            break;
          }
          case 111: {
            try {
              Integer.parseInt(data);
              ((DataCommand)currentFrame.value).getClass();
            }
            catch (NumberFormatException exc) {
              logger.log("NabCoreServices", "SYNC - property: exception", exc);
            }
            break;
          }
          case 72: {
            ((DataCommand)currentFrame.value).cmdId = data;
            break;
          }
          // A non-numeric count is logged and leaves itemCount unchanged.
          case 88: {
            try {
              ((DataCommand)currentFrame.value).itemCount = Integer.parseInt(data);
            }
            catch (NumberFormatException exc) {
              logger.log("NabCoreServices", "SYNC - property: exception", exc);
            }
            break;
          }
          case 68: {
            ((DataCommand)currentFrame.value).getClass();
            break;
          }
        }
        break;
      }
      case 110: {
        switch (lastTag) {
          case 83: {
            ((DataItem)currentFrame.value).key = data;
            break;
          }
          case 72: {
            ((DataItem)currentFrame.value).value = data;
            break;
          }
          case 68: {
            ((DataItem)currentFrame.value).valueType = data;
            break;
          }
          case 95: {
            currentFrame.pending.add(data);
            break;
          }
        }
        break;
      }
    }
    lastTag = 0;
  }
}
