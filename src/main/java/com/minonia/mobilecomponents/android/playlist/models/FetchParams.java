package com.minonia.mobilecomponents.android.playlist.models;

/**
 * Data class with parameters required to fetch a playlists from the library.
 */
public final class FetchParams{

  /**
   * Fields are never reassigned after construction, so an instance stays constant once built.
   */
  private int offset;
  private int limit;
  private String token;
  private boolean ascending;

  /**
   * Constructor for the {@link FetchParams} class.
   *
   * @param offset - offset for the tokenless pagination
   * @param limit - limit for the tokenless pagination
   * @param token - filter token for the token pagination
   * @param ascending - order direction in which the playlists should be returned
   */
  public FetchParams(int offset, int limit, String token, boolean ascending) {
    // Values are stored as given with no range or null checks; offset and limit apply only to
    // tokenless paging and token only to token paging.
    this.offset = offset;
    this.limit = limit;
    this.token = token;
    this.ascending = ascending;
  }

  public final int getOffset() {
    return offset;
  }

  public final int getLimit() {
    return limit;
  }

  public final String getToken() {
    return token;
  }

  public final boolean isAscending() {
    return ascending;
  }
}
