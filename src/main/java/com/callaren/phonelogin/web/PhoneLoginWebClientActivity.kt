/*
 * Shows one web page full screen, with the address and title taken from the "url" and "title"
 * intent extras. The WebView is built in code and attached to webContainer only when a url is
 * present; otherwise the activity finishes at once. onCreate sizes the content to the system bars,
 * hides the progress view behind a ProgressHolder, configures the WebView and loads the page.
 * onDestroy undoes this in order: it blanks the page, detaches and destroys the WebView, then
 * empties and drops the ProgressHolder's collections.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.callaren.phonelogin.PhoneLoginHelper
import app.login2.LoginWebViewClient
import app.login2.ProgressChromeClient
import app.login2.ProgressHolder
import app.binding.WebClientBinding
import androidx.core.view.WindowInsetsCompat
import util.DensityUtil
import app.keyboard.KeyboardLayoutHolder

class PhoneLoginWebClientActivity : Activity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Built lazily in code rather than inflated, so it only joins the layout in the url branch of
     * onCreate.
     */
    private val webView: WebView by lazy { WebView(this) }

    var viewHelper: ProgressHolder? = null

    val binding: WebClientBinding? by lazy { WebClientBinding.inflate(layoutInflater) }

    /**
     * A missing extra gives null, which makes onCreate finish the activity instead of loading
     * anything.
     */
    private val url: String? by lazy { intent.getStringExtra("url") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DensityUtil.adjustStatusBar(this)

        // The first access to binding inflates the layout; the !! throws if that yields null, and
        // every later binding call relies on this having run.
        setContentView(binding!!.root)

        KeyboardLayoutHolder(this)

        binding?.contentLayout?.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                // The page draws under the status bar, so the content is padded by the bars.
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }

        // The progress view starts hidden and is handed to ProgressHolder, which the chrome client
        // created below receives along with this activity.
        binding?.progressView?.visibility = View.INVISIBLE
        viewHelper = ProgressHolder(binding?.progressView)

        binding?.titleView?.text = intent.getStringExtra("title")

        binding?.backView?.setOnClickListener { finish() }

        url?.let {
            webView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            binding?.webContainer?.addView(webView)

            webView.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort = true
                loadWithOverviewMode = true
                // A value of 100 keeps page text at its own size whatever the system font scale
                // is.
                textZoom = 100
                setSupportZoom(true)
                builtInZoomControls = false
                displayZoomControls = false
                cacheMode = WebSettings.LOAD_DEFAULT
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                savePassword = false
                loadsImagesAutomatically = true
                defaultTextEncodingName = "utf-8"
            }
            webView.loadUrl(it)
            webView.webViewClient = LoginWebViewClient(this)
            webView.webChromeClient = ProgressChromeClient(this)
            // This switch is static, so it applies to every WebView in the process, not only this
            // one.
            if (PhoneLoginHelper.isLogPrint) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } ?: run {
            // Without a url, no WebView is attached and the screen closes before showing anything.
            finish()
        }
    }

    override fun onDestroy() {
        webView?.run {
            // Replacing the page with an empty document stops the current content before the view
            // is torn down.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            // The view is removed from its parent before destroy(), because a WebView is meant to
            // be out of the view tree when destroyed.
            binding?.webContainer?.removeAllViews()
            (parent as? ViewGroup)?.removeView(webView)
            destroy()
        }
        // Clearing and nulling the holder's collections keeps anything they hold from outliving
        // the activity.
        viewHelper?.run {
            pending?.clear()
            pending = null
            listeners?.clear()
            listeners = null
            viewHelper = null
        }
        super.onDestroy()
    }
}
