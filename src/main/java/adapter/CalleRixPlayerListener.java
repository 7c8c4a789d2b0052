package adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.app.cylador.data.bean.CalleRixBean;
import com.pelvivel.app.cylador.ui.callerix.CalleRixHomeActivity;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import app.binding.RecyclerScreenBinding;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Stops the player when playback ends and clears the adapter's current selection. Every other
 * callback adds nothing here and forwards this listener and its arguments to the default handlers.
 */
public final class CalleRixPlayerListener implements Player.Listener {
   public final ExoPlayer player;
   public final CalleRixAdapter adapter;

   public CalleRixPlayerListener(ExoPlayer player, CalleRixAdapter adapter) {
      this.player = player;
      this.adapter = adapter;
   }

   @Override
   public void onPlaybackStateChanged(int state) {
      // 4: playback has ended
      if (state == Player.STATE_ENDED) {
         // The stop happens even when nothing is selected or the activity cannot be reached.
         this.player.stop();
         CalleRixAdapter owner = this.adapter;
         // -1 means no item is selected, so there is nothing to clear.
         if (owner.selectedPosition != -1) {
            Context context = owner.getMContext();
            CalleRixHomeActivity activity;
            // If the adapter is hosted by a different context, the selection is left as it is.
            if (context instanceof CalleRixHomeActivity) {
               activity = (CalleRixHomeActivity)context;
            } else {
               activity = null;
            }

            if (activity != null) {
               RecyclerScreenBinding binding = activity.getBinding();
               if (binding != null) {
                  RecyclerView recycler = binding.recyclerView;
                  if (recycler != null) {
                     // This is the same adapter object as owner, reread from the field.
                     CalleRixAdapter current = this.adapter;
                     // RecyclerView throws if items are changed during a layout pass, so the
                     // update is posted to run afterwards.
                     if (recycler.isComputingLayout()) {
                        recycler.post(() -> {
                           current.getItems().get(current.selectedPosition).setSelect(false);
                           current.notifyItemChanged(current.selectedPosition);
                        });
                     } else {
                        current.getItems().get(current.selectedPosition).setSelect(false);
                        current.notifyItemChanged(current.selectedPosition);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * From here on, each callback only delegates to the default handlers with this listener as the
    * receiver.
    */
   @Override
   public void onDeviceInfoChanged(DeviceInfo info) {
      Player.Listener.super.onDeviceInfoChanged(info);
   }

   @Override
   public void onTimelineChanged(Timeline timeline, int reason) {
      Player.Listener.super.onTimelineChanged(timeline, reason);
   }

   @Override
   public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
   }

   @Override
   public void onMediaMetadataChanged(MediaMetadata metadata) {
      Player.Listener.super.onMediaMetadataChanged(metadata);
   }

   @Override
   public void onDeviceVolumeChanged(int volume, boolean muted) {
      Player.Listener.super.onDeviceVolumeChanged(volume, muted);
   }

   @Override
   public void onMediaItemTransition(MediaItem item, int reason) {
      Player.Listener.super.onMediaItemTransition(item, reason);
   }

   @Override
   public void onPlayerStateChanged(boolean playWhenReady, int state) {
      Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
   }

   @Override
   public void onPlayerError(PlaybackException error) {
      Player.Listener.super.onPlayerError(error);
   }

   @Override
   public void onRepeatModeChanged(int mode) {
      Player.Listener.super.onRepeatModeChanged(mode);
   }

   @Override
   public void onTracksChanged(Tracks tracks) {
      Player.Listener.super.onTracksChanged(tracks);
   }

   @Override
   public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
   }

   @Override
   public void onMetadata(Metadata metadata) {
      Player.Listener.super.onMetadata(metadata);
   }

   @Override
   public void onRenderedFirstFrame() {
      Player.Listener.super.onRenderedFirstFrame();
   }

   @Override
   public void onSurfaceSizeChanged(int width, int height) {
      Player.Listener.super.onSurfaceSizeChanged(width, height);
   }

   @Override
   public void onSkipSilenceEnabledChanged(boolean enabled) {
      Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
   }

   @Override
   public void onCues(List cues) {
      Player.Listener.super.onCues(cues);
   }

   @Override
   public void onVideoSizeChanged(VideoSize size) {
      Player.Listener.super.onVideoSizeChanged(size);
   }

   @Override
   public void onPlaybackSuppressionReasonChanged(int reason) {
      Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
   }

   @Override
   public void onPlaybackParametersChanged(PlaybackParameters params) {
      Player.Listener.super.onPlaybackParametersChanged(params);
   }

   @Override
   public void onLoadingChanged(boolean loading) {
      Player.Listener.super.onLoadingChanged(loading);
   }

   /**
    * This is the one-argument overload; it is forwarded separately from the three-argument
    * onPositionDiscontinuity.
    */
   @Override
   public void onPositionDiscontinuity(int reason) {
      Player.Listener.super.onPositionDiscontinuity(reason);
   }

   @Override
   public void onIsPlayingChanged(boolean playing) {
      Player.Listener.super.onIsPlayingChanged(playing);
   }

   @Override
   public void onEvents(Player source, Player.Events events) {
      Player.Listener.super.onEvents(source, events);
   }

   @Override
   public void onAvailableCommandsChanged(Player.Commands commands) {
      Player.Listener.super.onAvailableCommandsChanged(commands);
   }

   @Override
   public void onIsLoadingChanged(boolean loading) {
      Player.Listener.super.onIsLoadingChanged(loading);
   }

   @Override
   public void onVolumeChanged(float volume) {
      Player.Listener.super.onVolumeChanged(volume);
   }

   @Override
   public void onPlayerErrorChanged(PlaybackException error) {
      Player.Listener.super.onPlayerErrorChanged(error);
   }

   @Override
   public void onShuffleModeEnabledChanged(boolean enabled) {
      Player.Listener.super.onShuffleModeEnabledChanged(enabled);
   }
}
