package app.segment;

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

import n7.b1_2;
import n7.d1_2;
import n7.e1_2;
import n7.f1_2;
import n7.g1_2;
import n7.p0_2;
import n7.r0_2;
import n7.s_2;
import n7.u1_2;
import n7.v1_2;

import n8.o0_2;

/**
 * Player listener for the edit screen that loops playback inside the trimmed range. Only the state
 * callback has its own behaviour. Every other callback forwards its arguments unchanged to a
 * static helper, passing this listener first.
 */
public final class VideoEditPlayerListener implements e1_2.e_2 {

    public final VideoEditActivity activity;

    public final s_2 player;

    public VideoEditPlayerListener(VideoEditActivity activity, s_2 player) {
        this.activity = activity;
        this.player = player;
    }

    /**
     * Any state other than 4 is ignored.
     */
    @Override
    public void u(int state) {
        // 4: playback ended, go back to the start of the selected range
        if (state == 4) {
            VideoEditActivity videoEditActivity = activity;
            // Runs before restartPlayback, so the player already has the trim start time when
            // playback resumes.
            this.player.x(videoEditActivity.getBinding().trimView.getStartTime());
            VideoEditActivity.restartPlayback(activity);
            // Message 1 is posted 500 ms later each time playback ends. Repeated ends queue
            // repeated messages, because nothing removes an earlier one.
            activity.handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * The remaining overrides only delegate and add no behaviour of their own.
     */
    @Override
    public void D(n7.n_2 error) {
        g1_2.c(this, error);
    }

    @Override
    public void E(u1_2 timeline, int reason) {
        g1_2.w(this, timeline, reason);
    }

    @Override
    public void F(e1_2.f_2 oldPosition, e1_2.f_2 newPosition, int reason) {
        g1_2.q(this, oldPosition, newPosition, reason);
    }

    @Override
    public void G(r0_2 mediaMetadata) {
        g1_2.i(this, mediaMetadata);
    }

    @Override
    public void I(int reason, boolean playWhenReady) {
        g1_2.d(this, reason, playWhenReady);
    }

    @Override
    public void K(p0_2 mediaItem, int reason) {
        g1_2.h(this, mediaItem, reason);
    }

    @Override
    public void L(boolean p0, int p1) {
        f1_2.k(this, p0, p1);
    }

    @Override
    public void N(b1_2 playbackInfo) {
        g1_2.o(this, playbackInfo);
    }

    @Override
    public void P(int reason) {
        g1_2.s(this, reason);
    }

    @Override
    public void R(o0_2 trackGroups, z8.l_2 trackSelections) {
        f1_2.r(this, trackGroups, trackSelections);
    }

    @Override
    public void S(v1_2 trackGroups) {
        g1_2.x(this, trackGroups);
    }

    @Override
    public void Z(boolean p0, int p1) {
        g1_2.k(this, p0, p1);
    }

    @Override
    public void a() {
        f1_2.o(this);
    }

    @Override
    public void b(Metadata metadata) {
        g1_2.j(this, metadata);
    }

    @Override
    public void c() {
        g1_2.r(this);
    }

    @Override
    public void c0(int width, int height) {
        g1_2.v(this, width, height);
    }

    @Override
    public void d(boolean p0) {
        g1_2.u(this, p0);
    }

    @Override
    public void e(List cues) {
        g1_2.b(this, cues);
    }

    @Override
    public void f(e9.k_2 frame) {
        g1_2.y(this, frame);
    }

    @Override
    public void g(int p0) {
        g1_2.n(this, p0);
    }

    @Override
    public void h0(d1_2 params) {
        g1_2.l(this, params);
    }

    @Override
    public void i(boolean p0) {
        f1_2.d(this, p0);
    }

    @Override
    public void j(int p0) {
        f1_2.l(this, p0);
    }

    @Override
    public void j0(boolean p0) {
        g1_2.g(this, p0);
    }

    @Override
    public void n(e1_2 player, e1_2.d_2 events) {
        g1_2.e(this, player, events);
    }

    @Override
    public void p(e1_2.b_2 availableCommands) {
        g1_2.a(this, availableCommands);
    }

    @Override
    public void q(boolean p0) {
        g1_2.f(this, p0);
    }

    @Override
    public void t(float volume) {
        g1_2.z(this, volume);
    }

    @Override
    public void v(b1_2 playbackInfo) {
        g1_2.p(this, playbackInfo);
    }

    @Override
    public void z(boolean p0) {
        g1_2.t(this, p0);
    }
}
