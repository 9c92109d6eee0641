package com.minonia.android.search.api.enhanced;

/**
 * Integer constants for enhanced search types, plus the two abstract methods a type supplies,
 * getType and getSuggestion. The values group by tens: photo 10 to 14, playlist names 20 and 21,
 * music 30 to 34, and document 40 and 41, with DEFAULT_TYPE at 42.
 */
public abstract class EnhancedSearchType {

  /**
   * These are compile-time constants that Java inlines into the classes using them, so changing a
   * value needs those classes to be recompiled. All fifteen values are distinct.
   */
  public static final int DEFAULT_TYPE = 42;
  public static final int DOCUMENT_FILE_NAME = 41;
  public static final int DOCUMENT_MIME_TYPE = 40;
  public static final int MUSIC_ALBUM_NAME = 32;
  public static final int MUSIC_ARTIST = 31;
  public static final int MUSIC_FILE_NAME = 34;
  public static final int MUSIC_MIME_TYPE = 33;
  public static final int MUSIC_PLAYLIST_NAME = 21;
  public static final int MUSIC_TITLE = 30;
  public static final int PHOTO_FILE_NAME = 14;
  public static final int PHOTO_LOCATION = 11;
  public static final int PHOTO_MIME_TYPE = 13;
  public static final int PHOTO_PERSON = 12;
  public static final int PHOTO_PLAYLIST_NAME = 20;
  public static final int PHOTO_TAG = 10;
  public static final Companion Companion = new Companion();

  public abstract int getType();

  public abstract String getSuggestion();

  public static final class Companion {
  }
}
