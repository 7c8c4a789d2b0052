package ui.privacy

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBindings
import com.galberio.cylador.video.cutout.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the first-launch privacy dialog (J1) finds in its layout and strings. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogLayoutTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun layoutHoldsEveryViewTheDialogBinds() {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null, false)
        assertTrue(root is ConstraintLayout)
        for (id in listOf(R.id.app_icon, R.id.iv_icon_01, R.id.iv_icon_02)) {
            assertTrue(ViewBindings.findChildViewById<android.view.View>(root, id) is ImageView)
        }
        for (id in listOf(R.id.privacy_agree, R.id.privacy_desc, R.id.privacy_refused, R.id.tv_title_01, R.id.tv_title_02)) {
            assertTrue(ViewBindings.findChildViewById<android.view.View>(root, id) is TextView)
        }
    }

    @Test
    fun tipHoldsBothLinkTexts() {
        // The dialog places its two link spans by finding these texts inside the tip.
        val tip = context.getString(R.string.privacy_tip)
        assertTrue(tip.contains(context.getString(R.string.user_agreement_text)))
        assertTrue(tip.contains(context.getString(R.string.privacy_policy_text)))
    }
}
