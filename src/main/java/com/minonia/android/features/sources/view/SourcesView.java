/*
 * View callback that receives the list of source strings to display.
 */
package com.minonia.android.features.sources.view;

import java.util.List;

public interface SourcesView {
    void showSources(List<String> list);
}
