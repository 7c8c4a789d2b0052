/*
 * Gives the editor code one object holding the root and all 48 required views of
 * activity_media_edit. inflate builds the layout and passes its root to bind. bind looks each view
 * up by id in a fixed order and hands them to the private constructor, or throws a
 * NullPointerException naming the first id it cannot find. The fields are public and final, so
 * callers read views directly; nothing here sets listeners, adapters or visibility. tabLayout and
 * viewPager are declared mid-list but are looked up and passed last, so the constructor's
 * parameter order, not the field order, is the contract that bind must follow.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.pelvivel.app.cylador.widget.ExoPlayerView;
import com.xiaopo.flying.sticker.StickerView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;

/**
 * Binding for the cutout editor (activity_media_edit): canvas, background layers, panel containers,
 * bottom menu and back-end make status.
 */
public final class ActivityMediaEditBinding implements ViewBinding {

    /**
     * The same ConstraintLayout that getRoot returns, also readable as a public field.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as plain View, like titleSpace and transparentView, so any view class with this id
     * passes the lookup and needs no cast.
     */
    @NonNull
    public final View statusBarSpace;

    @NonNull
    public final View titleSpace;

    @NonNull
    public final ConstraintLayout titleBar;

    @NonNull
    public final ImageView ivBack;

    /**
     * Typed MaterialButton, as is tvSave; the layout view with this id must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final MaterialButton tvResolution;

    @NonNull
    public final MaterialButton tvSave;

    @NonNull
    public final FrameLayout flBackEndContent;

    /**
     * A view from the Lottie library; bind only checks that it exists and has this class.
     */
    @NonNull
    public final LottieAnimationView lavBackEndMake;

    @NonNull
    public final ImageView ivBackEndReplace;

    @NonNull
    public final TextView tvBackEndCount;

    @NonNull
    public final LinearLayout llBackEndTips;

    @NonNull
    public final TextView tvBackEndTips;

    /**
     * An androidx CardView, which can draw its content with rounded corners and elevation.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final View transparentView;

    @NonNull
    public final ImageView ivBackground;

    /**
     * A Material ShapeableImageView, which can clip its image to a shape; it is separate from the
     * plain ImageView ivBackground.
     */
    @NonNull
    public final ShapeableImageView sivBackground;

    /**
     * ExoPlayerView is a class of this app; the layout view with this id must be of that class for
     * the cast in bind to hold.
     */
    @NonNull
    public final ExoPlayerView exoImageBg;

    /**
     * A StickerView from the com.xiaopo.flying.sticker library, looked up by id sv_dorle_bex.
     */
    @NonNull
    public final StickerView svDorleBex;

    /**
     * Typed ImageView, not StickerView; the layout view with id sv_image_preview must be an
     * ImageView.
     */
    @NonNull
    public final ImageView svImagePreview;

    @NonNull
    public final TextView tvOutSideTip;

    @NonNull
    public final TextView tvBgSoundControl;

    @NonNull
    public final ImageView ivBackgroundSound;

    @NonNull
    public final ConstraintLayout clStickList;

    @NonNull
    public final ConstraintLayout clResultChangeStickers;

    /**
     * No adapter or layout manager is set here, and a RecyclerView shows no items until it has
     * both.
     */
    @NonNull
    public final RecyclerView rvStickers;

    @NonNull
    public final ConstraintLayout clBottomPanelMenu;

    @NonNull
    public final ImageView ivPanelArrow;

    @NonNull
    public final ImageView ivHidePanel;

    @NonNull
    public final ImageView ivClosePanel;

    @NonNull
    public final FrameLayout flAddBackground;

    /**
     * Parent of tabLayout and viewPager. Those two are still searched from rootView, and that
     * search also reaches views nested inside this container.
     */
    @NonNull
    public final ConstraintLayout clAddLocalBackground;

    /** Album tabs of the local background picker, inside clAddLocalBackground. */
    @NonNull
    public final TabLayout tabLayout;

