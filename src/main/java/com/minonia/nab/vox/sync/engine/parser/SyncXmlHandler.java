/*
 * Turns parse events (tags by code and page, text and raw data) into a tree under the given
 * DeviceInfo: start tags open frames for messages (67), property groups (65), locations (86, 94,
 * 114), placeholders (73) and server info (115), and text is stored by the tag that began just
 * before it. Open frames are kept on frameStack; end tags move a frame's gathered children into
 * arrays on its value and restore the parent frame. While a property group is open, unhandled tags
 * and its text also go to a nested ResultParser, whose commands become the group's properties.
 */
package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.Stack;

public final class SyncXmlHandler extends BaseHandler implements SyncHandler {
  /**
   * Root value from the caller; tag 70 makes it the frame's value rather than creating a new one.
   */
  protected DeviceInfo rootItem;
  /**
   * Non-null only while a property group (tag 65) is open.
   */
  protected ResultParser nestedParser;
  /**
   * Texts after tag 92 inside a message, gathered between the start and end of tag 91.
   */
  protected ArrayList<String> pendingValues;
  /**
   * Names and content types of the server info being parsed, set at the start of tag 115 and
   * dropped at its end.
   */
  protected CollectorLists collector;

  public SyncXmlHandler(Logger2 logger, DeviceInfo root) {
    super(logger);
    this.rootItem = root;
  }

  private static final class CollectorLists {
    public ArrayList<String> values;
    public ArrayList<String> names;
  }

  @Override
  public final void onData(byte[] data) {
    // new String turns the bytes into text with the platform default charset.
    if (data != null && data.length > 0) {
      appendText(new String(data));
    }
  }

  @Override
  public final void onEndTag(int code, int page) {
    // The tag is looked up in the table of the code page.
    int tag = CodeTables.TableLookup.findValue(page, code);
    // A lookup result of 0 is dropped, so no frame closes for it.
    if (tag != 0) {
      endElement(tag);
    }
  }

  @Override
  public final void onText(String str) {
    if (str != null && str.length() > 0) {
      appendText(str);
    }
  }

  @Override
  public final void onStartTag(int code, int page) {
    // The tag is looked up in the table of the code page.
    int tag = CodeTables.TableLookup.findValue(page, code);
    // Same rule as for end tags: a 0 lookup leaves frames and lastTag untouched.
    if (tag != 0) {
      startElement(tag);
    }
  }

  public final void startElement(int tag) {
    final Stack<ParseFrame> stack = frameStack;
    switch (tag) {
      case 70: {
        // The root frame is not pushed; the end of tag 70 fills messages but leaves the root as
        // currentFrame.
        currentFrame = new ParseFrame(rootItem, tag);
        break;
      }
      case 67: {
        stack.push(currentFrame);
        final ParseFrame msgFrame = new ParseFrame(new SyncMessage(), tag);
        // The message is added to the parent's pending list at once, so its place among siblings
        // follows start order.
        currentFrame.pending.add(msgFrame.value);
        currentFrame = msgFrame;
        break;
      }
      case 65: {
        stack.push(currentFrame);
        final ParseFrame propFrame = new ParseFrame(new PropertyGroup(), tag);
        currentFrame.pending.add(propFrame.value);
        currentFrame = propFrame;
        // A fresh nested parser per group keeps the commands of one group apart from another's.
        nestedParser = new ResultParser(logger);
        break;
      }
      case 241: {
        ParseFrame propFrame = currentFrame;
        // Flag tags like this one only act when the open frame's value class is PropertyGroup or a
        // supertype of it; otherwise they are ignored.
        if (propFrame != null && propFrame.value.getClass().isAssignableFrom(PropertyGroup.class)) {
          ((PropertyGroup)currentFrame.value).largeObjects = true;
        }
        break;
      }
      case 264: {
        ParseFrame propFrame = currentFrame;
        if (propFrame != null && propFrame.value.getClass().isAssignableFrom(PropertyGroup.class)) {
          ((PropertyGroup)currentFrame.value).noTruncate = true;
        }
        break;
      }
      case 117: {
        ParseFrame propFrame = currentFrame;
        if (propFrame != null && propFrame.value.getClass().isAssignableFrom(PropertyGroup.class)) {
          ((PropertyGroup)currentFrame.value).fieldLevel = true;
        }
        break;
      }
      case 86: {
        stack.push(currentFrame);
        // Source, target and response URI each get their own ItemLocation frame; the end tag
        // decides which message field receives it.
        currentFrame = new ParseFrame(new ItemLocation(), tag);
        break;
      }
      case 94: {
        stack.push(currentFrame);
        currentFrame = new ParseFrame(new ItemLocation(), tag);
        break;
      }
      case 114: {
        stack.push(currentFrame);
        currentFrame = new ParseFrame(new ItemLocation(), tag);
        break;
      }
      case 73: {
        stack.push(currentFrame);
        currentFrame = new ParseFrame(new Placeholder(), tag);
        break;
      }
      case 87: {
        ParseFrame propFrame = currentFrame;
        if (propFrame != null && propFrame.value.getClass().isAssignableFrom(Placeholder.class)) {
          ((Placeholder)currentFrame.value).getClass();
        }
        break;
      }
      case 115: {
        stack.push(currentFrame);
        currentFrame = new ParseFrame(new ServerInfo(), tag);
        // Fresh lists per server info block; the end of 115 copies them into arrays and drops the
        // holder.
        CollectorLists collectors = new CollectorLists();
        collectors.names = new ArrayList<>();
        collectors.values = new ArrayList<>();
        collector = collectors;
        break;
      }
      case 91: {
        // Starts collecting numbers for maxSize; a second 91 start discards any values not yet
        // stored.
        this.pendingValues = new ArrayList<>();
        break;
      }
      case 103: {
        break;
      }
      case 104: {
        ParseFrame propFrame = currentFrame;
        if (propFrame != null && propFrame.value.getClass().isAssignableFrom(DeviceInfo.class)) {
          ((DeviceInfo)currentFrame.value).hasSyncBody = true;
        }
        break;
      }
      case 105: {
        ParseFrame propFrame = currentFrame;
        if (propFrame != null && propFrame.value.getClass().isAssignableFrom(DeviceInfo.class)) {
          ((DeviceInfo)currentFrame.value).hasSyncHdr = true;
        }
        break;
      }
      case 118: {
        ParseFrame propFrame = currentFrame;
        if (propFrame != null && propFrame.value.getClass().isAssignableFrom(SyncMessage.class)) {
          ((SyncMessage)currentFrame.value).noResp = true;
        }
        break;
      }
      default: {
        // Unhandled tags are forwarded only while a property group is the open frame, so tags
        // inside a nested location or message are not passed on.
        if (nestedParser != null && currentFrame != null && currentFrame.tag == 65) {
          nestedParser.onStartTag(tag);
        }
      }
    }
    // Set for forwarded tags too, so text right after them is matched by this handler as well as
    // by the nested parser.
    lastTag = tag;
  }

