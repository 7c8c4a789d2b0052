/*
 * Header bar view that inflates the header_bar layout into itself and wraps its back button, right
 * button and title in an ItemRelativeBinding. When XML attributes are given, it applies the
 * background, title text and color, back icon tint and an optional right icon. In that case it
 * also forwards button clicks to the public backListener and rightListener fields, which callers
 * may set at any time after construction. If a required child view is absent, it throws
 * NullPointerException naming the missing ID.
 */
package com.pelvivel.app.cylador.ui.member.vipmanager.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.binding.ItemRelativeBinding;

import com.galberio.cylador.video.cutout.R;

import app.config.AttrIds;

public class HeadBar extends FrameLayout {
    public final ItemRelativeBinding binding;
    public View.OnClickListener backListener;
    public View.OnClickListener rightListener;
    public HeadBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);
        // The layout is inflated without attaching it, then added as this FrameLayout's only
        // child.
        View inflate = LayoutInflater.from(context).inflate(R.layout.header_bar, this, false);
        addView(inflate);
        // missingId starts at back_btn and is replaced as each lookup succeeds, so at the throw it
        // names the first view not found. If both buttons exist but title_text does not, it
        // becomes title_text.
        int missingId = R.id.back_btn;
        ImageView backBtn = ViewBindings.findChildViewById(inflate, R.id.back_btn);
        if (backBtn != null) {
            RelativeLayout rootLayout = (RelativeLayout) inflate;
            ImageView rightBtn = ViewBindings.findChildViewById(inflate, R.id.right_btn);
            if (rightBtn != null) {
                TextView titleText = ViewBindings.findChildViewById(inflate, R.id.title_text);
                if (titleText != null) {
                    binding = new ItemRelativeBinding(rootLayout, backBtn, rootLayout, rightBtn, titleText);
                    if (null != attrs) {
                        // Values are read by position in AttrIds.strokeAttrs, as used here: 0 back
                        // icon tint, 1 background, 2 right icon, 3 title, 4 title color.
                        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                                attrs, AttrIds.strokeAttrs, 0, 0);
                        Drawable background = attributes.getDrawable(1);
                        String title = attributes.getString(3);
                        Drawable rightIcon = attributes.getDrawable(2);
                        ColorStateList iconTint = attributes.getColorStateList(0);
                        // Dark grey is used when no title color attribute is set.
                        int titleColor = attributes.getColor(4, Color.parseColor("#FF444444"));
                        // Every value is read before recycle, because the TypedArray must not be
                        // used afterwards.
                        attributes.recycle();

                        if (null != background) {
                            rootLayout.setBackground(background);
                        }

                        // A missing title attribute yields null, which TextView shows as empty
                        // text.
                        titleText.setText(title);
                        titleText.setTextColor(titleColor);

                        if (null != iconTint) {
                            backBtn.setImageTintList(iconTint);
                        }

                        // The right button is only made visible when an icon is given. Otherwise
                        // it keeps the visibility the layout declares.
                        if (null != rightIcon) {
                            rightBtn.setVisibility(View.VISIBLE);
                            rightBtn.setImageDrawable(rightIcon);
                        }
                        // Back and right clicks are left to the bar's listeners. If none is set
                        // the click is ignored.
                        backBtn.setOnClickListener(v -> {
                            if (backListener != null) {
                                backListener.onClick(v);
                            }
                        });
                        rightBtn.setOnClickListener(v -> {
                            if (rightListener != null) {
                                rightListener.onClick(v);
                            }
                        });
                    }
                    // Returning here skips the throw below. The final binding field is assigned
                    // only on this path.
                    return;
                }
                missingId = R.id.title_text;
            } else {
                missingId = R.id.right_btn;
            }
        }
        // getResourceName gives the full package:type/name form for the exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    public ItemRelativeBinding getBinding() {
        return binding;
    }
}
