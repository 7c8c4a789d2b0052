/*
 * Toggles playback for one video item on click. When the player's H() returns true it shows the
 * holder's play button and calls a(); otherwise it hides the button and calls g(). Every classId
 * value runs these same steps.
 */
package app.ui;

import android.view.View;

import n7.e1_2;

public final class ControlClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch (classId) {
            case 0:
                e1_2 player = this.player;
                VideoPagerFragment.VideoPagerAdapter.VideoViewHolder holder = this.viewHolder;
                // The button's visibility is set before the player call, so it changes even if
                // that call throws.
                if (player.H()) {
                    holder.getPlayButton().setVisibility(View.VISIBLE);
                    player.a();
                } else {
                    holder.getPlayButton().setVisibility(View.GONE);
                    player.g();
                }
                break;
            default:
                player = this.player;
                holder = this.viewHolder;
                if (player.H()) {
                    holder.getPlayButton().setVisibility(View.VISIBLE);
                    player.a();
                } else {
                    holder.getPlayButton().setVisibility(View.GONE);
                    player.g();
                }
                break;
        }
    }
    /**
     * Selects the switch branch in onClick and is fixed at construction.
     */
    public final int classId;
    public final e1_2 player;
    public final VideoPagerFragment.VideoPagerAdapter.VideoViewHolder viewHolder;

    /**
     * Note the argument order: player, then view holder, then classId.
     */
    public ControlClickListener(e1_2 player, VideoPagerFragment.VideoPagerAdapter.VideoViewHolder viewHolder, int classId) {
        this.classId = classId;
        this.player = player;
        this.viewHolder = viewHolder;
    }

}
