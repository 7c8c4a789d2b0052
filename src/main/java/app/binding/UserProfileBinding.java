/*
 * Holds views of a ConstraintLayout-rooted screen: several card layouts, badge views, an avatar
 * icon, action layouts, dividers, a ShapeableImageView and message texts, sixteen of which are
 * fields. No inflate or bind exists, so instances come only from the thirty-nine-argument
 * constructor, whose caller must already have found every view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class UserProfileBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final TextView badgeName;
    @NonNull public final ConstraintLayout memberCardLayout;
    @NonNull public final ConstraintLayout statsCardLayout;
    @NonNull public final ConstraintLayout showcaseCardLayout;
    /**
     * memberCardLayout through quickActionLayout are the 3rd to 6th arguments, all
     * ConstraintLayout, as are authAction (19th) and callPeople (21st). Same-typed neighbours can
     * be swapped without a compile error.
     */
    @NonNull public final ConstraintLayout quickActionLayout;
    @NonNull public final FrameLayout badgeContainer;
    @NonNull public final AppCompatImageView badgeIcon;
    @NonNull public final AppCompatImageView avatarIcon;
    @NonNull public final ConstraintLayout authAction;
    @NonNull public final ConstraintLayout callPeople;
    /**
     * divider1 and divider2 are plain View arguments 25 and 26; a third View, named view, is
     * argument 38.
     */
    @NonNull public final View divider1;
    @NonNull public final View divider2;
    @NonNull public final TextView callText;
    /**
     * A Material ShapeableImageView, whose corner shape comes from its ShapeAppearanceModel.
     */
    @NonNull public final ShapeableImageView image;
    @NonNull public final TextView messageText;

    /**
     * Position alone decides which view lands in each field. badgeName is the 2nd argument,
     * callText the 32nd and messageText the 35th, among fifteen TextView arguments. Inserting or
     * dropping one TextView before them compiles yet shifts these fields onto other text views.
     */
    public UserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badgeName,
                              @NonNull ConstraintLayout memberCardLayout,
                              @NonNull ConstraintLayout statsCardLayout,
                              @NonNull ConstraintLayout showcaseCardLayout,
                              @NonNull ConstraintLayout quickActionLayout,
                              @NonNull FrameLayout badgeContainer,
                              @NonNull AppCompatImageView badgeIcon,
                              @NonNull ImageView imageView1, @NonNull ImageView imageView2,
                              @NonNull ImageView imageView3, @NonNull ImageView imageView4,
                              @NonNull ImageView imageView5, @NonNull ImageView imageView6,
                              @NonNull TextView textView1,
                              @NonNull AppCompatImageView avatarIcon,
                              @NonNull TextView textView2, @NonNull TextView textView3,
                              @NonNull ConstraintLayout authAction, @NonNull TextView textView4,
                              @NonNull ConstraintLayout callPeople,
                              @NonNull LinearLayout linearLayout, @NonNull TextView textView5,
                              @NonNull ConstraintLayout constraintLayout1,
                              @NonNull View divider1, @NonNull View divider2,
                              @NonNull TextView textView6, @NonNull TextView textView7,
                              @NonNull TextView textView8, @NonNull TextView textView9,
                              @NonNull TextView textView10, @NonNull TextView callText,
                              @NonNull ConstraintLayout constraintLayout2,
                              @NonNull ShapeableImageView image, @NonNull TextView messageText,
                              @NonNull ConstraintLayout constraintLayout3,
                              @NonNull TextView textView11, @NonNull View view,
                              @NonNull TextView textView12) {
        this.rootView = rootView;
        this.badgeName = badgeName;
        this.memberCardLayout = memberCardLayout;
        this.statsCardLayout = statsCardLayout;
        this.showcaseCardLayout = showcaseCardLayout;
        this.quickActionLayout = quickActionLayout;
        this.badgeContainer = badgeContainer;
        this.badgeIcon = badgeIcon;
        this.avatarIcon = avatarIcon;
        this.authAction = authAction;
        this.callPeople = callPeople;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.callText = callText;
        this.image = image;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
