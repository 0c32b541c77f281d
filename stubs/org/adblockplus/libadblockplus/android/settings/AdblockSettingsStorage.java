// Stands in for libadblockplus-android's AdblockSettingsStorage (not served): settings read from the engine's allowlist.
package org.adblockplus.libadblockplus.android.settings;

import android.content.Context;

import org.adblockplus.libadblockplus.FilterEngine;

import java.util.ArrayList;

public class AdblockSettingsStorage {
    private final FilterEngine filterEngine;

    AdblockSettingsStorage(FilterEngine filterEngine) { this.filterEngine = filterEngine; }

    public AdblockSettings load() {
        AdblockSettings settings = new AdblockSettings();
        settings.setAllowlistedDomains(new ArrayList<>(filterEngine.getAllowlistedDomains()));
        return settings;
    }

    public static AdblockSettings getDefaultSettings(Context context) {
        return new AdblockSettings();
    }
}
