/*
 * Shows the contact web page inside the app, with a progress bar visible until a page finishes
 * loading. MyWebViewClient keeps every followed link inside this same WebView and hides the bar
 * when a page completes. The hardware back key steps back through the WebView's history before it
 * leaves the activity, and the up arrow finishes the activity at once.
 */
package com.pelrarex

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.web_view_activity.*

class WebViewActivity : AppCompatActivity(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view_activity)
        MobileAds.initialize(this)
        title = ""
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_keyboard_arrow_left_black_24dp)
        toolbar_title.text = resources.getString(R.string.contact_us2)

        // The bar is shown before loading starts and is only hidden by
        // MyWebViewClient.onPageFinished; nothing shows it again for later navigations.
        progressBar.visibility = VISIBLE
        webview.webViewClient = MyWebViewClient()
        webview.loadUrl("https://contact.example/")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while the WebView has history; on the first page it falls through
        // and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private class MyWebViewClient : WebViewClient() {
        /**
         * Loading the URL in the same view and returning true keeps links inside this WebView
         * rather than handing them to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view!!.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // The cast depends on the WebView's context being this activity; any other context
            // would throw ClassCastException.
            val activity = view!!.context as WebViewActivity
            activity.progressBar.visibility = GONE
            super.onPageFinished(view, url)
        }
    }
}
