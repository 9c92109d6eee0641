/*
 * Reads the pattern resource into a column count and a list of column and row span pairs, and
 * serves them through the MosaicLayoutPattern getters. load runs in the constructor and again on
 * every configuration change, each time starting from the defaults so nothing from the previous
 * read is kept. Spans and columns are kept at least 1, and a read without tiles still yields one
 * single-cell tile.
 */
package com.bridato.syncdrive.android.ui.gui.widget.mosaic;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A mosaic pattern read from an xml resource:
 * {@code <pattern columns="3"><tile columnSpan="2" rowSpan="2"/><tile/>...</pattern>}.
 * Missing attributes count as 1 (columns as 3); a pattern without tiles is a plain grid of single
 * cells. The resource is read again on each configuration change, so orientation-qualified
 * variants of it apply.
 */
public class XmlMosaicLayoutPattern implements MosaicLayoutPattern {

    private static final int DEFAULT_COLUMNS = 3;

    private final Resources resources;
    private final int xmlResId;
    private final boolean repeating;
    private int columnCount = DEFAULT_COLUMNS;
    /**
     * Each entry is {columnSpan, rowSpan}, in document order.
     */
    private final List<int[]> tiles = new ArrayList<>();

    public XmlMosaicLayoutPattern(Resources resources, int xmlResId, boolean repeating) {
        this.resources = resources;
        this.xmlResId = xmlResId;
        this.repeating = repeating;
        load();
    }

    private void load() {
        tiles.clear();
        columnCount = DEFAULT_COLUMNS;
        XmlResourceParser parser = resources.getXml(xmlResId);
        try {
            // Every start tag in the document is checked, however deeply it is nested; other tags
            // are skipped, and a later pattern tag replaces the column count of an earlier one.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("pattern".equals(parser.getName())) {
                    columnCount = Math.max(1, parser.getAttributeIntValue(null, "columns", DEFAULT_COLUMNS));
                } else if ("tile".equals(parser.getName())) {
                    int columnSpan = Math.max(1, parser.getAttributeIntValue(null, "columnSpan", 1));
                    int rowSpan = Math.max(1, parser.getAttributeIntValue(null, "rowSpan", 1));
                    tiles.add(new int[] {columnSpan, rowSpan});
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed resource or a read error becomes an unchecked exception, so construction
            // fails; the finally block still closes the parser.
            throw new IllegalStateException("Cannot read mosaic pattern " + xmlResId, e);
        } finally {
            parser.close();
        }
        if (tiles.isEmpty()) {
            tiles.add(new int[] {1, 1});
        }
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getTileCount() {
        return tiles.size();
    }

    /** A tile is never wider than the grid. */
    @Override
    public int getColumnSpan(int tile) {
        // Clamped when read rather than when parsed, so it follows the column count of the latest
        // load.
        return Math.min(tiles.get(tile)[0], columnCount);
    }

    @Override
    public int getRowSpan(int tile) {
        return tiles.get(tile)[1];
    }

    @Override
    public boolean isRepeating() {
        return repeating;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        load();
    }
}
