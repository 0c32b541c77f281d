/*
 * Holds the app id, key and channel in static fields set by init. QqLoginStarter reads appId when
 * it first creates its handle.
 */
package app.share.config;

public class ShareConfig {

    public static String appId;
    public static String appKey;
    public static String channel;

    public static void init(String _appId, String _appKey, String _channel) {
        appId = _appId;
        appKey = _appKey;
        channel = _channel;
    }
}
