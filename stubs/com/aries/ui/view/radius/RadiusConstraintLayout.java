// Stand-in for the UIWidget library (not served by any registry): only the members this app calls.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout with a rounded background taken from its layout attributes (see RadiusBackground). */
public class RadiusConstraintLayout extends ConstraintLayout {

    public RadiusConstraintLayout(Context context) {
        this(context, null);
    }

    public RadiusConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RadiusBackground.apply(this, attrs);
    }
}
