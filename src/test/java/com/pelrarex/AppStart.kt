/*
 * Shared Robolectric helpers for the test classes: they start activities through setup() so each
 * arrives resumed, follow the intents one activity starts, fill and read the main form, and run
 * work queued on the main looper.
 */
package com.pelrarex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as Android does: AppController, then the manifest's launcher activity. */
fun launchApp(): ActivityController<out MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    // The !! fails the test at once if the package has no launcher activity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // asSubclass throws if the manifest's launcher class is not a MainActivity.
    return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(MainActivity::class.java), intent).setup()
}

fun startApp(): MainActivity = launchApp().get()

fun <T : Activity> start(type: Class<T>, intent: Intent): T =
    Robolectric.buildActivity(type, intent).setup().get()

/** Opens the activity that [from] last started, checking that it is of [type]. */
fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return start(type, intent)
}

private fun MainActivity.fields() = listOf(etLenght, etRun, etRise, etSlopePer, etSlopeRatio)

/** The main form's entries: length, run, rise, slope %, slope ratio. */
fun MainActivity.form() = fields().map { it.text.toString() }

/** Fills the main form (missing entries left empty), calculates and reads it back. */
fun MainActivity.calc(vararg values: String): List<String> {
    // Every field is set, empty ones too, so values left by an earlier calc call never leak into
    // this one.
    fields().forEachIndexed { i, field -> field.setText(values.getOrElse(i) { "" }) }
    btnCalculate.performClick()
    return form()
}

fun touch(view: View) {
    // A lone ACTION_DOWN at the origin is enough to reach the view's touch listener; no UP or
    // click follows.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
}

/**
 * The navigation button is taken as the toolbar's first ImageButton child; first throws if there
 * is none.
 */
fun clickNavigation(toolbar: Toolbar) {
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    // idle runs anything the click posted to the main looper, so callers see its effects.
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
