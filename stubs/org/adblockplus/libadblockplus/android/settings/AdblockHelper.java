// Stands in for libadblockplus-android's AdblockHelper (native engine, not served): one plain engine, ready from first use, kept in SharedPreferences "adblock".
package org.adblockplus.libadblockplus.android.settings;

import android.content.Context;

import org.adblockplus.libadblockplus.FilterEngine;
import org.adblockplus.libadblockplus.android.AdblockEngine;
import org.adblockplus.libadblockplus.android.AdblockEngineProvider;
import org.adblockplus.libadblockplus.sitekey.SiteKeysConfiguration;

import app.util.ApplicationHolder;

public class AdblockHelper {
    private static AdblockHelper instance;
    private final AdblockEngineProvider provider;
    private final AdblockSettingsStorage storage;
    private final SiteKeysConfiguration siteKeysConfiguration = new SiteKeysConfiguration();

    private AdblockHelper() {
        FilterEngine filterEngine = new FilterEngine(ApplicationHolder.getApplication().getSharedPreferences("adblock", Context.MODE_PRIVATE));
        provider = new AdblockEngineProvider(new AdblockEngine(filterEngine));
        storage = new AdblockSettingsStorage(filterEngine);
    }

    public static synchronized AdblockHelper get() {
        if (instance == null) instance = new AdblockHelper();
        return instance;
    }

    public boolean isInit() { return true; }

    public AdblockEngineProvider getProvider() { return provider; }

    public AdblockSettingsStorage getStorage() { return storage; }

    public SiteKeysConfiguration getSiteKeysConfiguration() { return siteKeysConfiguration; }
}
