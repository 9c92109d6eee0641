/*
 * Builds one outgoing message in a writer capped at the constructor's length. writeSearchBlock
 * writes the header and leaves the outer and body elements open; command writers append into the
 * body, writeSyncEnd closes both, takeBytes returns the result and reset readies the writer for
 * another message. Several command writers estimate their size from string lengths, compare it
 * with remainingSpace and throw SyncParserException with the available and needed bytes before
 * writing anything. Items holding device info or fields are encoded by separate encoders and
 * embedded as opaque data.
 */
package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;

public final class SyncMessageCodec {
	protected Logger2 logger;
	/**
	 * Budget in bytes from which remainingSpace and remainingCapacity subtract the bytes written
	 * and a fixed reserve.
	 */
	protected int maxLength;
	protected WbxmlWriter writer;

	public SyncMessageCodec(Logger2 logger, int maxLength){
		this.logger = logger ;
		this.maxLength = maxLength;
		this.writer = new WbxmlWriter(logger, maxLength);
	}
	
	/**
	 * A null item writes nothing; otherwise location pairs go in a fixed order, then meta, opaque
	 * data and an empty tag when hasMore is set, each only if present.
	 */
	private void writeSyncItem(SyncItem item) {
		if (item != null) {
			writer.writeStartTag(17);
			if (item.sourceParent != null){
				writeTextPair(45, item.sourceParent);
			}
			if (item.source != null) {
				writeTextPair(120, item.source);
			}
			if (item.targetParent != null) {
				writeTextPair(37, item.targetParent);
			}
			if (item.target != null) {
				writeTextPair(119, item.target);
			}
			// An anchor takes precedence over fields; either is encoded into a fresh 500-byte
			// writer whose bytes replace item.data, so the caller's item keeps them and any
			// earlier data is lost.
			if (item.anchor != null) {
				DeviceInfoEncoder encoder = new DeviceInfoEncoder();
				encoder.logger = logger;
				encoder.writer = new WbxmlWriter(logger, 500);
				encoder.encodeDeviceInfo(item.anchor);
				item.data = encoder.writer.takeBytes();
			} else if (item.fields != null) {
				SyncEncoder encoder = new SyncEncoder();
				encoder.logger = logger;
				encoder.writer = new WbxmlWriter(logger, 500);
				encoder.encodeItems(item.fields);
				item.data = encoder.writer.takeBytes();
			}
			if (item.meta != null) {
				writeMeta(item.meta);
			}
			if (item.data != null) {
				writer.writeOpaque(item.data);
			}
			if (item.hasMore) {
				writer.writeTag(0x65);
			}
			writer.writeEnd();
		}
	}

	/**
	 * Null or empty arrays write nothing, and null entries are skipped by writeSyncItem.
	 */
	private void writeSyncItems(SyncItem[] items) {
		int indx;
		if (items != null && items.length > 0) {
			indx = 0;
			while (indx < items.length) {
				writeSyncItem(items[indx]);
				indx++;
			}
		}
	}
	
	/**
	 * A null meta writes nothing, and each non-null string becomes its own tag, so callers pass
	 * null when no field is set.
	 */
	private void writeMeta(MetaInfo2 meta) {
		if (meta != null) {
			writer.writeStartTag(23);
			if (meta.type != null) {
				writer.writeTagInPage(56, meta.type, true);
			}
			if (meta.version != null) {
				writer.writeTagInPage(102, meta.version, true);
			}
			if (meta.format != null) {
				writer.writeTagInPage(63, meta.format, true);
			}
			if (meta.size != null) {
				writer.writeTagInPage(51, meta.size, true);
			}
			if (meta.mark != null) {
				writer.writeTagInPage(64, meta.mark, true);
			}
			if (meta.nextNonce != null) {
				writer.writeTagInPage(62, meta.nextNonce, true);
			}
			if (meta.maxObjSize != null) {
				writer.writeTagInPage(50, meta.maxObjSize, true);
			}
			if (meta.emi != null) {
				writer.writeTagInPage(60, meta.emi, true);
			}
			// Both anchors share one nested element, opened only if at least one is set, with the
			// last anchor before the next.
			if (meta.nextAnchor != null || meta.lastAnchor != null) {
				writer.writeStartToken(1, 49, true);
				if (meta.lastAnchor != null) {
					writer.writeTagInPage(54, meta.lastAnchor, false);
				}
				if (meta.nextAnchor != null) {
					writer.writeTagInPage(59, meta.nextAnchor, false);
				}
				writer.writeEnd();
			}
			if (meta.moreData) {
				writer.writeTagToken(1, 108, true);
			}
			writer.writeEnd();
		}
	}
	
