/*
 * Lets the user pick how many decimal places results are rounded to, and links to the store
 * listing and a contact page. The seek bar has five stops, 0, 25, 50, 75 and 100, each tied to a
 * format string from "%d" to "%.4f". That string is stored under "range" in
 * AppController.spRampslopecalculator. onCreate moves the bar to the stop matching the saved
 * format, which defaults to "%.2f". onProgressChanged snaps every movement to a stop and saves its
 * format.
 */
package com.pelrarex

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.MobileAds

import kotlinx.android.synthetic.main.settings_activity.*

class SettingsActivity : AppCompatActivity(), SeekBar.OnSeekBarChangeListener, View.OnClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        MobileAds.initialize(this)
        title = ""
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_keyboard_arrow_left_black_24dp)
        toolbar_title.text = resources.getString(R.string.settings)

        seekBar.setOnSeekBarChangeListener(this)

        // The listener is attached first, so moving the bar here can fire onProgressChanged, which
        // re-saves the same format; an unrecognised saved value leaves the bar where the layout
        // put it.
        when (AppController.spRampslopecalculator.getString("range", "%.2f")) {
            "%d" -> seekBar.progress = 0
            "%.1f" -> seekBar.progress = 25
            "%.2f" -> seekBar.progress = 50
            "%.3f" -> seekBar.progress = 75
            "%.4f" -> seekBar.progress = 100
        }

        btnRateApp.setOnClickListener(this)
        btnContactUs.setOnClickListener(this)
    }

    // Snaps the seek bar to a rounding step and stores the matching number format
    override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
        // Branches are tried in order, so each later range effectively starts just past the
        // previous one. Progress 1 snaps to 0, 2–25 to 25, 26–50 to 50, 51–75 to 75 and 76–100 to
        // 100; for example, 37 saves "%.2f" and jumps to 50. Setting the progress re-enters this
        // callback once with the snapped value, which matches its own branch and changes nothing
        // further.
        when{
            seekBar.progress in 0..1 -> {
                AppController.spRampslopecalculator.edit().putString("range", "%d").apply()
                // The label previews zero in the chosen format, such as "0.00" for "%.2f",
                // formatted in the default locale.
                tvRoundingValue.text = String.format("%d", 0)
                seekBar.progress = 0
            }
            seekBar.progress in 1..25 -> {
                AppController.spRampslopecalculator.edit().putString("range", "%.1f").apply()
                tvRoundingValue.text = String.format("%.1f", 0.0)
                seekBar.progress = 25
            }
            seekBar.progress in 1..50 -> {
                AppController.spRampslopecalculator.edit().putString("range", "%.2f").apply()
                tvRoundingValue.text = String.format("%.2f", 0.0)
                seekBar.progress = 50
            }
            seekBar.progress in 1..75 -> {
                AppController.spRampslopecalculator.edit().putString("range", "%.3f").apply()
                tvRoundingValue.text = String.format("%.3f", 0.0)
                seekBar.progress = 75
            }
            seekBar.progress in 1..100 -> {
                AppController.spRampslopecalculator.edit().putString("range", "%.4f").apply()
                tvRoundingValue.text = String.format("%.4f", 0.0)
                seekBar.progress = 100
            }
        }
    }

    override fun onStartTrackingTouch(p0: SeekBar?) {

    }

    override fun onStopTrackingTouch(p0: SeekBar?) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
    }

    // A null view or any other id does nothing.
    override fun onClick(v: View?) {
        when (v?.id){
            R.id.btnRateApp -> launchMarket()
            R.id.btnContactUs -> startActivity(Intent(this, WebViewActivity::class.java))
        }
    }

    // Tries the market: scheme first; if no app can handle it, the same listing is opened as a
    // Play Store web URL instead.
    private fun launchMarket() {
        var intent: Intent
        try {
            intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.pelrarex")
            )
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.pelrarex"
                )
            )
            startActivity(intent)
        }
    }
}
