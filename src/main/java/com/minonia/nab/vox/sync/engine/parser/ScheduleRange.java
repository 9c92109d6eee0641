package com.minonia.nab.vox.sync.engine.parser;

public final class ScheduleRange {
  public TextPair endAnchor;
  public TextPair startAnchor;
  public boolean enabled;
  public int endHour;
  public int endMinute;
  public int startHour;
  public int startMinute;
}
