/*
 * Holds the fragment it was created for and serves as the item click listener assigned to the
 * adapter.
 */
package com.milavia.mango.video.tiny;

import com.milavia.mango.video.entity.Video;

import callback.ItemClickListener;

public class VideoItemClickListener implements ItemClickListener<Video> {
    public final TinyVideoFragment fragment;

    public VideoItemClickListener(TinyVideoFragment fragment) {
      this.fragment = fragment;
    }
  }
