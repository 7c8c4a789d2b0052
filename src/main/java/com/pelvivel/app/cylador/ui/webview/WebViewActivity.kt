/*
 * Builds a WebView in code, puts it full size into the layout's webContainer and loads the url.
 * Its client keeps every link inside it, and its chrome client moves the progress bar and supplies
 * a fallback title. The view is held in webView so back presses walk its history and onDestroy can
 * detach and destroy it; start packs both extras for callers.
 */
package com.pelvivel.app.cylador.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebClientBinding

/**
 * Shows a web page (agreements, banner links) under a title bar. The page comes from the
 * "params:url" extra and the title from "params:title"; without a url the activity finishes.
 */
class WebViewActivity : AppCompatActivity() {

    private val binding: WebClientBinding by lazy { WebClientBinding.inflate(layoutInflater) }

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.titleView.text = intent.getStringExtra(EXTRA_TITLE)
        binding.backView.setOnClickListener { finish() }
        val url = intent.getStringExtra(EXTRA_URL)
        // The title and back click are already set, but returning here leaves webView null, which
        // onBackPressed and onDestroy both allow for.
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        val web = WebView(this)
        webView = web
        web.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.webContainer.addView(web)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            // Links stay in this page instead of opening a browser.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }
        }
        web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressView.progress = newProgress
                // The bar hides once loading reaches 100 and shows again at any lower value, so a
                // link opened after the first page brings it back.
                binding.progressView.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                // The page's own title is used only when the caller gave none.
                if (binding.titleView.text.isNullOrEmpty()) binding.titleView.text = title
            }
        }
        web.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first steps through pages opened inside the WebView; only with no history left does
        // the activity itself close.
        val web = webView
        if (web != null && web.canGoBack()) {
            web.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.run {
            // The view is detached from the container before destroy, then the field is cleared so
            // nothing touches the destroyed view.
            binding.webContainer.removeView(this)
            destroy()
        }
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TITLE = "params:title"
        const val EXTRA_URL = "params:url"

        @JvmStatic
        fun start(context: Context, title: String?, url: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
            // A non-activity context (such as the application) needs a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
