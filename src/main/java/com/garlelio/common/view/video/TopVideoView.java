/*
 * Player view that carries extra state set and read from outside through plain accessors: the web
 * video info, a title, an optional LinearLayout and the controller instance. It also exposes the
 * library's protected controller and URL fields. TopVodControlView checks whether the LinearLayout
 * is set when choosing how to reattach a controller.
 */
package com.garlelio.common.view.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ActivityTracker;
import app.video.WebVideoInfoEntity;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class TopVideoView extends VideoView {
    public WebVideoInfoEntity webVideoInfoEntity;
    public LinearLayout avLl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String title;

    public TopVideoController getTopVideoController() {
        return topVideoController;
    }

    public void setTopVideoController(TopVideoController topVideoController) {
        this.topVideoController = topVideoController;
    }

    public TopVideoController topVideoController;

    public TopVideoView(@NonNull Context context) {
        super(context);
    }

    public TopVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebVideoInfoEntity getWebVideoInfoEntity() {
        return webVideoInfoEntity;
    }

    public void setWebVideoInfoEntity(WebVideoInfoEntity webVideoInfoEntity) {
        this.webVideoInfoEntity = webVideoInfoEntity;
    }

    /**
     * Returns the activity tracker's most recent activity instead of resolving one from the view's
     * own context.
     */
    @Override
    public Activity getActivity() {
        return ActivityTracker.getInstance().getLastActivity(true);
    }

    public LinearLayout getAvLl() {
        return avLl;
    }

    public void setAvLl(LinearLayout avLl) {
        this.avLl = avLl;
    }

    /**
     * Returns the controller attached through the library, which may differ from the
     * topVideoController field.
     */
    public BaseVideoController getVideoController(){
        return mVideoController;
    }



    public String getUrl(){
        return mUrl;
    }
}
