/*
 * Holds the settings ImageLoader reads on each load: default size, on/off switch and engine.
 * Values are set on ImageOptionsBuilder through chained setters, and build() copies them into a
 * new ImageOptions. Later changes to the builder therefore do not reach an options object that is
 * already built.
 */
package app.imageloader;

public class ImageOptions {

    public int width;
    public int height;
    public ImageEngine engine;
    public boolean enabled;

    public int getHeight() {
        return height;
    }

    public ImageEngine getEngine() {
        return engine;
    }

    public int getWidth() {
        return width;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads each builder field through the builder's static accessors. Width and height stay 0
     * unless they were set, and that 0 is what ImageLoader.load passes to the engine.
     */
    public ImageOptions(ImageOptionsBuilder builder) {
        width = ImageOptionsBuilder.getWidth(builder);
        height = ImageOptionsBuilder.getHeight(builder);
        enabled = ImageOptionsBuilder.isEnabled(builder);
        engine = ImageOptionsBuilder.getEngine(builder);
    }

    /* 图片加载选项构造器 */

    public static class ImageOptionsBuilder {

        public int width;
        public int height;
        public ImageEngine engine;
        /**
         * Defaults to true, so built options load images unless setEnabled(false) is called. The
         * engine has no default, and a null engine makes ImageLoader.loadSized return without
         * loading.
         */
        public boolean enabled = true;

        /**
         * {@link android.widget.ImageView}宽度
         */
        public static int getWidth(ImageOptionsBuilder builder) {
            return builder.width;
        }

        /**
         * {@link android.widget.ImageView}高度
         */
        public static int getHeight(ImageOptionsBuilder builder) {
            return builder.height;
        }

        /**
         * 是否启用图片加载器
         */
        public static boolean isEnabled(ImageOptionsBuilder builder) {
            return builder.enabled;
        }

        /**
         * 图片加载引擎
         */
        public static ImageEngine getEngine(ImageOptionsBuilder builder) {
            return builder.engine;
        }

        /**
         * Each call makes a fresh ImageOptions from the builder's current values, so one builder
         * can produce several independent option sets.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }

        public ImageOptionsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageOptionsBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageOptionsBuilder setEngine(ImageEngine engine) {
            this.engine = engine;
            return this;
        }

        public ImageOptionsBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
