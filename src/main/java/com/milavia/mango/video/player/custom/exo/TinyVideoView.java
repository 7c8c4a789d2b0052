/*
 * Sets up a video view for short, looping clips. initView installs a default render-view factory
 * and a controller that holds one control component, and initOptions turns on caching and looping.
 * startPlay builds the player and mutes it before the base playback starts. resume rebuilds the
 * player, prepares the data source again, hands the current source to the player, unmutes it and
 * prepares asynchronously.
 */
package com.milavia.mango.video.player.custom.exo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import controller.TinyControlView;
import controller.TinyVideoController;

import listener.Callback;

import media.VideoSource;

import player.BaseVideoView;

import render.DefaultRenderViewFactory;

/**
 * description ：小视频 PlayerView
 */
public class TinyVideoView extends BaseVideoView {

    public TinyVideoController controller;

    public TinyControlView controlComponent;

    public TinyVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setRenderViewFactory(new DefaultRenderViewFactory());
        controller = new TinyVideoController(getContext());
        controlComponent = new TinyControlView(getContext() );
        controller.addControlComponent(controlComponent);
        setVideoController(controller);
    }

    @Override
    public void initOptions() {
        super.initOptions();
        setCacheEnabled(true);
        setLooping(true);
    }

    @Override
    public void startPlay() {
        // The player has to exist before it can be cast and muted, so it is built ahead of the
        // base startPlay call.
        super.initPlayer();
        ((ExoVideoPlayer) mediaPlayer).internalPlayer.setMute(true);
        super.startPlay();
    }

    public void setDoubleTapCallback(Callback<MotionEvent> doubleTapCallback) {
        // controller is only assigned in initView, so this depends on initView having run.
        controller.setOnDoubleTapCallback(doubleTapCallback);
    }

    public void resume() {
        super.initPlayer();
        super.prepareDataSource();
        // The player's source is overwritten only when the view has one; a null videoSource leaves
        // the player's field as it was.
        VideoSource currentLogParams = videoSource;
        if ( currentLogParams != null ) {
            ((ExoVideoPlayer) mediaPlayer).videoSource = currentLogParams;
        }
        ((ExoVideoPlayer) mediaPlayer).internalPlayer.setMute(false);
        // Preparation is asynchronous, so playback does not begin before this method returns.
        mediaPlayer.prepareAsync();
    }
}
