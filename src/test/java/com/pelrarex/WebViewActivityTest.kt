/*
 * Reaches WebViewActivity through the settings screen's contact button and checks its web view:
 * the page loaded, the progress bar hidden when loading ends, links opened in the same view, the
 * back key walking page history before the activity handles it, and the back arrow.
 */
package com.pelrarex

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import kotlinx.android.synthetic.main.settings_activity.btnContactUs
import kotlinx.android.synthetic.main.web_view_activity.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private fun openContact(): WebViewActivity {
        val settings = start(SettingsActivity::class.java, Intent(startApp(), SettingsActivity::class.java))
        settings.btnContactUs.performClick()
        return follow(settings, WebViewActivity::class.java)
    }

    @Test
    fun contactPageLoadsAndKeepsLinksInside() {
        val contact = openContact()
        val web = shadowOf(contact.webview)
        assertEquals("https://contact.example/", web.lastLoadedUrl)
        assertEquals(View.VISIBLE, contact.progressBar.visibility)
        // Robolectric's web view loads nothing, so the test calls the client's onPageFinished
        // itself.
        web.webViewClient.onPageFinished(contact.webview, web.lastLoadedUrl)
        assertEquals(View.GONE, contact.progressBar.visibility)

        // True means the app took the link itself, and lastLoadedUrl shows it loaded it in the
        // same view.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(contact.webview, "https://contact.example/form"))
        assertEquals("https://contact.example/form", web.lastLoadedUrl)
    }

    @Test
    fun backStepsThroughHistoryFirst() {
        val contact = openContact()
        val web = shadowOf(contact.webview)
        // Two history entries let the first back go to the previous page.
        web.pushEntryToHistory("https://contact.example/")
        web.pushEntryToHistory("https://contact.example/form")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(contact.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals(1, web.goBackInvocations)
        assertFalse(contact.isFinishing)
        // No history left: the activity handles back itself.
        contact.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        // goBackInvocations staying at 1 shows the second back did not call goBack.
        assertEquals(1, web.goBackInvocations)
    }

    @Test
    fun backArrowClosesContact() {
        val contact = openContact()
        clickNavigation(contact.toolbar)
        assertTrue(contact.isFinishing)
    }
}
