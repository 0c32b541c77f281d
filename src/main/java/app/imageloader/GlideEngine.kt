package app.imageloader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** ImageLoader's engine: Glide, sized when a width and height are given. */
class GlideEngine : ImageEngine {
    override fun load(ctx: Context, target: ImageView, source: Any?, width: Int, height: Int, hellRatio: Float) {
        var request = Glide.with(ctx).load(source)
        if (width > 0 && height > 0) request = request.override(width, height)
        if (hellRatio > 0f && hellRatio < 1f) request = request.sizeMultiplier(hellRatio)
        request.into(target)
    }
}
