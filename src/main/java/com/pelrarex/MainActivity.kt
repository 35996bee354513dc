/*
 * Runs a ramp slope calculator screen with five fields: length, run, rise, slope percent and slope
 * ratio, of which the user fills two. A Calculate click goes through onClick to calculate. That
 * method treats length as the hypotenuse of a right triangle whose legs are run and rise, solves
 * the first filled pair it finds, and writes the other three fields with a format pattern read
 * under "range". onTouch and isFill hold input to two fields by wiping the form and consuming the
 * touch once enough is filled; dialogs report missing, unparsable or impossible input and clear
 * the form on dismiss. The five texts survive recreation through the saved state bundle and go to
 * PrintActivity from the menu, and the toolbar navigation button opens SettingsActivity.
 */
package com.pelrarex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.MobileAds
import com.quarador.android.widget.iosdialog.IOSDialog

import kotlinx.android.synthetic.main.activity_main.*

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The activity is its own click listener for the Calculate button and its own touch listener for
 * the five input fields and the two containers, so onClick and onTouch switch on the view id to
 * tell the sources apart.
 */
class MainActivity : AppCompatActivity(), View.OnTouchListener, View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this)

        // The system title is blanked so only toolbar_title, set below, shows the screen name.
        title = ""
        setSupportActionBar(toolbar)
        // Up navigation is enabled only to get a navigation button. Its arrow is then replaced by
        // the settings icon, and the resulting android.R.id.home click opens SettingsActivity in
        // onOptionsItemSelected.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.settings_icon)

        toolbar_title.text = resources.getString(R.string.slope)

        // Restores the five field texts written by onSaveInstanceState, so the keys here must
        // match the ones used there. A missing key gives null, and setText(null) leaves the field
        // empty.
        if (savedInstanceState != null) {
            etLenght.setText(savedInstanceState.getString("length"))
            etRun.setText(savedInstanceState.getString("run"))
            etRise.setText(savedInstanceState.getString("rise"))
            etSlopePer.setText(savedInstanceState.getString("sp"))
            etSlopeRatio.setText(savedInstanceState.getString("sr"))
        }

        // Every field shares one touch handler, and onTouch decides per id whether a touch may
        // start editing or should reset the form instead.
        etLenght.setOnTouchListener(this)
        etRun.setOnTouchListener(this)
        etRise.setOnTouchListener(this)
        etSlopeRatio.setOnTouchListener(this)
        etSlopePer.setOnTouchListener(this)
        btnCalculate.setOnClickListener(this)
        // Touches on these background containers only hide the keyboard; see the last case in
        // onTouch.
        frameLayout.setOnTouchListener(this)
        ll_main.setOnTouchListener(this)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                true
            }
            // A calculation counts as finished when length, run and rise all hold text; the two
            // slope fields are not checked and are sent as they are. Their extras use the keys
            // slopep and sloper, which differ from the sp and sr keys of the saved state bundle.
            R.id.action_print -> {
                if (TextUtils.isEmpty(etLenght.text) || TextUtils.isEmpty(etRun.text) || TextUtils.isEmpty(etRise.text)) {
                    Toast.makeText(this, "Please calculate first!", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    val toIntent: Intent = Intent(this, PrintActivity::class.java)
                    toIntent.putExtra("length", etLenght.text.toString())
                    toIntent.putExtra("rise", etRise.text.toString())
                    toIntent.putExtra("run", etRun.text.toString())
                    toIntent.putExtra("slopep", etSlopePer.text.toString())
                    toIntent.putExtra("sloper", etSlopeRatio.text.toString())
                    startActivity(toIntent)
                }
                // True is returned for the print item whether or not PrintActivity was started, so
                // the menu event is marked handled in both cases.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Derives the missing values from the first filled pair of fields
    private fun calculate() {
        // Hides any warning left by onTouch or isFill before the new result is shown.
        tvMsg.visibility = View.GONE

        // Hides the soft keyboard of the focused view so it does not cover the results.
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

        // The order of the branches sets the priority: length with rise, run with rise, length
        // with run, then each of these three with slope percent, then with slope ratio. Only the
        // first matching pair is used, and the other three fields are overwritten even if they
        // held text. If length, run and rise are all empty, this missing-data dialog appears even
        // when both slope fields hold values.
        if (TextUtils.isEmpty(etLenght.text) && TextUtils.isEmpty(etRun.text) && TextUtils.isEmpty(
                etRise.text
            )
        ) {
            IOSDialog.Builder(this)
                .setTitle(resources.getString(R.string.missing_data))
                .setMessage(resources.getString(R.string.mandatory_two))
                .setNegativeButton(resources.getString(R.string.close), null).show()
                .setOnDismissListener {
                    etLenght.setText(null)
                    etRun.setText(null)
                    etRise.setText(null)
                    etSlopePer.setText(null)
                    etSlopeRatio.setText(null)
                }
            return
        } else if (!TextUtils.isEmpty(etLenght.text) && !TextUtils.isEmpty(etRise.text)) {
            val length: Double = etLenght.text.toString().toDouble()
            val rise: Double = etRise.text.toString().toDouble()

            if (length > rise) {
                // Inputs are written back in Double form, so "5" becomes "5.0".
                etLenght.setText(length.toString())
                etRise.setText(rise.toString())
                // Worked example: length 5 and rise 3 give run sqrt(25 - 9) = 4. The slope ratio,
                // as run per unit of rise, is 4 / 3 ≈ 1.33, and the slope percent is 3 / 4 * 100 =
                // 75.
                val run: Double = sqrt(length.pow(2.0) - rise.pow(2.0))
                val slopeRatio: Double = run / rise
                val slopePer: Double = (rise / run) * 100
                // A stored "range" of "%d" needs its own path, because String.format with %d and a
                // Double argument throws IllegalFormatConversionException. Instead, Math.rint
                // rounds to the nearest whole number with ties going to the even one, and the
                // Double text keeps a trailing ".0", so 1.33 shows as "1.0" and 2.5 as "2.0". Any
                // other stored pattern is passed straight to String.format, with "%.2f" given as
                // the fallback.
                if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                    etRun.setText(Math.rint(run).toString())
                    etSlopePer.setText(Math.rint(slopePer).toString())
                    etSlopeRatio.setText(Math.rint(slopeRatio).toString())
                } else {
                    // With "%.2f", the example above shows run "4.00", slope percent "75.00" and
                    // slope ratio "1.33".
                    etRun.setText(
                        String.format(
                            AppController.spRampslopecalculator.getString(
                                "range",
                                "%.2f"
                            )!!, run
                        )
                    )
                    etSlopePer.setText(
                        String.format(
                            AppController.spRampslopecalculator.getString(
                                "range",
                                "%.2f"
                            )!!, slopePer
                        )
                    )
                    etSlopeRatio.setText(
                        String.format(
                            AppController.spRampslopecalculator.getString(
                                "range",
                                "%.2f"
                            )!!, slopeRatio
                        )
                    )
                }
                return
            } else {
                // Reached when length is not greater than rise; like the missing-data dialog, it
                // clears all five fields on dismiss.
                IOSDialog.Builder(this).setTitle(resources.getString(R.string.error))
                    .setMessage(resources.getString(R.string.rise_equal))
                    .setNegativeButton(resources.getString(R.string.close), null).show()
                    .setOnDismissListener {
                        etLenght.setText(null)
                        etRun.setText(null)
                        etRise.setText(null)
                        etSlopePer.setText(null)
                        etSlopeRatio.setText(null)
                    }
                return
            }
        } else if (!TextUtils.isEmpty(etRun.text) && !TextUtils.isEmpty(etRise.text)) {
            val run: Double = etRun.text.toString().toDouble()
            val rise: Double = etRise.text.toString().toDouble()
            etRun.setText(run.toString())
            etRise.setText(rise.toString())
            val length: Double = sqrt(run.pow(2.0) + rise.pow(2.0))
            val slopeRatio: Double = run / rise
            val slopePer: Double = (rise / run) * 100
            // Makes the same choice between rounding and formatting as the first branch. This
            // branch needs no explicit return because nothing follows the if-else chain.
            if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                etLenght.setText(Math.rint(length).toString())
                etSlopePer.setText(Math.rint(slopePer).toString())
                etSlopeRatio.setText(Math.rint(slopeRatio).toString())
            } else {
                etLenght.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, length
                    )
                )
                etSlopePer.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, slopePer
                    )
                )
                etSlopeRatio.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, slopeRatio
                    )
                )
            }
        } else if (!TextUtils.isEmpty(etLenght.text) && !TextUtils.isEmpty(etRun.text)) {
            val length: Double = etLenght.text.toString().toDouble()
            val run: Double = etRun.text.toString().toDouble()

            if (length > run) {
                etLenght.setText(length.toString())
                etRun.setText(run.toString())
                val rise: Double = sqrt(length.pow(2.0) - run.pow(2.0))
                val slopeRatio: Double = run / rise
                val slopePer: Double = (rise / run) * 100
                if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                    etRise.setText(Math.rint(rise).toString())
                    etSlopePer.setText(Math.rint(slopePer).toString())
                    etSlopeRatio.setText(Math.rint(slopeRatio).toString())
                } else {
                    etRise.setText(
                        String.format(
                            AppController.spRampslopecalculator.getString(
                                "range",
                                "%.2f"
                            )!!, rise
                        )
                    )
                    etSlopePer.setText(
                        String.format(
                            AppController.spRampslopecalculator.getString(
                                "range",
                                "%.2f"
                            )!!, slopePer
                        )
                    )
                    etSlopeRatio.setText(
                        String.format(
                            AppController.spRampslopecalculator.getString(
                                "range",
                                "%.2f"
                            )!!, slopeRatio
                        )
                    )
                }
                return
            } else {
                // Reached when length is not greater than run; the dialog clears all five fields
                // on dismiss.
                IOSDialog.Builder(this).setTitle(resources.getString(R.string.error))
                    .setMessage(resources.getString(R.string.run_equal))
                    .setNegativeButton(resources.getString(R.string.close), null).show()
                    .setOnDismissListener {
                        etLenght.setText(null)
                        etRun.setText(null)
                        etRise.setText(null)
                        etSlopePer.setText(null)
                        etSlopeRatio.setText(null)
                    }
                return
            }
        } else if (!TextUtils.isEmpty(etLenght.text) && !TextUtils.isEmpty(etSlopePer.text)) {
            val length: Double = etLenght.text.toString().toDouble()
            val slopePer: Double = etSlopePer.text.toString().toDouble()
            val slopeRatio: Double = 1.0 / slopePer * 100.0
            val x: Double = atan(slopePer / 100)
            val rise: Double = length * sin(x)
            val run: Double = length * cos(x)
            if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                etRise.setText(Math.rint(rise).toString())
                etRun.setText(Math.rint(run).toString())
                etSlopeRatio.setText(Math.rint(slopeRatio).toString())
            } else {
                etRise.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, rise
                    )
                )
                etRun.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, run
                    )
                )
                etSlopeRatio.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, slopeRatio
                    )
                )
            }
            return
        } else if (!TextUtils.isEmpty(etRun.text) && !TextUtils.isEmpty(etSlopePer.text)) {
            val run: Double = etRun.text.toString().toDouble()
            val slopePer: Double = etSlopePer.text.toString().toDouble()
            val slopeRatio: Double = 1.0 / slopePer * 100.0
            val x: Double = atan(slopePer / 100)
            val length: Double = run / cos(x)
            val rise: Double = length * sin(x)
            if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                etLenght.setText(Math.rint(length).toString())
                etRise.setText(Math.rint(rise).toString())
                etSlopeRatio.setText(Math.rint(slopeRatio).toString())
            } else {
                etLenght.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, length
                    )
                )
                etRise.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, rise
                    )
                )
                etSlopeRatio.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, slopeRatio
                    )
                )
            }
            return
        } else if (!TextUtils.isEmpty(etRise.text) && !TextUtils.isEmpty(etSlopePer.text)) {
            val rise: Double = etRise.text.toString().toDouble()
            val slopePer: Double = etSlopePer.text.toString().toDouble()
            val slopeRatio: Double = 1.0 / slopePer * 100.0
            val x: Double = atan(slopePer / 100)
            val length: Double = rise / sin(x)
            val run: Double = length * cos(x)
            if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                etLenght.setText(Math.rint(length).toString())
                etRun.setText(Math.rint(run).toString())
                etSlopeRatio.setText(Math.rint(slopeRatio).toString())
            } else {
                etLenght.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, length
                    )
                )
                etRun.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, run
                    )
                )
                etSlopeRatio.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, slopeRatio
                    )
                )
            }
        } else if (!TextUtils.isEmpty(etLenght.text) && !TextUtils.isEmpty(etSlopeRatio.text)) {
            val length: Double = etLenght.text.toString().toDouble()
            val slopeRatio: Double = etSlopeRatio.text.toString().toDouble()
            val tanX: Double = (1.0 / slopeRatio) * 100.0
            val x: Double = atan(tanX / 100.0)
            val rise: Double = length * sin(x)
            val run: Double = length * cos(x)
            if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                etRise.setText(Math.rint(rise).toString())
                etRun.setText(Math.rint(run).toString())
                etSlopePer.setText(Math.rint(tanX).toString())
            } else {
                etRise.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, rise
                    )
                )
                etRun.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, run
                    )
                )
                etSlopePer.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, tanX
                    )
                )
            }
        } else if (!TextUtils.isEmpty(etRun.text) && !TextUtils.isEmpty(etSlopeRatio.text)) {
            val run: Double = etRun.text.toString().toDouble()
            val slopeRatio: Double = etSlopeRatio.text.toString().toDouble()
            val tanX: Double = (1.0 / slopeRatio) * 100.0
            val x: Double = atan(tanX / 100.0)
            val length: Double = run / cos(x)
            val rise: Double = length * sin(x)
            if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                etLenght.setText(Math.rint(length).toString())
                etRise.setText(Math.rint(rise).toString())
                etSlopePer.setText(Math.rint(tanX).toString())
            } else {
                etLenght.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, length
                    )
                )
                etRise.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, rise
                    )
                )
                etSlopePer.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, tanX
                    )
                )
            }
        } else if (!TextUtils.isEmpty(etRise.text) && !TextUtils.isEmpty(etSlopeRatio.text)) {
            val rise: Double = etRise.text.toString().toDouble()
            val slopeRatio: Double = etSlopeRatio.text.toString().toDouble()
            val tanX: Double = (1.0 / slopeRatio) * 100.0
            val x: Double = atan(tanX / 100.0)
            val length: Double = rise / sin(x)
            val run: Double = length * cos(x)
            if (AppController.spRampslopecalculator.getString("range", "%.2f") == "%d") {
                etLenght.setText(Math.rint(length).toString())
                etRun.setText(Math.rint(run).toString())
                etSlopePer.setText(Math.rint(tanX).toString())
            } else {
                etLenght.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, length
                    )
                )
                etRun.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, run
                    )
                )
                etSlopePer.setText(
                    String.format(
                        AppController.spRampslopecalculator.getString(
                            "range",
                            "%.2f"
                        )!!, tanX
                    )
                )
            }
        } else {
            IOSDialog.Builder(this).setTitle(resources.getString(R.string.missing_data))
                .setMessage(resources.getString(R.string.mandatory_two))
                .setNegativeButton(resources.getString(R.string.close), null).show()
                .setOnDismissListener {
                    etLenght.setText(null)
                    etRun.setText(null)
                    etRise.setText(null)
                    etSlopePer.setText(null)
                    etSlopeRatio.setText(null)
                }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCalculate -> {
                // A field may hold text that is no number, such as a lone ".".
                try {
                    calculate()
                } catch (e: NumberFormatException) {
                    // On dismiss, all five fields are cleared, as with the dialogs inside
                    // calculate.
                    IOSDialog.Builder(this).setTitle(resources.getString(R.string.error))
                        .setMessage(resources.getString(R.string.not_a_number))
                        .setNegativeButton(resources.getString(R.string.close), null).show()
                        .setOnDismissListener {
                            etLenght.setText(null)
                            etRun.setText(null)
                            etRise.setText(null)
                            etSlopePer.setText(null)
                            etSlopeRatio.setText(null)
                        }
                }
            }
        }
    }

    // Touching a field resets the form when the other fields already hold enough input
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        // Returning true consumes the touch, so the EditText gets neither focus nor keyboard and
        // the user must touch again on the now-empty form. Returning false lets normal editing
        // begin.
        when (v?.id) {

            // If length, run and rise all hold text, a finished result is on screen and is wiped
            // without a message. Otherwise, a filled pair among the other four fields means a
            // complete input already exists, so isFill wipes the form and shows a warning.
            R.id.etLenght -> {
                if (!TextUtils.isEmpty(etLenght.text) && !TextUtils.isEmpty(etRun.text) && !TextUtils.isEmpty(
                        etRise.text
                    )
                ) {
                    etLenght.setText(null)
                    etRun.setText(null)
                    etRise.setText(null)
                    etSlopePer.setText(null)
                    etSlopeRatio.setText(null)
                    tvMsg.visibility = View.GONE
                    return true
                } else {
                    // Because || short-circuits and isFill clears every field on its first match,
                    // any later pair in the same condition tests empty fields and returns false.
                    if ((isFill(etRun, etRise)) || (isFill(etRun, etSlopePer)) || (isFill(
                            etRun,
                            etSlopeRatio
                        ))
                    ) {
                        return true
                    }
                    if ((isFill(etRise, etSlopePer)) || (isFill(
                            etRise,
                            etSlopeRatio
                        ))
                    ) {
                        return true
                    }
                }
            }
            // Applies the same rule as for length, with the pairs drawn from length, rise and the
            // two slope fields.
            R.id.etRun -> {
                if (!TextUtils.isEmpty(etLenght.text) && !TextUtils.isEmpty(etRun.text) && !TextUtils.isEmpty(
                        etRise.text
                    )
                ) {
                    etLenght.setText(null)
                    etRun.setText(null)
                    etRise.setText(null)
                    etSlopePer.setText(null)
                    etSlopeRatio.setText(null)
                    tvMsg.visibility = View.GONE
                    return true
                } else {
                    if ((isFill(etLenght, etRise)) || (isFill(etLenght, etSlopePer)) || (isFill(
                            etLenght,
                            etSlopeRatio
                        ))
                    ) {
                        return true
                    }
                    if ((isFill(etRise, etSlopePer)) || (isFill(
                            etRise,
                            etSlopeRatio
                        ))
                    ) {
                        return true
                    }
                }
            }
            // Applies the same rule for rise, with the pairs drawn from length, run and the two
            // slope fields.
            R.id.etRise -> {
                if (!TextUtils.isEmpty(etLenght.text) && !TextUtils.isEmpty(etRun.text) && !TextUtils.isEmpty(
                        etRise.text
                    )
                ) {
                    etLenght.setText(null)
                    etRun.setText(null)
                    etRise.setText(null)
                    etSlopePer.setText(null)
                    etSlopeRatio.setText(null)
                    tvMsg.visibility = View.GONE
                    return true
                } else {
                    if ((isFill(etLenght, etRun)) || (isFill(etLenght, etSlopePer)) || (isFill(
                            etLenght,
                            etSlopeRatio
                        ))
                    ) {
                        return true
                    }
                    if ((isFill(etRun, etSlopePer)) || (isFill(
                            etRun,
                            etSlopeRatio
                        ))
                    ) {
                        return true
                    }
                }
            }
            // The slope ratio field can be edited only while at least one of length, run and rise
            // is empty, slope percent is empty, and no pair of the other fields is filled; in that
            // case false is returned. In every other case the form is cleared and the touch
            // consumed. When length, run and rise are all filled and slope percent is empty, this
            // happens without a message.
            R.id.etSlopeRatio -> {
                if (TextUtils.isEmpty(etLenght.text) || TextUtils.isEmpty(etRun.text) || TextUtils.isEmpty(
                        etRise.text
                    )
                ) {
                    if (TextUtils.isEmpty(etSlopePer.text)) {
                        if ((isFill(etLenght, etRise)) || (isFill(etLenght, etRun)) || (isFill(
                                etLenght,
                                etSlopePer
                            )) || (isFill(etRise, etSlopePer)) || (isFill(etRise, etRun)) || (isFill(
                                etRun,
                                etSlopePer
                            ))
                        ) {
                            return true
                        }
                        return false
                    }
                }
                // This check must come before the clearing below, because clearing empties slope
                // percent and the "enough" message would then never show.
                if (!TextUtils.isEmpty(etSlopePer.text)) {
                    tvMsg.visibility = View.VISIBLE
                    tvMsg.text = resources.getText(R.string.enough)
                }
                etLenght.setText(null)
                etRun.setText(null)
                etRise.setText(null)
                etSlopePer.setText(null)
                etSlopeRatio.setText(null)
                return true
            }
            // Applies the same rules as the slope ratio case, with the two slope fields swapped.
            R.id.etSlopePer -> {
                if (TextUtils.isEmpty(etLenght.text) || TextUtils.isEmpty(etRun.text) || TextUtils.isEmpty(
                        etRise.text
                    )
                ) {
                    if (TextUtils.isEmpty(etSlopeRatio.text)) {
                        if ((isFill(etLenght, etRise)) || (isFill(etLenght, etRun)) || (isFill(
                                etRise,
                                etRun
                            )) || (isFill(etLenght, etSlopeRatio)) || (isFill(
                                etRise,
                                etSlopeRatio
                            )) || (isFill(etRun, etSlopeRatio))
                        ) {
                            return true
                        }
                        return false
                    }
                }
                if (!TextUtils.isEmpty(etSlopeRatio.text)) {
                    tvMsg.visibility = View.VISIBLE
                    tvMsg.text = resources.getText(R.string.enough)
                }
                etLenght.setText(null)
                etRun.setText(null)
                etRise.setText(null)
                etSlopePer.setText(null)
                etSlopeRatio.setText(null)
                return true
            }
            // Touches on the background hide the keyboard, then fall through to return false so
            // the containers keep their default handling.
            R.id.frameLayout, R.id.ll_main -> {
                val imm =
                    getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    0
                )
            }
        }

        return false
    }

    /**
     * Only the five field texts are stored, under the keys read back in onCreate; the visibility
     * and text of tvMsg are not part of this state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("length", etLenght.text.toString())
        outState.putString("rise", etRise.text.toString())
        outState.putString("run", etRun.text.toString())
        outState.putString("sp", etSlopePer.text.toString())
        outState.putString("sr", etSlopeRatio.text.toString())
    }

    // Clears the form and warns when both given fields are already filled
    private fun isFill(et1: EditText, et2: EditText): Boolean {
        // When either field is empty, the method returns false with no side effects, which lets
        // onTouch chain several pairs with ||.
        if (!TextUtils.isEmpty(et1.text) && !TextUtils.isEmpty(et2.text)) {
            etLenght.setText(null)
            etRun.setText(null)
            etRise.setText(null)
            etSlopePer.setText(null)
            etSlopeRatio.setText(null)
            tvMsg.visibility = View.VISIBLE
            tvMsg.text = "Fill no more than two fields at a time!"
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden through the window token of view. A true result makes onTouch
            // consume the touch, so the cleared field does not gain focus.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            return true
        }
        return false
    }

}
