/*
 * Static helpers that read and write typed values through the PrefsStore held in the shared Prefs
 * instance's config. init stores the config. Each helper calls getStore, which throws until init
 * has run, and then delegates to the store.
 */
package app.prefs;

/**
 * 偏好设置工具
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Prefs {

    public PrefsConfig config;
    // Created lazily under a lock on the class; both init and getStore go through it.
    public static Prefs instance;

    public static Prefs getInstance() {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化偏好设置
     *
     * @param config the prefs config
     */
    public static void init(PrefsConfig config) {
        getInstance().config = config;
    }

    /**
     * 获取偏好设置
     */
    public static PrefsStore getStore() {
        final Prefs manager = getInstance();
        if (manager.config == null)
            throw new IllegalStateException("Please call init() initialization");
        // A config built without setStore returns null here, and the helpers then throw
        // NullPointerException when they call the store.
        return manager.config.getStore();
    }

    /**
     * 添加一个键值对
     */
    public static void putString(String key, String value) {
        getStore().put(key, value);
    }

    /**
     * 获取一个值
     */
    public static String getString(String key) {
        // A missing key reads as an empty string. getBoolean and getInt fall back to false and 0
        // in the same way.
        return getString(key, "");
    }

    /**
     * 获取一个值，当key不存在时，使用defaultVal
     */
    public static String getString(String key, String defaultVal) {
        return getStore().getString(key, defaultVal);
    }

    /**
     * 添加一个boolean值
     */
    public static void putBoolean(String key, boolean val) {
        getStore().putBoolean(key, val);
    }

    /**
     * 获取一个值
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取一个值，当key不存在时，使用defaultVal
     *
     * @param defaultVal 默认值
     */
    public static boolean getBoolean(String key, boolean defaultVal) {
        return getStore().getBoolean(key, defaultVal);
    }

    /**
     * 获取一个int值
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 获取一个long值
     */
    public static long getLong(String key, long defaultVal) {
        // Unlike the other types, long has no overload with a built-in default, so the caller must
        // always pass one.
        return getStore().getLong(key, defaultVal);
    }

    public static int getInt(String key, int defaultVal) {
        return getStore().getInt(key, defaultVal);
    }

    /**
     * 添加一个int值
     */
    public static void putInt(String key, int val) {
        getStore().putInt(key, val);
    }

    /**
     * 添加一个long值
     */
    public static void putLong(String key, long val) {
        getStore().putLong(key, val);
    }

    /**
     * 移除指定key
     */
    public static void remove(String... keys) {
        // All given keys go to the store in one call; calling with no arguments passes an empty
        // array.
        getStore().remove(keys);
    }
}
