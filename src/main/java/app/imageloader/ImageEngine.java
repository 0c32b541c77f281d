package app.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载引擎
 */
public interface ImageEngine {

    /**
     * 加载图片
     * @param width 手动设置的宽度，通过{@link ImageLoader#load(Context, ImageView, Object)}加载的图片默认取初始化的配置
     * @param height 手动设置的高度
     */
    void load(Context ctx, ImageView target, Object source, int width, int height, float hellRatio);
}
