package adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.app.cylador.data.bean.CalleRixBean;
import com.pelvivel.app.cylador.ui.callerix.CalleRixHomeActivity;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import databinding.ActivityAiPhotoHomeBinding;
import player.MediaItem;
import player.MediaMetadata;
import player.PlaybackException;
import player.PlaybackInfo;
import player.PlaybackParams;
import player.Player;
import player.PlayerDefaults;
import player.PlayerListenerDefaults;
import player.PlayerWrapper;
import player.Timeline;
import player.TrackGroups;
import source.TrackGroupArray;
import trackselection.TrackSelectionArray;
import video.VideoFrame;

/**
 * Stops the player when playback ends and clears the adapter's current selection. Every other
 * callback adds nothing here and forwards this listener and its arguments to the default handlers.
 */
public final class CalleRixPlayerListener implements Player.Listener {
   public final PlayerWrapper player;
   public final CalleRixAdapter adapter;

   public CalleRixPlayerListener(PlayerWrapper player, CalleRixAdapter adapter) {
      this.player = player;
      this.adapter = adapter;
   }

   @Override
   public void onPlaybackStateChanged(int state) {
      // 4: playback has ended
      if (state == 4) {
         // The stop happens even when nothing is selected or the activity cannot be reached.
         this.player.stop();
         CalleRixAdapter owner = this.adapter;
         // -1 means no item is selected, so there is nothing to clear.
         if (owner.selectedPosition != -1) {
            Context context = owner.context;
            CalleRixHomeActivity activity;
            // If the adapter is hosted by a different context, the selection is left as it is.
            if (context instanceof CalleRixHomeActivity) {
               activity = (CalleRixHomeActivity)context;
            } else {
               activity = null;
            }

            if (activity != null) {
               ActivityAiPhotoHomeBinding binding = activity.getBinding();
               if (binding != null) {
                  RecyclerView recycler = binding.recycler;
                  if (recycler != null) {
                     // This is the same adapter object as owner, reread from the field.
                     CalleRixAdapter current = this.adapter;
                     // RecyclerView throws if items are changed during a layout pass, so the
                     // update is posted to run afterwards.
                     if (recycler.isComputingLayout()) {
                        recycler.post(new androidx.activity.c_2(current));
                     } else {
                        ((CalleRixBean)current.getItems().get(current.selectedPosition)).setSelect(false);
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
   public void onDeviceInfoChanged(PlaybackException info) {
      PlayerListenerDefaults.onDeviceInfoChanged(this, info);
   }

   @Override
   public void onTimelineChanged(Timeline timeline, int reason) {
      PlayerListenerDefaults.onTimelineChanged(this, timeline, reason);
   }

   @Override
   public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
      PlayerListenerDefaults.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
   }

   @Override
   public void onMediaMetadataChanged(MediaMetadata metadata) {
      PlayerListenerDefaults.onMediaMetadataChanged(this, metadata);
   }

   @Override
   public void onDeviceVolumeChanged(int volume, boolean muted) {
      PlayerListenerDefaults.onDeviceVolumeChanged(this, volume, muted);
   }

   @Override
   public void onMediaItemTransition(MediaItem item, int reason) {
      PlayerListenerDefaults.onMediaItemTransition(this, item, reason);
   }

   @Override
   public void onPlayerStateChanged(boolean playWhenReady, int state) {
      PlayerDefaults.onPlayerStateChanged(this, playWhenReady, state);
   }

   @Override
   public void onPlayerError(PlaybackInfo error) {
      PlayerListenerDefaults.onPlayerError(this, error);
   }

   @Override
   public void onRepeatModeChanged(int mode) {
      PlayerListenerDefaults.onRepeatModeChanged(this, mode);
   }

   @Override
   public void onTracksChanged(TrackGroupArray groups, TrackSelectionArray selections) {
      PlayerDefaults.onTracksChanged(this, groups, selections);
   }

   @Override
   public void onTracksInfoChanged(TrackGroups tracks) {
      PlayerListenerDefaults.onTracksInfoChanged(this, tracks);
   }

   @Override
   public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
      PlayerListenerDefaults.onPlayWhenReadyChanged(this, playWhenReady, reason);
   }

   @Override
   public void onSeekProcessed() {
      PlayerDefaults.onSeekProcessed(this);
   }

   @Override
   public void onMetadata(Metadata metadata) {
      PlayerListenerDefaults.onMetadata(this, metadata);
   }

   @Override
   public void onRenderedFirstFrame() {
      PlayerListenerDefaults.onRenderedFirstFrame(this);
   }

   @Override
   public void onSurfaceSizeChanged(int width, int height) {
      PlayerListenerDefaults.onSurfaceSizeChanged(this, width, height);
   }

   @Override
   public void onSkipSilenceEnabledChanged(boolean enabled) {
      PlayerListenerDefaults.onSkipSilenceEnabledChanged(this, enabled);
   }

   @Override
   public void onCues(List cues) {
      PlayerListenerDefaults.onCues(this, cues);
   }

   @Override
   public void onVideoSizeChanged(VideoFrame size) {
      PlayerListenerDefaults.onVideoSizeChanged(this, size);
   }

   @Override
   public void onPlaybackSuppressionReasonChanged(int reason) {
      PlayerListenerDefaults.onPlaybackSuppressionReasonChanged(this, reason);
   }

   @Override
   public void onPlaybackParametersChanged(PlaybackParams params) {
      PlayerListenerDefaults.onPlaybackParametersChanged(this, params);
   }

   @Override
   public void onLoadingChanged(boolean loading) {
      PlayerDefaults.onLoadingChanged(this, loading);
   }

   /**
    * This is the one-argument overload; it is forwarded separately from the three-argument
    * onPositionDiscontinuity.
    */
   @Override
   public void onPositionDiscontinuity(int reason) {
      PlayerDefaults.onPositionDiscontinuity(this, reason);
   }

   @Override
   public void onIsPlayingChanged(boolean playing) {
      PlayerListenerDefaults.onIsPlayingChanged(this, playing);
   }

   @Override
   public void onEvents(Player source, Player.Events events) {
      PlayerListenerDefaults.onEvents(this, source, events);
   }

   @Override
   public void onAvailableCommandsChanged(Player.Commands commands) {
      PlayerListenerDefaults.onAvailableCommandsChanged(this, commands);
   }

   @Override
   public void onIsLoadingChanged(boolean loading) {
      PlayerListenerDefaults.onIsLoadingChanged(this, loading);
   }

   @Override
   public void onVolumeChanged(float volume) {
      PlayerListenerDefaults.onVolumeChanged(this, volume);
   }

   @Override
   public void onPlayerErrorChanged(PlaybackInfo error) {
      PlayerListenerDefaults.onPlayerErrorChanged(this, error);
   }

   @Override
   public void onShuffleModeEnabledChanged(boolean enabled) {
      PlayerListenerDefaults.onShuffleModeEnabledChanged(this, enabled);
   }
}
