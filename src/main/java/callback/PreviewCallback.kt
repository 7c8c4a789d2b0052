package callback

import android.app.Activity
import app.ui.VideoPagerFragment

/**
 * The pager's listener for a preview screen: playVideoAt reaches the hosting [activity] through it
 * to update the current video, the cover and the collect state.
 */
class PreviewCallback(val activity: Activity) : VideoPagerFragment.PreviewListener
