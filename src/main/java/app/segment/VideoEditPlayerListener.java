/*
 * Loops playback of the edited video. When the player reaches its end, it seeks back to the start
 * time held by the activity's videoEditView, plays again and schedules a delayed message on the
 * activity's handler. Every other callback forwards to the Player.Listener default method, which
 * in ExoPlayer does nothing, so only onPlaybackStateChanged changes behaviour. The listener must
 * be registered on the same ExoPlayer passed in, because it seeks and plays that field rather than
 * the player that raised the event.
 */
package app.segment;

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity;
import com.google.android.exoplayer2.metadata.Metadata;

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

import java.util.List;

public final class VideoEditPlayerListener implements Player.Listener {

    /**
     * Supplies the trim start time through its binding and the handler that receives the delayed
     * message.
     */
    public final VideoEditActivity activity;

    /**
     * Target of the seek and play calls; events from a different player would still act on this
     * one.
     */
    public final ExoPlayer player;

    public VideoEditPlayerListener(VideoEditActivity activity, ExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /**
     * Only STATE_ENDED acts; idle, buffering and ready changes do nothing here.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        // 4: playback ended, go back to the start of the selected range
        if (state == Player.STATE_ENDED) {
            // Runs before play(), so the player already has the trim start time when
            // playback resumes.
            this.player.seekTo(activity.getBinding().videoEditView.getStartTime());
            this.player.play();
            // Queues message code 1 on the activity's handler 500 ms after the restart. What that
            // code triggers is decided by the handler, not here.
            activity.handler.sendEmptyMessageDelayed(1, 500);
        }
    }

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
        // ExoPlayer also reports the ending through this older combined callback. Keeping the loop
        // logic only in onPlaybackStateChanged stops the seek and play from running twice per
        // ending.
        Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // A playback error moves the player to idle, not ended, so no loop restart follows it, and
        // nothing else reacts here.
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onRepeatModeChanged(int mode) {
        // The seek-on-end loop only runs when the player actually reaches the ended state, which a
        // repeat mode that restarts the item would prevent.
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
        // Called after the individual callbacks of a batch; the ended check is left to
        // onPlaybackStateChanged alone.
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
