/*
 * Shows the ramp figures passed in by the launching screen, and lets the user share an image of
 * that report. The intent's string extras fill two sets of text views once, in onCreate. Choosing
 * the print menu item captures the cPrint view as a bitmap and writes it as a PNG to the app
 * cache. The file is then exposed through a FileProvider content URI and offered to a share
 * chooser. The up arrow simply finishes the activity.
 */
package com.pelrarex

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import kotlinx.android.synthetic.main.print_activity.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PrintActivity : AppCompatActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.print_activity)
        title = ""
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(
            this@PrintActivity,
            R.drawable.ic_keyboard_arrow_left_black_24dp
        )
        toolbar_title.text = resources.getString(R.string.printer_options)
        // Length, rise and run each fill two views, a T-suffixed one and a plain one, from the
        // same extra key; a missing key gives null for that view.
        if (intent != null) {
            tvLengthT.text = intent.getStringExtra("length")
            tvRiseT.text = intent.getStringExtra("rise")
            tvRunT.text = intent.getStringExtra("run")
            tvLength.text = intent.getStringExtra("length")
            tvHeight.text = intent.getStringExtra("rise")
            tvRun.text = intent.getStringExtra("run")
            tvSlopePer.text = intent.getStringExtra("slopep")
            tvSlopeRatio.text = intent.getStringExtra("sloper")

        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main_print, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_print ->{
                val bitmapScreen: Bitmap? =
                    ScreenshotUtil.getInstance().takeScreenshotForView(cPrint)
                // A null screenshot skips saving and sharing silently, but the item is still
                // reported as handled.
                if (bitmapScreen != null)
                    saveImage(bitmapScreen)

                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Returns the shared content URI, or null if an IOException occurred before it was built; the
     * caller ignores the result.
     */
    private fun saveImage(image: Bitmap) : Uri?{
        var imageUri: Uri? = null
        val imagesFolder = File(cacheDir, "images")

        try {
            imagesFolder.mkdirs() // the folder must exist before the file can be written

            // A fixed name means each share overwrites the previous report instead of piling up
            // files in the cache.
            val file = File(imagesFolder, "RDC_Report.png")

            val stream = FileOutputStream(file)
            // PNG is lossless, so the quality value of 90 is ignored by the compressor.
            image.compress(Bitmap.CompressFormat.PNG, 90, stream)
            stream.flush()
            stream.close()

            // The authority must match the app's FileProvider declaration, and the cache images
            // folder must be one of its shared paths, for getUriForFile to produce a URI.
            imageUri = FileProvider.getUriForFile(this, "com.pelrarex.fileprovider", file)
            shareImageUri(imageUri)

        } catch (e: IOException) {
            Toast.makeText(this, "Could not save the report image!", Toast.LENGTH_SHORT).show()
        }
        return imageUri
    }

    /**
     * The read-grant flag on the send intent lets whichever app the user picks open the content
     * URI, and grantUriPermission also grants read access to one named package directly.
     */
    private fun shareImageUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "image/png"
        grantUriPermission("com.android.App1.app", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "Share"))
    }

    override fun onClick(p0: View?) {

    }
}