	/**
	 * The first string goes under tag 20 and the second under 19, each only if non-null; the
	 * wrapper is written whenever the pair itself is non-null.
	 */
	private void writeTextPair(int token, TextPair textPair) {
		if (textPair != null) {
			writer.writeStartTag(token);
			if (textPair.first != null) {
				writer.writeStringTag(20, textPair.first);
			}
			if (textPair.second != null) {
				writer.writeStringTag(19, textPair.second);
			}
			writer.writeEnd();
		}
	}

	public final void writeStatus(ParseContext context) {
		writer.writeStartToken(0, 2, true);
		writer.writeStringTag(8, Integer.toString(context.index));
		writer.writeStringTag(12, Integer.toString(context.count));
		SyncItem item = null;
		// The context's first token is used when present; otherwise an item is built from the two
		// buffers, with a meta only when text or label is set.
		if (context.tokens != null && context.tokens.length > 0 && context.tokens[0] != null) {
			item = context.tokens[0];
		} else {
			item= new SyncItem();
			item.targetParent = context.primaryBuffer;
			item.sourceParent = context.secondaryBuffer;
			if (context.text != null || context.label != null) {
				item.meta = new MetaInfo2();
				item.meta.lastAnchor = context.text;
				item.meta.nextAnchor = context.label;
			}
		}
		writeSyncItem(item);
		writer.writeEnd();
	}
	
	public final void writeAddCommand(IncomingCommand command) throws SyncParserException {
		// Starts at 80 and adds the target and source parent names and the format, and the check
		// adds 10: a 3-character target, no source and a 4-character format need 97, so a
		// remainingSpace of 96 throws before writing. items[0] must exist.
		int numBytesToAdd = (remainingSpace());
		int numBytesAdded = 80;
		if (command.items[0].targetParent != null && command.items[0].targetParent.first != null) {
			numBytesAdded += command.items[0].targetParent.first.length();
		}
		if (command.items[0].sourceParent != null && command.items[0].sourceParent.first != null) {
			numBytesAdded += command.items[0].sourceParent.first.length();
		}
		if (command.format != null) {
			numBytesAdded += command.format.length();
		}
		if ((numBytesAdded + 10) > numBytesToAdd) {
			throw new SyncParserException(new IntPair2(numBytesToAdd, (numBytesAdded + 10)));
		}
		writer.writeStartTag(13);
		writer.writeStringTag(8, Integer.toString(command.count));
		if (command.noResponse) {
			writer.writeTag(36);
		}
		writeMeta(command.toSyncItem());
		writeSyncItems(command.items);
		writer.writeEnd();
	}

	/**
	 * Closes the two elements writeSearchBlock leaves open; the final tag goes in first only when
	 * isFinal is true.
	 */
	public final void writeSyncEnd(boolean isFinal) {
		if (isFinal) {
			writer.writeTag(15);
		}
		writer.writeEnd();
		writer.writeEnd();
	}
	
	public final void endElement() {
		writer.writeEnd();
	}

	/**
	 * Meta is created only when sourceUri or displayName is set; sourceUri fills format and
	 * displayName fills maxObjSize.
	 */
	public final void writeSource(SyncSource source) {
		writer.writeStartTag(16);
		writer.writeStringTag(8, Integer.toString(source.cmdId));
		MetaInfo2 meta = null;
		if (source.sourceUri != null) {
			meta = new MetaInfo2();
			meta.format = source.sourceUri;
		}
		if (source.displayName != null) {
			if (meta == null) {
				meta = new MetaInfo2();
			}
			meta.maxObjSize = source.displayName;
		}
		writeMeta(meta);
		writeSyncItems(source.items);
		writer.writeEnd();
	}

