/*
 * Shows the profile stored in AppPrefs.user. It inflates the layout by hand and checks every
 * required view, then fills in the avatar, name and id. The avatar is loaded only when the stored
 * image URL is not null: a Glide bitmap request is built, given a shimmer placeholder when one can
 * be made, and handed to ImageLoader with the target view. There are three click targets: the back
 * button closes the screen, the user info block goes to UserInfoClickListener, and the
 * destroy-account text opens AccountDestroyActivity.
 */
package com.pelvivel.app.cylador.ui.usercenter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.base.BaseActivity
import app.binding.UserCenterBinding
import click.UserInfoClickListener
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.request.RequestOptions
import app.prefs.ImageLoader
import app.util2.singleClick
import app.prefs.AppPrefs
import app.prefs.AppRequestManager
import app.file.initStatusBar
import app.util2.ShimmerPlaceholders

class UserCenterActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Built on first access in onCreate. Each required child is looked up in a fixed order, the
     * first missing one stops the chain, and the root must be a ConstraintLayout or the cast
     * throws.
     */
    val binding: UserCenterBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_user_center, null, false)
        // id tracks the lookup in progress, so the exception at the end names the first view that
        // was not found.
        var id = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<ImageView>(view, R.id.back_btn)
        if (backBtn != null) {
            id = R.id.cl_user_info
            val clUserInfo = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_user_info)
            if (clUserInfo != null) {
                id = R.id.destory_account
                val destoryAccount = ViewBindings.findChildViewById<TextView>(view, R.id.destory_account)
                if (destoryAccount != null) {
                    id = R.id.name_divide_line
                    // This view is looked up as a plain View, so any view type with this id is
                    // accepted.
                    val nameDivideLine = ViewBindings.findChildViewById<View>(view, R.id.name_divide_line)
                    if (nameDivideLine != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar)
                        if (toolbar != null) {
                            id = R.id.tv_id
                            val tvId = ViewBindings.findChildViewById<TextView>(view, R.id.tv_id)
                            if (tvId != null) {
                                id = R.id.tv_id_start
                                val tvIdStart = ViewBindings.findChildViewById<TextView>(view, R.id.tv_id_start)
                                if (tvIdStart != null) {
                                    id = R.id.tv_logout
                                    val tvLogout = ViewBindings.findChildViewById<TextView>(view, R.id.tv_logout)
                                    if (tvLogout != null) {
                                        id = R.id.tv_name
                                        val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_name)
                                        if (tvName != null) {
                                            id = R.id.tv_name_start
                                            val tvNameStart =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.tv_name_start)
                                            if (tvNameStart != null) {
                                                id = R.id.tv_title
                                                val tvTitle = ViewBindings.findChildViewById<TextView>(
                                                    view,
                                                    R.id.tv_title
                                                )
                                                if (tvTitle != null) {
                                                    id = R.id.user_icon
                                                    val userIcon =
                                                        ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.user_icon)
                                                    if (userIcon != null) {
                                                        // Reached only when all twelve children exist. The
                                                        // arguments follow UserCenterBinding's constructor
                                                        // order, root first.
                                                        return@lazy UserCenterBinding(
                                                            view as ConstraintLayout,
                                                            backBtn,
                                                            clUserInfo,
                                                            destoryAccount,
                                                            nameDivideLine,
                                                            toolbar,
                                                            tvId,
                                                            tvIdStart,
                                                            tvLogout,
                                                            tvName,
                                                            tvNameStart,
                                                            tvTitle,
                                                            userIcon
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if some lookup returned null. The numeric id is turned into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to binding happens here, so a missing view throws during onCreate.
        setContentView(binding.root)
        initStatusBar(true)
        // Inside run, the receiver is the stored user, so imageUrl, name and uuid are its
        // properties. That is why the Glide call has to name this@UserCenterActivity explicitly.
        AppPrefs.user.run {
            // With a null imageUrl no load is started, and the avatar view keeps whatever its
            // layout gives it.
            imageUrl?.let {
                val avatar = binding.userIcon
                // The placeholder may be null, and then the request is built without one.
                val placeholder: Drawable? =
                    ShimmerPlaceholders.createPlaceholder(
                        avatar
                    )
                // The cast requires Glide.with to return an AppRequestManager here; any other type
                // throws ClassCastException. The request is built for a bitmap from the stored
                // URL, with default RequestOptions.
                val request = (Glide.with(this@UserCenterActivity) as AppRequestManager)
                    .asBitmap()
                    .load(
                        it
                    )
                    .apply(
                        RequestOptions()
                    ).also { builder ->
                        placeholder?.run {
                            builder.placeholder(placeholder)
                        }
                    }
                // The URL, the prepared request and the avatar view are all handed to ImageLoader,
                // which starts the load.
                ImageLoader.loadImage(it, request, avatar)
            }
            // Name and id are filled in whether or not an avatar URL exists.
            binding.tvName.text = name
            binding.tvId.text = uuid
        }
        with(binding.backBtn) {
            // The back button closes this screen.
            singleClick(300) { this@UserCenterActivity.finish() }
        }
        with(binding.clUserInfo) {
            // Clicks on the user info block are delegated to UserInfoClickListener, which receives
            // the block, 300 and this activity.
            setOnClickListener(
                UserInfoClickListener(
                    this,
                    300,
                    this@UserCenterActivity
                )
            )
        }
        with(binding.destoryAccount) {
            singleClick(300) {
                // This screen is not finished here, so it stays in the back stack beneath the
                // account deletion screen.
                startActivity(Intent(this@UserCenterActivity, AccountDestroyActivity::class.java))
            }
        }
    }
}
