/*
 * Reacts to player events for one video row. Two callbacks do real work: u hides the thumbnail and
 * calls g() on the row's player once the state is 3, and n rewrites the progress bar as a
 * percentage on every event batch. Every other override passes this listener and its arguments
 * straight to a static method of g1_2 or f1_2 and adds nothing.
 */
package app.ui;

import android.view.View;

import com.google.android.exoplayer2.metadata.Metadata;

import e9.k_2;

import java.util.List;

import n7.b1_2;
import n7.d1_2;
import n7.e1_2;
import n7.f1_2;
import n7.g1_2;
import n7.n_2;
import n7.p0_2;
import n7.r0_2;
import n7.u1_2;
import n7.v1_2;

import n8.o0_2;

import z8.l_2;

public class PlayerEventListener implements e1_2.e_2 {
    public final VideoPagerFragment.VideoPagerAdapter.VideoViewHolder holder;

    /**
     * Only the view holder is kept; the adapter argument is not stored.
     */
    public PlayerEventListener(VideoPagerFragment.VideoPagerAdapter holder, VideoPagerFragment.VideoPagerAdapter.VideoViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public void u(int playbackState) {
        // Other state values leave the thumbnail and player untouched, and reaching 3 again
        // repeats both steps.
        if (playbackState == 3) {
            holder.thumbnail.setVisibility(View.GONE);
            holder.playerView.getPlayer().g();
        }
    }

    @Override
    public void n(e1_2 player, e1_2.d_2 events) {
        // Multiplying before dividing keeps precision: c0() 2500 and R() 10000 give 250000 / 10000
        // = 25, where 2500 / 10000 would truncate to 0. An R() of 0 throws ArithmeticException,
        // and the bar updates on each n call, not on a timer.
        holder.progressBar.setProgress((int) ((player.c0() * 100L) / player.R()));
    }

    @Override
    public void D(n_2 error) {
        // The error goes to g1_2.c unchanged, and no row state is touched.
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
    public void G(r0_2 metadata) {
        g1_2.i(this, metadata);
    }

    @Override
    public void I(int volume, boolean muted) {
        g1_2.d(this, volume, muted);
    }

    @Override
    public void K(p0_2 mediaItem, int reason) {
        g1_2.h(this, mediaItem, reason);
    }

    /**
     * This one, together with R, a, i and j, forwards to f1_2 instead of g1_2.
     */
    @Override
    public void L(boolean playWhenReady, int playbackState) {
        f1_2.k(this, playWhenReady, playbackState);
    }

    @Override
    public void N(b1_2 playbackInfo) {
        g1_2.o(this, playbackInfo);
    }

    @Override
    public void P(int state) {
        g1_2.s(this, state);
    }

    @Override
    public void R(o0_2 trackGroups, l_2 trackSelections) {
        f1_2.r(this, trackGroups, trackSelections);
    }

    @Override
    public void S(v1_2 trackGroups) {
        g1_2.x(this, trackGroups);
    }

    @Override
    public void Z(boolean playWhenReady, int reason) {
        g1_2.k(this, playWhenReady, reason);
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
    public void d(boolean enabled) {
        g1_2.u(this, enabled);
    }

    @Override
    public void e(List cues) {
        g1_2.b(this, cues);
    }

    @Override
    public void f(k_2 videoInfo) {
        g1_2.y(this, videoInfo);
    }

    @Override
    public void g(int reason) {
        g1_2.n(this, reason);
    }

    @Override
    public void h0(d1_2 playbackParams) {
        g1_2.l(this, playbackParams);
    }

    @Override
    public void i(boolean loading) {
        f1_2.d(this, loading);
    }

    @Override
    public void j(int reason) {
        f1_2.l(this, reason);
    }

    @Override
    public void j0(boolean playing) {
        g1_2.g(this, playing);
    }

    @Override
    public void p(e1_2.b_2 commands) {
        g1_2.a(this, commands);
    }

    @Override
    public void q(boolean loading) {
        g1_2.f(this, loading);
    }

    @Override
    public void t(float f) {
        g1_2.z(this, f);
    }

    @Override
    public void v(b1_2 playbackInfo) {
        g1_2.p(this, playbackInfo);
    }

    @Override
    public void z(boolean shuffleModeEnabled) {
        g1_2.t(this, shuffleModeEnabled);
    }


}
