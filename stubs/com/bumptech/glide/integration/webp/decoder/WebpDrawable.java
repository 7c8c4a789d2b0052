// Stand-in for the Glide WebP integration (not served by any registry): only the members this app calls.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.Drawable;

/**
 * The drawable Glide would decode an animated WebP into. No WebP decoder is registered here, so
 * Glide never produces one; the app only names the class for RequestOptions.optionalTransform.
 */
public abstract class WebpDrawable extends Drawable {
}
