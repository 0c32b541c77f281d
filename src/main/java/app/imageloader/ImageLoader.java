/*
 * Forwards image load requests to the engine held in the options of one shared ImageLoader. init
 * stores those options; load and loadWithHeight fill in missing sizes from them, and every path
 * ends in loadSized, which checks the options and then calls the engine.
 */
package app.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载器
 * 初始化：ImageLoader.init(new ImageOptions.ImageOptionsBuilder().setEngine(...).build())
 */
public class ImageLoader {

    /**
     * Created lazily by getInstance under a lock on the class; init and every load call reach the
     * options through it.
     */
    public static ImageLoader instance;
    public ImageOptions options;

    /**
     * 加载图片(使用初始化配置的宽高)
     */
    public static void load(Context ctx, ImageView target, Object source) {
        // init must run first: otherwise options is null here, and reading the width throws
        // NullPointerException before loadSized can make its own check.
        ImageLoader loader = getInstance();
        loadSized(ctx, target, source, loader.options.getWidth(), loader.options.getHeight(), 1f);
    }

    /**
     * 加载图片（调整大小）
     */
    public static void loadSized(Context ctx, ImageView target, Object source, int width, int height, float hellRatio) {
        ImageOptions options = getInstance().options;
        // A null options means init was not called. When loading is disabled or no engine is set,
        // the call returns without touching the target.
        if (options == null) throw new IllegalStateException("Please call init() initialization");
        if (!options.isEnabled()) return;
        if (options.getEngine() != null) {
            options.getEngine().load(ctx, target, source, width, height, hellRatio);
        }
    }

    /**
     * 加载图片(宽度使用初始化配置)
     * @param height The height here will be used
     */
    public static void loadWithHeight(Context ctx, ImageView target, Object source, int height) {
        ImageLoader loader = getInstance();
        loadSized(ctx, target, source, loader.options.getWidth(), height, 1f);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化图片加载器
     */
    public static void init(ImageOptions options) {
        getInstance().options = options;
    }
}