  public final void endElement(int tag) {
    final Stack<ParseFrame> stack = frameStack;
    switch (tag) {
      case 70: {
        // Messages collected under the root become its array; with none, messages keeps its prior
        // value.
        if (currentFrame.pending.size() > 0) {
          final ParseFrame root = currentFrame;
          ((DeviceInfo)root.value).messages = new SyncMessage[root.pending.size()];
          root.pending.toArray(((DeviceInfo)root.value).messages);
          root.pending.clear();
        }
        break;
      }
      case 67: {
        if (currentFrame.pending.size() > 0) {
          final ParseFrame msg = currentFrame;
          ((SyncMessage)msg.value).commands = new PropertyGroup[msg.pending.size()];
          msg.pending.toArray(((SyncMessage)msg.value).commands);
          msg.pending.clear();
        }
        // Restores the frame that was open when the message started.
        currentFrame = stack.pop();
        break;
      }
      case 65: {
        // Whatever the group frame gathered is discarded; properties come from the nested parser's
        // results, or null when it built none.
        currentFrame.pending.clear();
        PropertyGroup group = (PropertyGroup)currentFrame.value;
        ResultParser parser = nestedParser;
        final ArrayList<Object> gathered = parser.results;
        int gatheredSize = gathered.size();
        DataCommand[] items;
        if (gatheredSize == 0) {
          items = null;
        }
        else {
          items = new DataCommand[gatheredSize];
          gathered.toArray(items);
          gathered.clear();
          parser.pendingResults.clear();
        }
        group.properties = items;
        currentFrame = stack.pop();
        nestedParser = null;
        break;
      }
      case 86:
      case 94:
      case 114: {
        // The parent is popped first and must be a message frame, since the location is stored on
        // a SyncMessage field chosen by its own tag.
        ParseFrame parentFrame = stack.pop();
        ParseFrame childFrame = currentFrame;
        int childTag = childFrame.tag;
        Object childValue = childFrame.value;
        switch (childTag) {
          case 86: {
            ((SyncMessage)parentFrame.value).source = ((ItemLocation)childValue);
            currentFrame = parentFrame;
            break;
          }
          case 94: {
            ((SyncMessage)parentFrame.value).target = ((ItemLocation)childValue);
            currentFrame = parentFrame;
            break;
          }
          case 114: {
            ((SyncMessage)parentFrame.value).respUri = ((ItemLocation)childValue);
            currentFrame = parentFrame;
            break;
          }
        }
        break;
      }
      case 73: {
        ParseFrame parentFrame = stack.pop();
        ((SyncMessage)parentFrame.value).getClass();
        currentFrame = parentFrame;
        break;
      }
      case 115: {
        // The server info must have opened inside a message frame, which receives it as
        // serverInfo.
        ParseFrame savedFrame = stack.pop();
        if (collector.values.size() > 0) {
          ((ServerInfo)currentFrame.value).contentTypes = new String[collector.values.size()];
          collector.values.toArray(((ServerInfo)currentFrame.value).contentTypes);
        }
        if (collector.names.size() > 0) {
          ((ServerInfo)currentFrame.value).extensions = new String[collector.names.size()];
          collector.names.toArray(((ServerInfo)currentFrame.value).extensions);
        }
        ((SyncMessage)savedFrame.value).serverInfo = ((ServerInfo)currentFrame.value);
        currentFrame = savedFrame;
        collector = null;
        break;
      }
      case 91: {
        ParseFrame frame = currentFrame;
        if (pendingValues != null) {
          final int size = pendingValues.size();
          if (size > 0) {
            ((SyncMessage)frame.value).maxSize = new int[pendingValues.size()];
            for (int i = 0; i < size; i++) {
              ((SyncMessage)frame.value).maxSize[i] = Integer.parseInt(pendingValues.get(i));
            }
          }
          pendingValues = null;
        }
        lastTag = 0;
        // Returns early, but lastTag is reset just as on the other paths.
        return;
      }
      default: {
        if (nestedParser != null && currentFrame != null && currentFrame.tag == 65) {
          // End tags are forwarded under the same rule as start tags.
          nestedParser.onEndTag(tag);
        }
      }
    }
    lastTag = 0;
  }

