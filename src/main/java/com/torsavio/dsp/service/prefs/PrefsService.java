package com.torsavio.dsp.service.prefs;

import java.io.IOException;

/**
 * Gives the preferences of a name, loaded from where they were last flushed.
 */
public interface PrefsService {

    Preferences getPreferences(String name) throws IOException;
}