    /** One page per album, inside clAddLocalBackground. */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * flMannequin, flDynamicStickers, flAddText and flAddUser are FrameLayouts that this binding
     * only exposes; it adds no children to them.
     */
    @NonNull
    public final FrameLayout flMannequin;

    @NonNull
    public final FrameLayout flDynamicStickers;

    @NonNull
    public final FrameLayout flAddText;

    @NonNull
    public final FrameLayout flAddUser;

    @NonNull
    public final LinearLayout llBottomMenu;

    @NonNull
    public final ConstraintLayout clMenuBackground;

    @NonNull
    public final ImageView ivAddBg;

    @NonNull
    public final TextView tvAddBg;

    @NonNull
    public final ConstraintLayout clMenuLocalBackground;

    @NonNull
    public final ConstraintLayout clMenuCutout;

    @NonNull
    public final ConstraintLayout clMenuText;

    @NonNull
    public final ConstraintLayout clMenuMannequin;

    @NonNull
    public final ConstraintLayout clMenuDynamicSticker;

    @NonNull
    public final ConstraintLayout clMenuGoods;

    @NonNull
    public final FrameLayout flFragmentContainer;

    /**
     * Private, so only bind creates instances. tabLayout and viewPager come last here even though
     * their fields are declared after clAddLocalBackground. Many parameters share a type, such as
     * ConstraintLayout or ImageView, so swapping two same-typed arguments would still compile and
     * silently wire the wrong views.
     */
    private ActivityMediaEditBinding(@NonNull ConstraintLayout root,
            @NonNull View statusBarSpace,
            @NonNull View titleSpace,
            @NonNull ConstraintLayout titleBar,
            @NonNull ImageView ivBack,
            @NonNull MaterialButton tvResolution,
            @NonNull MaterialButton tvSave,
            @NonNull FrameLayout flBackEndContent,
            @NonNull LottieAnimationView lavBackEndMake,
            @NonNull ImageView ivBackEndReplace,
            @NonNull TextView tvBackEndCount,
            @NonNull LinearLayout llBackEndTips,
            @NonNull TextView tvBackEndTips,
            @NonNull CardView cardView,
            @NonNull View transparentView,
            @NonNull ImageView ivBackground,
            @NonNull ShapeableImageView sivBackground,
            @NonNull ExoPlayerView exoImageBg,
            @NonNull StickerView svDorleBex,
            @NonNull ImageView svImagePreview,
            @NonNull TextView tvOutSideTip,
            @NonNull TextView tvBgSoundControl,
            @NonNull ImageView ivBackgroundSound,
            @NonNull ConstraintLayout clStickList,
            @NonNull ConstraintLayout clResultChangeStickers,
            @NonNull RecyclerView rvStickers,
            @NonNull ConstraintLayout clBottomPanelMenu,
            @NonNull ImageView ivPanelArrow,
            @NonNull ImageView ivHidePanel,
            @NonNull ImageView ivClosePanel,
            @NonNull FrameLayout flAddBackground,
            @NonNull ConstraintLayout clAddLocalBackground,
            @NonNull FrameLayout flMannequin,
            @NonNull FrameLayout flDynamicStickers,
            @NonNull FrameLayout flAddText,
            @NonNull FrameLayout flAddUser,
            @NonNull LinearLayout llBottomMenu,
            @NonNull ConstraintLayout clMenuBackground,
            @NonNull ImageView ivAddBg,
            @NonNull TextView tvAddBg,
            @NonNull ConstraintLayout clMenuLocalBackground,
            @NonNull ConstraintLayout clMenuCutout,
            @NonNull ConstraintLayout clMenuText,
            @NonNull ConstraintLayout clMenuMannequin,
            @NonNull ConstraintLayout clMenuDynamicSticker,
            @NonNull ConstraintLayout clMenuGoods,
            @NonNull FrameLayout flFragmentContainer, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        // Each parameter goes to its matching field exactly once; the assignment order does not
        // matter, since nothing reads the fields during construction.
        this.root = root;
        this.statusBarSpace = statusBarSpace;
        this.titleSpace = titleSpace;
        this.titleBar = titleBar;
        this.ivBack = ivBack;
        this.tvResolution = tvResolution;
        this.tvSave = tvSave;
        this.flBackEndContent = flBackEndContent;
        this.lavBackEndMake = lavBackEndMake;
        this.ivBackEndReplace = ivBackEndReplace;
        this.tvBackEndCount = tvBackEndCount;
        this.llBackEndTips = llBackEndTips;
        this.tvBackEndTips = tvBackEndTips;
        this.cardView = cardView;
        this.transparentView = transparentView;
        this.ivBackground = ivBackground;
        this.sivBackground = sivBackground;
        this.exoImageBg = exoImageBg;
        this.svDorleBex = svDorleBex;
        this.svImagePreview = svImagePreview;
        this.tvOutSideTip = tvOutSideTip;
        this.tvBgSoundControl = tvBgSoundControl;
        this.ivBackgroundSound = ivBackgroundSound;
        this.clStickList = clStickList;
        this.clResultChangeStickers = clResultChangeStickers;
        this.rvStickers = rvStickers;
        this.clBottomPanelMenu = clBottomPanelMenu;
        this.ivPanelArrow = ivPanelArrow;
        this.ivHidePanel = ivHidePanel;
        this.ivClosePanel = ivClosePanel;
        this.flAddBackground = flAddBackground;
        this.clAddLocalBackground = clAddLocalBackground;
        // Assigned in field order even though these two are passed as the last two parameters.
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.flMannequin = flMannequin;
        this.flDynamicStickers = flDynamicStickers;
        this.flAddText = flAddText;
        this.flAddUser = flAddUser;
        this.llBottomMenu = llBottomMenu;
        this.clMenuBackground = clMenuBackground;
        this.ivAddBg = ivAddBg;
        this.tvAddBg = tvAddBg;
        this.clMenuLocalBackground = clMenuLocalBackground;
        this.clMenuCutout = clMenuCutout;
        this.clMenuText = clMenuText;
        this.clMenuMannequin = clMenuMannequin;
        this.clMenuDynamicSticker = clMenuDynamicSticker;
        this.clMenuGoods = clMenuGoods;
        this.flFragmentContainer = flFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMediaEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is unattached and gets no parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout root itself comes back for bind; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_media_edit, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child by id; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ActivityMediaEditBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes its id before looking it up, so a break out of this labeled block
        // leaves id holding the first view that was not found. The order of the steps decides
        // which view is reported when several are absent.
        missingId: {
            id = R.id.status_bar_space;
            View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
            if (statusBarSpace == null) {
                break missingId;
            }

            id = R.id.title_space;
            View titleSpace = ViewBindings.findChildViewById(rootView, id);
            if (titleSpace == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // The generic lookup is cast on assignment, so a view of the wrong class throws
            // ClassCastException here rather than reaching the missing-id message.
            ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_resolution;
            MaterialButton tvResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvResolution == null) {
                break missingId;
            }

            id = R.id.tv_save;
            MaterialButton tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.fl_back_end_content;
            FrameLayout flBackEndContent = ViewBindings.findChildViewById(rootView, id);
            if (flBackEndContent == null) {
                break missingId;
            }

            id = R.id.lav_back_end_make;
            LottieAnimationView lavBackEndMake = ViewBindings.findChildViewById(rootView, id);
            if (lavBackEndMake == null) {
                break missingId;
            }

            id = R.id.iv_back_end_replace;
            ImageView ivBackEndReplace = ViewBindings.findChildViewById(rootView, id);
            if (ivBackEndReplace == null) {
                break missingId;
            }

            id = R.id.tv_back_end_count;
            TextView tvBackEndCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBackEndCount == null) {
                break missingId;
            }

            id = R.id.ll_back_end_tips;
            LinearLayout llBackEndTips = ViewBindings.findChildViewById(rootView, id);
            if (llBackEndTips == null) {
                break missingId;
            }

            id = R.id.tv_back_end_tips;
            TextView tvBackEndTips = ViewBindings.findChildViewById(rootView, id);
            if (tvBackEndTips == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.transparent_view;
            View transparentView = ViewBindings.findChildViewById(rootView, id);
            if (transparentView == null) {
                break missingId;
            }

            id = R.id.iv_background;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.siv_background;
            ShapeableImageView sivBackground = ViewBindings.findChildViewById(rootView, id);
            if (sivBackground == null) {
                break missingId;
            }

            id = R.id.exo_image_bg;
            // Cast to the app's ExoPlayerView; the layout tag for exo_image_bg must be that class.
            ExoPlayerView exoImageBg = ViewBindings.findChildViewById(rootView, id);
            if (exoImageBg == null) {
                break missingId;
            }

            id = R.id.sv_dorle_bex;
            StickerView svDorleBex = ViewBindings.findChildViewById(rootView, id);
            if (svDorleBex == null) {
                break missingId;
            }

            id = R.id.sv_image_preview;
            ImageView svImagePreview = ViewBindings.findChildViewById(rootView, id);
            if (svImagePreview == null) {
                break missingId;
            }

            id = R.id.tv_out_side_tip;
            TextView tvOutSideTip = ViewBindings.findChildViewById(rootView, id);
            if (tvOutSideTip == null) {
                break missingId;
            }

            id = R.id.tv_bg_sound_control;
            TextView tvBgSoundControl = ViewBindings.findChildViewById(rootView, id);
            if (tvBgSoundControl == null) {
                break missingId;
            }

            id = R.id.iv_background_sound;
            ImageView ivBackgroundSound = ViewBindings.findChildViewById(rootView, id);
            if (ivBackgroundSound == null) {
                break missingId;
            }

            id = R.id.cl_stick_list;
            ConstraintLayout clStickList = ViewBindings.findChildViewById(rootView, id);
            if (clStickList == null) {
                break missingId;
            }

            id = R.id.cl_result_change_stickers;
            ConstraintLayout clResultChangeStickers = ViewBindings.findChildViewById(rootView, id);
            if (clResultChangeStickers == null) {
                break missingId;
            }

            id = R.id.rv_stickers;
            RecyclerView rvStickers = ViewBindings.findChildViewById(rootView, id);
            if (rvStickers == null) {
                break missingId;
            }

            id = R.id.cl_bottom_panel_menu;
            ConstraintLayout clBottomPanelMenu = ViewBindings.findChildViewById(rootView, id);
            if (clBottomPanelMenu == null) {
                break missingId;
            }

            id = R.id.iv_panel_arrow;
            ImageView ivPanelArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivPanelArrow == null) {
                break missingId;
            }

            id = R.id.iv_hide_panel;
            ImageView ivHidePanel = ViewBindings.findChildViewById(rootView, id);
            if (ivHidePanel == null) {
                break missingId;
            }

            id = R.id.iv_close_panel;
            ImageView ivClosePanel = ViewBindings.findChildViewById(rootView, id);
            if (ivClosePanel == null) {
                break missingId;
            }

            id = R.id.fl_add_background;
            FrameLayout flAddBackground = ViewBindings.findChildViewById(rootView, id);
            if (flAddBackground == null) {
                break missingId;
            }

            id = R.id.cl_add_local_background;
            // Found as a ConstraintLayout. The tab_layout and view_pager inside it are looked up
            // later and separately.
            ConstraintLayout clAddLocalBackground = ViewBindings.findChildViewById(rootView, id);
            if (clAddLocalBackground == null) {
                break missingId;
            }

            id = R.id.fl_mannequin;
            FrameLayout flMannequin = ViewBindings.findChildViewById(rootView, id);
            if (flMannequin == null) {
                break missingId;
            }

            id = R.id.fl_dynamic_stickers;
            FrameLayout flDynamicStickers = ViewBindings.findChildViewById(rootView, id);
            if (flDynamicStickers == null) {
                break missingId;
            }

            id = R.id.fl_add_text;
            FrameLayout flAddText = ViewBindings.findChildViewById(rootView, id);
            if (flAddText == null) {
                break missingId;
            }

            id = R.id.fl_add_user;
            FrameLayout flAddUser = ViewBindings.findChildViewById(rootView, id);
            if (flAddUser == null) {
                break missingId;
            }

            id = R.id.ll_bottom_menu;
            LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (llBottomMenu == null) {
                break missingId;
            }

            id = R.id.cl_menu_background;
            ConstraintLayout clMenuBackground = ViewBindings.findChildViewById(rootView, id);
            if (clMenuBackground == null) {
                break missingId;
            }

            id = R.id.iv_add_bg;
            ImageView ivAddBg = ViewBindings.findChildViewById(rootView, id);
            if (ivAddBg == null) {
                break missingId;
            }

            id = R.id.tv_add_bg;
            TextView tvAddBg = ViewBindings.findChildViewById(rootView, id);
            if (tvAddBg == null) {
                break missingId;
            }

            id = R.id.cl_menu_local_background;
            ConstraintLayout clMenuLocalBackground = ViewBindings.findChildViewById(rootView, id);
            if (clMenuLocalBackground == null) {
                break missingId;
            }

            id = R.id.cl_menu_cutout;
            ConstraintLayout clMenuCutout = ViewBindings.findChildViewById(rootView, id);
            if (clMenuCutout == null) {
                break missingId;
            }

            id = R.id.cl_menu_text;
            ConstraintLayout clMenuText = ViewBindings.findChildViewById(rootView, id);
            if (clMenuText == null) {
                break missingId;
            }

            id = R.id.cl_menu_mannequin;
            ConstraintLayout clMenuMannequin = ViewBindings.findChildViewById(rootView, id);
            if (clMenuMannequin == null) {
                break missingId;
            }

            id = R.id.cl_menu_dynamic_sticker;
            ConstraintLayout clMenuDynamicSticker = ViewBindings.findChildViewById(rootView, id);
            if (clMenuDynamicSticker == null) {
                break missingId;
            }

            id = R.id.cl_menu_goods;
            ConstraintLayout clMenuGoods = ViewBindings.findChildViewById(rootView, id);
            if (clMenuGoods == null) {
                break missingId;
            }

            id = R.id.fl_fragment_container;
            // Last of the views declared before the two tab views; its id is reported if it is the
            // first one absent.
            FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flFragmentContainer == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            // tab_layout and view_pager are checked at the very end, so if an earlier view is also
            // absent, the earlier id is the one reported.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, with tabLayout and viewPager at
            // the end. The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ActivityMediaEditBinding((ConstraintLayout) rootView, statusBarSpace, titleSpace, titleBar, ivBack, tvResolution, tvSave, flBackEndContent, lavBackEndMake, ivBackEndReplace, tvBackEndCount, llBackEndTips, tvBackEndTips, cardView, transparentView, ivBackground, sivBackground, exoImageBg, svDorleBex, svImagePreview, tvOutSideTip, tvBgSoundControl, ivBackgroundSound, clStickList, clResultChangeStickers, rvStickers, clBottomPanelMenu, ivPanelArrow, ivHidePanel, ivClosePanel, flAddBackground, clAddLocalBackground, flMannequin, flDynamicStickers, flAddText, flAddUser, llBottomMenu, clMenuBackground, ivAddBg, tvAddBg, clMenuLocalBackground, clMenuCutout, clMenuText, clMenuMannequin, clMenuDynamicSticker, clMenuGoods, flFragmentContainer, tabLayout, viewPager);
        }
        // id still holds the value set just before the failed lookup, so if only the tab bar is
        // absent, the message names a resource ending in id/tab_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