	public final byte[] takeBytes() {
		return writer.takeBytes();
	}

	/**
	 * Reserves 170 bytes against remainingSpace's 80: with maxLength 2000 and 1500 bytes written
	 * this gives 330 and remainingSpace 420; both can go negative.
	 */
	public final int remainingCapacity() {
		return maxLength - writer.byteCount - 170;
	}

	protected final int remainingSpace() {
		return maxLength - writer.byteCount - 80;
	}
	
	public final int bytesWritten() {
		return writer.byteCount;
	}

	/**
	 * Writes nothing when the map has no items; each item gets its own element with source before
	 * target.
	 */
	public final void writeMap(SyncMap map) {
		int i = 0;
		if (map.items != null && map.items.length > 0) {
			writer.writeStartTag(21);
			writer.writeStringTag(8, Integer.toString(map.cmdId));
			writeTextPair(45, map.source);
			writeTextPair(37, map.target);
			while (i < map.items.length) {
				writer.writeStartTag(22);
				writeTextPair(45, map.items[i].source);
				writeTextPair(37, map.items[i].target);
				writer.writeEnd();
				i++;
			}
			writer.writeEnd();
		}
	}
	
	public final void writeCopy(IncomingCommand command) throws SyncParserException {
		int numBytesToAdd = remainingSpace();
		// A missing target parent name throws code 9 before the target name is checked, which
		// throws code 10; only then is 10 plus the target name compared, so a 20-character name
		// needs 30.
		if (command.items[0].targetParent == null || command.items[0].targetParent.first == null) {
			throw new SyncParserException(9);
		} else if (command.items[0].target == null || command.items[0].target.first == null) {
			throw new SyncParserException(10);
		} else {
			int numBytesAdded = (10 + command.items[0].target.first.length());
			if (numBytesAdded > numBytesToAdd) {
				throw new SyncParserException(new IntPair2(numBytesToAdd, numBytesAdded));
			}
			writer.writeStartTag(0x79);
			writer.writeStringTag(8, Integer.toString(command.count));
			writeMeta(command.toSyncItem());
			writeSyncItems(command.items);
			writer.writeEnd();
		}
	}

	public final void writeRange(ParsedRecord record) throws SyncParserException {
		int numBytesToAdd;
		int i;
		numBytesToAdd = remainingSpace();
		int numBytesAdded = 90;
		MetaInfo2 meta = record.toSyncItem();
		// Each item adds its four location names, the sourceRef and format lengths and 30, so
		// sourceRef and format count once per item; with one item having a 2-character target
		// parent and 50 data bytes the check uses 172. Zero items skip the check.
		for (i = 0; i < record.items.length; i++) {
			if (record.items[i].targetParent != null && record.items[i].targetParent.first != null) {
				numBytesAdded += record.items[i].targetParent.first.length();
			}
			if (record.items[i].sourceParent != null && record.items[i].sourceParent.first != null) {
				numBytesAdded += record.items[i].sourceParent.first.length();
			}
			if (record.items[i].target != null && record.items[i].target.first != null) {
				numBytesAdded += record.items[i].target.first.length();
			}
			if (record.items[i].source != null && record.items[i].source.first != null) {
				numBytesAdded += record.items[i].source.first.length();
			}
			if (record.sourceRef != null) {
				numBytesAdded += record.sourceRef.length();
			}
			numBytesAdded += 30;
			if (meta.format != null) {
				numBytesAdded += meta.format.length();
			}
			// the reported size leaves out the item's data
			int dataLength = record.items[i].data != null ? record.items[i].data.length : 0;
			if (numBytesAdded + dataLength > numBytesToAdd) {
				throw new SyncParserException(new IntPair2(numBytesToAdd, (numBytesAdded)));
			}
			numBytesAdded += dataLength;
		}
		writer.writeStartTag(0x1f);
		writer.writeStringTag(8, Integer.toString(record.cmdId));
		writer.writeStringTag(25, Integer.toString(record.msgRef));
		writer.writeStringTag(9, Integer.toString(record.cmdRef));
		writer.writeStringTag(46, record.sourceRef);
		writeMeta(meta);
		writeSyncItems(record.items);
		writer.writeEnd();
	}

