/*
 * Web client for the login activity. It shows the activity's progress bar fully opaque when a page
 * starts, and loads each navigation back into the same WebView.
 */
package app.login2

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class LoginWebViewClient(private val activity: PhoneLoginWebClientActivity):WebViewClient(){

  override fun onPageFinished(view: WebView, url: String) {
     super.onPageFinished(view, url)
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      // Safe calls skip this when viewHelper or bar is null.
      activity.viewHelper?.bar?.run{
          visibility = View.VISIBLE
          alpha = 1f
      }
  }

  /**
   * Returning true marks the navigation as handled, so only the explicit loadUrl loads it.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
      view?.loadUrl(request?.url.toString())
      return true
  }

}
