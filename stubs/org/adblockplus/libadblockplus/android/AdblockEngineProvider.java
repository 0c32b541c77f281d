// Stands in for libadblockplus-android's AdblockEngineProvider (not served): hands out the one engine.
package org.adblockplus.libadblockplus.android;

public class AdblockEngineProvider {
    private final AdblockEngine engine;

    public AdblockEngineProvider(AdblockEngine engine) { this.engine = engine; }

    public AdblockEngine getEngine() { return engine; }
}
