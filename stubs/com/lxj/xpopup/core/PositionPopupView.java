// Stand-in for the XPopup library (not served by any registry): only the members this app calls or overrides.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

/**
 * A popup whose content is pinned to the top-left corner of the window instead of centred, with no
 * dimmed backdrop (the content places itself further through its own margins).
 */
public class PositionPopupView extends BasePopupView {

    public PositionPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    int contentGravity() {
        return Gravity.TOP | Gravity.START;
    }
}