	/**
	 * Changes only the budget behind remainingSpace and remainingCapacity; the writer keeps the
	 * limit given at construction.
	 */
	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	
	/**
	 * Clears the buffer and byte count and sets both saved pages to -1 so a new header starts from
	 * an empty writer; maxLength is kept.
	 */
	public final void reset() {
		writer.savedLastPage = -1;
		writer.savedCodePage = -1;
		writer.buffer = null;
		writer.lastPage = 0;
		writer.byteCount = 0;
	}

	/**
	 * The message id is always written; respUri only when non-empty, the size meta only when
	 * maxMsgSize is positive, and credentials in their own element with a meta from name and type.
	 */
	public final void writeSearchBlock(SearchBlock block, boolean sessionEnd) {
		writer.writeHeader(0, 4609, sessionEnd);
		writer.writeStartTag(43);
		writer.writeStartTag(42);
		if (block.verDtd != null) {
			writer.writeStringTag(47, block.verDtd);
		}
		if (block.verProto != null) {
			writer.writeStringTag(48, block.verProto);
		}
		if (block.sessionId != null) {
			writer.writeStringTag(35, block.sessionId);
		}
		writer.writeStringTag(24, Integer.toString(block.msgId));
		writeTextPair(37, block.target);
		writeTextPair(45, block.source);
		if (block.respUri != null && block.respUri.length() > 0) {
			writer.writeStringTag(30, block.respUri);
		}
		MetaInfo2 meta = null;
		if (block.maxMsgSize > 0) {
			meta = new MetaInfo2();
			meta.type = Integer.toString(block.maxMsgSize);
		}
		writeMeta(meta);
		if (block.credential != null) {
			writer.writeStartTag(11);
			MetaInfo info = block.credential;
			meta = new MetaInfo2();
			meta.format = info.name;
			meta.size = info.type;
			writeMeta(meta);
			if (block.credential.format != null) {
				writer.writeStringTag('\f', block.credential.format);
			}
			writer.writeEnd();
		}
		writer.writeEnd();
		writer.writeStartTag(41);
	}

	/**
	 * Does not close its element; endElement must follow once any children are written.
	 */
	public final void writeScheduleRange(ScheduleRange range) {
		writer.writeStartTag(0x28);
		writer.writeStringTag(8, Integer.toString(range.cmdId));
		if (range.noResponse) {
			writer.writeTag(26);
		}
		writeTextPair(45, range.source);
		writeTextPair(37, range.target);
		MetaInfo2 meta = null;
		// A maxObjSize of zero or less means no meta is written. A sessionId of zero is still
		// written, because only negative values are left out.
		if (range.maxObjSize > 0) {
			meta = new MetaInfo2();
			meta.version = Integer.toString(range.maxObjSize);
		}
		writeMeta(meta);
		if (range.sessionId >= 0) {
			writer.writeStringTag('d', Integer.toString(range.sessionId));
		}
	}

	public final void writeCommand(CommandRecord command) throws SyncParserException {
		writer.writeStartTag('\'');
		writer.writeStringTag(8, Integer.toString(command.cmdId));
		writer.writeStringTag(25, Integer.toString(command.msgRef));
		writer.writeStringTag(9, Integer.toString(command.cmdRef));
		String name = "Unknown";
		// Codes 1 to 10, 14 and 15 map to names; any other code, such as 11, is written as
		// Unknown.
		switch (command.command) {
		case 1:
			name = "Alert";
			break;
		case 2:
			name = "Sync";
			break;
		case 3:
			name = "Delete";
			break;
		case 4:
			name = "Replace";
			break;
		case 5:
			name = "Map";
			break;
		case 6:
			name = "Put";
			break;
		case 7:
			name = "Get";
			break;
		case 8:
			name = "Add";
			break;
		case 9:
			name = "Results";
			break;
		case 10:
			name = "SyncHdr";
			break;
		case 14:
			name = "Move";
			break;
		case 15:
			name = "Search";
			break;
		}
		writer.writeStringTag(7, name);
		if (command.targetRef != null) {
			writer.writeStringTag('.', command.targetRef);
		}
		if (command.sourceRef != null) {
			writer.writeStringTag('&', command.sourceRef);
		}
		if (command.meta != null) {
			writer.writeStartTag(6);
			writeMeta(command.meta);
			writer.writeEnd();
		}
		writer.writeStringTag('\f', Integer.toString(command.statusCode));
		writeSyncItems(command.items);
		writer.writeEnd();
	}

