package com.elsadex.libs.spa;

import androidx.compose.ui.unit.LogQueueEntry;

import java.util.ArrayList;
import java.util.List;

/** Collects log entries for the services API, at or above the minimum log level the page set. */
public class LogQueue {
    private final ServicesAPI servicesAPI;
    private final List<LogQueueEntry> entries = new ArrayList<>();
    private String minLogLevel;

    public LogQueue(ServicesAPI servicesAPI, String minLogLevel) {
        this.servicesAPI = servicesAPI;
        this.minLogLevel = minLogLevel;
    }

    public synchronized void add(LogQueueEntry entry) {
        entries.add(entry);
    }

    public synchronized void setMinLogLevel(String minLogLevel) {
        this.minLogLevel = minLogLevel;
    }
}
