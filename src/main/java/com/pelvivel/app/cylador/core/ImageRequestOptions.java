package com.pelvivel.app.cylador.core;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options (what Glide's annotation processor calls GlideOptions); the options
 * {@link app.prefs.AppRequestManager} keeps are always one of these.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
}