	/**
	 * Meta is written only when lastTag is set; a header becomes the item's anchor, so
	 * writeSyncItem encodes it as device info into opaque data.
	 */
	public final void writeStateCommand(SyncState state) {
		writer.writeStartTag('\u001c');
		writer.writeStringTag(8, Integer.toString(state.depth));
		MetaInfo2 meta = new MetaInfo2();
		if (state.lastTag != null) {
			meta.format = state.lastTag;
		} else {
			meta = null;
		}
		writeMeta(meta);
		if (state.header != null) {
			SyncItem item = new SyncItem();
			item.anchor = state.header;
			item.targetParent = state.anchor;
			writeSyncItem(item);
		}
		writer.writeEnd();
	}

	public final void writePut(IncomingCommand command) throws SyncParserException {
		int numBytesToAdd = remainingSpace();
		// A missing target parent name throws code 9; otherwise the estimate is 100 plus four
		// location names and the uri, so an 8-character target parent and 5-character uri give
		// 113.
		if (command.items[0].targetParent != null && command.items[0].targetParent.first != null) {
			int numBytesAdded = (100 + command.items[0].targetParent.first.length());
			if (command.items[0].sourceParent != null && command.items[0].sourceParent.first != null) {
				numBytesAdded += command.items[0].sourceParent.first.length();
			}
			if (command.items[0].target != null && command.items[0].target.first != null) {
				numBytesAdded += command.items[0].target.first.length();
			}
			if (command.items[0].source != null && command.items[0].source.first != null) {
				numBytesAdded += command.items[0].source.first.length();
			}
			if (command.uri != null) {
				numBytesAdded += command.uri.length();
			}
			// the reported size leaves out the item's data
			int dataLength = command.items[0].data != null ? command.items[0].data.length : 0;
			if (numBytesAdded + dataLength > numBytesToAdd) {
				throw new SyncParserException(new IntPair2(numBytesToAdd, (numBytesAdded)));
			}
			writer.writeStartTag(29);
			writer.writeStringTag(8, Integer.toString(command.count));
			writeMeta(command.toSyncItem());
			writeSyncItems(command.items);
			writer.writeEnd();
		} else {
			throw new SyncParserException(9);
		}
	}
	/**
	 * The Search command: its id, the repository searched (targetName, written as Target), the meta
	 * and the items of its filter. The estimate is 60 plus the repository name; a command that does
	 * not fit throws before anything is written.
	 */
	public final void writeSearch(IncomingCommand command) throws SyncParserException {
		int numBytesToAdd = remainingSpace();
		int numBytesAdded = 60;
		if (command.targetName != null) {
			numBytesAdded += command.targetName.length();
		}
		if (numBytesAdded > numBytesToAdd) {
			throw new SyncParserException(new IntPair2(numBytesToAdd, numBytesAdded));
		}
		writer.writeStartTag(32);
		writer.writeStringTag(8, Integer.toString(command.cmdId));
		if (command.noResponse) {
			writer.writeTag(26);
		}
		// Only the pair's first string is set, so one child tag goes under the target element; a
		// null name writes no target.
		if (command.targetName != null) {
			TextPair target = new TextPair();
			target.first = command.targetName;
			writeTextPair(37, target);
		}
		writeMeta(command.toSyncItem());
		writeSyncItems(command.items);
		writer.writeEnd();
	}
}
