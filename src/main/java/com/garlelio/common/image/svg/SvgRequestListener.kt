/*
 * A Glide listener for PictureDrawable loads that switches the target ImageView to a software
 * layer when the picture is ready and back to no layer when loading fails. Targets that are not
 * ImageViewTargets, or that have no ImageView, are left as they are.
 */
package com.garlelio.common.image.svg

import android.graphics.drawable.PictureDrawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/** An SVG picture draws only in a software layer. */
class SvgRequestListener : RequestListener<PictureDrawable> {
    /**
     * Returning false lets Glide go on with its own failure handling, such as setting an error
     * drawable.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        ((target as? ImageViewTarget<*>)?.view as ImageView?)?.setLayerType(ImageView.LAYER_TYPE_NONE, null)
        return false
    }

    /**
     * Returning false lets Glide still put the drawable into the target.
     */
    override fun onResourceReady(resource: PictureDrawable, model: Any, target: Target<PictureDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        ((target as? ImageViewTarget<*>)?.view as ImageView?)?.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
