// Stand-in for the UIWidget library (not served by any registry): shared helper of its radius views.
package com.aries.ui.view.radius;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gives a view a rounded background from its layout attributes: any attribute named "radius" (or
 * ending in "_radius") sets the corner radius, "..._backgroundColor" the fill, "..._strokeColor"
 * and "..._strokeWidth" the outline. Without such attributes the view's background is left alone.
 */
final class RadiusBackground {

    private static final Pattern DIMENSION = Pattern.compile("(-?[0-9]*\\.?[0-9]+)\\s*(dip|dp|sp|px|pt|in|mm)?");

    private RadiusBackground() {
    }

    static void apply(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        float radius = -1f;
        Integer fill = null;
        Integer strokeColor = null;
        float strokeWidth = 0f;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            name = name.toLowerCase(Locale.ROOT);
            if (matches(name, "radius")) {
                radius = dimension(view, attrs, i, radius);
            } else if (matches(name, "backgroundcolor")) {
                fill = color(view, attrs, i, fill);
            } else if (matches(name, "strokecolor")) {
                strokeColor = color(view, attrs, i, strokeColor);
            } else if (matches(name, "strokewidth")) {
                strokeWidth = dimension(view, attrs, i, strokeWidth);
            }
        }
        if (radius < 0f && fill == null && strokeColor == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Math.max(radius, 0f));
        if (fill != null) {
            background.setColor(fill);
        } else {
            Drawable old = view.getBackground();
            background.setColor(old instanceof ColorDrawable ? ((ColorDrawable) old).getColor() : Color.TRANSPARENT);
        }
        if (strokeColor != null && strokeWidth > 0f) {
            background.setStroke(Math.round(strokeWidth), strokeColor);
        }
        view.setBackground(background);
    }

    private static boolean matches(String name, String key) {
        return name.equals(key) || name.endsWith("_" + key);
    }

    private static float dimension(View view, AttributeSet attrs, int index, float fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        try {
            if (res != 0) {
                return view.getResources().getDimension(res);
            }
        } catch (RuntimeException ignored) {
            return fallback;
        }
        String value = attrs.getAttributeValue(index);
        if (value == null) {
            return fallback;
        }
        Matcher m = DIMENSION.matcher(value.trim());
        if (!m.matches()) {
            return fallback;
        }
        float number = Float.parseFloat(m.group(1));
        String unit = m.group(2);
        int type = TypedValue.COMPLEX_UNIT_PX;
        if ("dip".equals(unit) || "dp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_DIP;
        } else if ("sp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_SP;
        } else if ("pt".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_PT;
        } else if ("in".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_IN;
        } else if ("mm".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_MM;
        }
        return TypedValue.applyDimension(type, number, view.getResources().getDisplayMetrics());
    }

    private static Integer color(View view, AttributeSet attrs, int index, Integer fallback) {
        int res = attrs.getAttributeResourceValue(index, 0);
        try {
            if (res != 0) {
                return view.getContext().getColor(res);
            }
            String value = attrs.getAttributeValue(index);
            return value == null ? fallback : Color.parseColor(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