  public final void appendText(String data) {
    ParseFrame frame = currentFrame;
    if (frame == null) {
      return;
    }
    // The field a text fills depends on the open frame's tag and on lastTag; for example text
    // after tag 66 is a content type in a group, a URI in a location and a manufacturer in server
    // info.
    switch (frame.tag) {
      case 65: {
        int lastId = lastTag;
        if (lastId == 66) {
          ((PropertyGroup)frame.value).contentType = data;
        }
        else if (lastId == 96) {
          ((PropertyGroup)frame.value).contentVersion = data;
        }
        break;
      }
      case 67: {
        switch (lastTag) {
          case 89: {
            ((SyncMessage)frame.value).sessionId = data;
            break;
          }
          case 72: {
            ((SyncMessage)frame.value).msgId = data;
            break;
          }
          case 78: {
            ((SyncMessage)frame.value).status = Integer.parseInt(data);
            break;
          }
          case 92: {
            // Numbers after tag 92 are kept only between the start and end of tag 91.
            if (pendingValues != null) {
              pendingValues.add(data);
            }
            break;
          }
        }
        break;
      }
      case 86:
      case 94:
      case 114: {
        int lastId = lastTag;
        if (lastId == 66) {
          ((ItemLocation)frame.value).locUri = data;
        }
        else if (lastId == 96) {
          ((ItemLocation)frame.value).locName = data;
        }
        break;
      }
      case 73: {
        int lastId = lastTag;
        if (lastId == 79) {
          Placeholder placeholder = (Placeholder)frame.value;
          Integer.parseInt(data);
          placeholder.getClass();
        }
        else if (lastId == 80) {
          Placeholder placeholder = (Placeholder)frame.value;
          Integer.parseInt(data);
          placeholder.getClass();
        }
        break;
      }
      case 70: {
        switch (lastTag) {
          case 77: {
            ((DeviceInfo)frame.value).manufacturer = data;
            break;
          }
          case 81: {
            ((DeviceInfo)frame.value).model = data;
            break;
          }
          case 90: {
            ((DeviceInfo)frame.value).oem = data;
            break;
          }
          case 75: {
            ((DeviceInfo)frame.value).firmwareVersion = data;
            break;
          }
          case 69: {
            ((DeviceInfo)frame.value).softwareVersion = data;
            break;
          }
          case 71: {
            ((DeviceInfo)frame.value).hardwareVersion = data;
            break;
          }
          case 97: {
            ((DeviceInfo)frame.value).getClass();
            break;
          }
        }
        break;
      }
      case 115: {
        switch (lastTag) {
          case 66: {
            ((ServerInfo)frame.value).manufacturer = data;
            break;
          }
          case 96: {
            ((ServerInfo)frame.value).model = data;
            break;
          }
          case 84: {
            // Text after tag 84 goes to names, which the end of 115 turns into extensions; tag 116
            // text becomes contentTypes.
            collector.names.add(data);
            break;
          }
          case 116: {
            collector.values.add(data);
            break;
          }
        }
        break;
      }
    }
    // Text inside an open group is also given to the nested parser, which matches it against the
    // last tag it was forwarded.
    if (nestedParser != null && currentFrame != null && currentFrame.tag == 65) {
      nestedParser.onText(data);
    }
    // Resetting means only the first text after a start tag is stored; later text for the same
    // element is ignored.
    lastTag = 0;
  }
}
