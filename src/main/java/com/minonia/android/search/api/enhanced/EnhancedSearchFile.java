package com.minonia.android.search.api.enhanced;

import com.minonia.android.search.api.provider.SearchFile;

/**
 * Abstract SearchFile that adds repository paths, playlist name, artist and title. Subclasses must
 * supply these as well as SearchFile's own methods.
 */
public abstract class EnhancedSearchFile implements SearchFile {

  public abstract String[] getRepoPaths();

  public abstract String getPlaylistName();

  public abstract String getArtist();

  public abstract String getTitle();
}
