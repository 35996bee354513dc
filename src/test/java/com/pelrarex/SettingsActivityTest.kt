/*
 * Checks the settings screen: the rounding seek bar, which snaps to five stops and saves a format
 * string under range, the rate button's store-or-web choice and the back arrow.
 */
package com.pelrarex

import android.content.Intent
import android.net.Uri
import kotlinx.android.synthetic.main.activity_main.toolbar
import kotlinx.android.synthetic.main.settings_activity.seekBar
import kotlinx.android.synthetic.main.settings_activity.tvRoundingValue
import kotlinx.android.synthetic.main.settings_activity.btnRateApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun openSettings(): SettingsActivity = start(SettingsActivity::class.java, Intent(startApp(), SettingsActivity::class.java))

    private fun range() = AppController.spRampslopecalculator.getString("range", null)

    @Test
    fun seekBarSnapsAndStoresRounding() {
        val settings = openSettings()
        // With no saved rounding the bar starts at 50, the two-decimal stop.
        assertEquals(50, settings.seekBar.progress)
        // Each raw progress moves to a stop, for example 10 to 25 and 60 to 75, and each stop
        // saves its format and shows a sample label.
        val stops = listOf(1 to "%d", 10 to "%.1f", 40 to "%.2f", 60 to "%.3f", 99 to "%.4f")
        val snapped = listOf(0, 25, 50, 75, 100)
        val labels = listOf("0", "0.0", "0.00", "0.000", "0.0000")
        for ((i, stop) in stops.withIndex()) {
            settings.seekBar.progress = stop.first
            assertEquals(snapped[i], settings.seekBar.progress)
            assertEquals(stop.second, range())
            assertEquals(labels[i], settings.tvRoundingValue.text.toString())
        }
        // A new screen shows the saved stop, so 60 comes back as 75 rather than the default 50.
        settings.seekBar.progress = 60
        assertEquals(75, openSettings().seekBar.progress)
    }

    @Test
    fun resultsFollowRounding() {
        val settings = openSettings()
        // At stop 0 results round to whole numbers but still print .0, so 4/3 shows as 1.0.
        settings.seekBar.progress = 0
        val main = startApp()
        assertEquals(listOf("5.0", "4.0", "3.0", "75.0", "1.0"), main.calc("5", "", "3"))

        // The main screen was started before this change, so rounding is read at each calculation:
        // stop 75 gives computed run 8.944, rise 4.472 and ratio 2.000.
        settings.seekBar.progress = 75
        assertEquals(listOf("10", "8.944", "4.472", "50", "2.000"), main.calc("10", "", "", "50"))
    }

    @Test
    fun rateOpensStoreOrWebPage() {
        val settings = openSettings()
        settings.btnRateApp.performClick()
        assertEquals(Uri.parse("market://details?id=com.pelrarex"), shadowOf(settings).nextStartedActivity.data)

        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pelrarex"))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(web, android.content.pm.ResolveInfo())
        // checkActivities makes starting an intent that no activity resolves throw; only the web
        // intent is registered, so the market link fails and the next started intent is the store
        // web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        settings.btnRateApp.performClick()
        assertEquals(web.data, shadowOf(settings).nextStartedActivity.data)
    }

    @Test
    fun backArrowClosesSettings() {
        val settings = openSettings()
        clickNavigation(settings.toolbar)
        assertTrue(settings.isFinishing)
    }
}
