/*
 * Carries the name and PrefsStore chosen on PrefsConfigBuilder into the PrefsConfig that
 * Prefs.init takes. Prefs reads only the store from it.
 */
package app.prefs;

/**
 * 偏好设置配置
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class PrefsConfig {

    /** 名称 */
    public String name;
    /** 偏好设置存储 */
    public PrefsStore store;

    // Copies both builder values at construction, so changing the builder afterward leaves this
    // config as it was.
    public PrefsConfig(PrefsConfigBuilder builder) {
        name = PrefsConfigBuilder.getName(builder);
        store = PrefsConfigBuilder.getStore(builder);
    }

    public PrefsStore getStore() {
        return store;
    }

    /* PrefsConfig构建器 */

    public static class PrefsConfigBuilder {

        public String name;
        /**
         * Has no default. If it is left unset, Prefs.getStore returns null and each Prefs helper
         * throws NullPointerException.
         */
        public PrefsStore store;

        /**
         * {@link PrefsConfigBuilder#name}
         */
        public static String getName(PrefsConfigBuilder builder) {
            return builder.name;
        }

        /**
         * {@link PrefsConfigBuilder#store}
         */
        public static PrefsStore getStore(PrefsConfigBuilder builder) {
            return builder.store;
        }

        public PrefsConfig build() {
            return new PrefsConfig(this);
        }

        /**
         * 设置名称
         */
        public PrefsConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * 设置偏好设置存储
         * @param store 偏好设置存储
         */
        public PrefsConfigBuilder setStore(PrefsStore store) {
            this.store = store;
            return this;
        }
    }

}
