/*
 * Glide module that adds SVG support: raw InputStreams are decoded into SVG objects by SvgDecoder,
 * and SVG objects are converted into PictureDrawables by SvgDrawableTranscoder, so a
 * PictureDrawable request for an SVG stream goes through both steps.
 */
package com.garlelio.common.impl.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.app.core.image.svg.SvgDecoder;
import com.app.core.image.svg.SvgDrawableTranscoder;

import java.io.InputStream;

/**
 * Svg解析及加载模块
 */
@GlideModule
public class SvgModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append places the SVG decoder after Glide's own InputStream decoders, so those are tried
        // first; register adds the transcoder for the SVG to PictureDrawable pair.
        registry
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for older-style modules, so only
        // annotation-based modules apply.
        return false;
    }
}
