/*
 * Opens PrintActivity straight from an intent carrying the five figures as string extras and
 * checks its toolbar: the print item should save the report as a PNG under the cache's images
 * folder and offer it through a share chooser, and the back arrow should finish the activity.
 */
package com.pelrarex

import android.content.Intent
import android.net.Uri
import kotlinx.android.synthetic.main.print_activity.*
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PrintActivityTest {

    private fun openPrint(): PrintActivity {
        val intent = Intent(startApp(), PrintActivity::class.java)
            .putExtra("length", "5.0").putExtra("rise", "3.0").putExtra("run", "4.00")
            .putExtra("slopep", "75.00").putExtra("sloper", "1.33")
        return start(PrintActivity::class.java, intent)
    }

    @Test
    fun printItemSharesReportImage() {
        val print = openPrint()
        print.toolbar.menu.performIdentifierAction(R.id.action_print, 0)

        val file = File(print.cacheDir, "images/RDC_Report.png")
        val header = file.readBytes().copyOf(4)
        // Every PNG file starts with byte 0x89 followed by the letters PNG, so these four bytes
        // prove the format.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), header)

        val chooser = shadowOf(print).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI under the com.pelrarex.fileprovider authority for the same
        // images path, not a file path.
        assertEquals("content://com.pelrarex.fileprovider/images/RDC_Report.png", uri.toString())
    }

    @Test
    fun backArrowClosesPrint() {
        val print = openPrint()
        clickNavigation(print.toolbar)
        assertTrue(print.isFinishing)
    }
}
