/*
 * Drives MainActivity through Robolectric: start-up, calculations from two sizes or from a size
 * and a slope, error dialogs, the guard on how many fields may be filled, recreation, printing and
 * the settings icon, each time on a fresh app worked through calc.
 */
package com.pelrarex

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.print_activity.tvHeight
import kotlinx.android.synthetic.main.print_activity.tvLength
import kotlinx.android.synthetic.main.print_activity.tvLengthT
import kotlinx.android.synthetic.main.print_activity.tvRiseT
import kotlinx.android.synthetic.main.print_activity.tvRun
import kotlinx.android.synthetic.main.print_activity.tvRunT
import kotlinx.android.synthetic.main.print_activity.tvSlopePer
import kotlinx.android.synthetic.main.print_activity.tvSlopeRatio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val empty = listOf("", "", "", "", "")

    @Test
    fun startOpensPreferencesAndToolbar() {
        val main = startApp()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppController)
        // Writing through AppController.spRampslopecalculator and reading the private file named
        // spRampslopecalculator shows both are the same preferences.
        AppController.spRampslopecalculator.edit().putString("range", "%.1f").commit()
        assertEquals("%.1f", app.getSharedPreferences("spRampslopecalculator", Context.MODE_PRIVATE).getString("range", null))
        assertEquals(main.getString(R.string.slope), main.toolbar_title.text.toString())
        assertEquals(R.drawable.settings_icon, shadowOf(main.toolbar.navigationIcon).createdFromResId)
    }

    @Test
    fun calculatesFromTwoSizes() {
        val main = startApp()
        // A 3-4-5 ramp: run = √(5² − 3²) = 4, slope = 3/4 = 75% and ratio = 4/3 ≈ 1.33; the
        // computed size gets two decimals while typed sizes come back with one.
        assertEquals(listOf("5.0", "4.00", "3.0", "75.00", "1.33"), main.calc("5", "", "3"))
        assertEquals(listOf("5.00", "4.0", "3.0", "75.00", "1.33"), main.calc("", "4", "3"))
        assertEquals(listOf("5.0", "4.0", "3.00", "75.00", "1.33"), main.calc("5", "4", ""))
    }

    @Test
    fun calculatesFromOneSizeAndOneSlope() {
        val main = startApp()
        // Slope 50% and ratio 2 (run over rise) describe one ramp: from length 10, rise = 10/√5 ≈
        // 4.47 and run ≈ 8.94; here typed entries come back unchanged and computed ones take two
        // decimals.
        val cases = mapOf(
            listOf("10", "", "", "50", "") to listOf("10", "8.94", "4.47", "50", "2.00"),
            listOf("", "8", "", "50", "") to listOf("8.94", "8", "4.00", "50", "2.00"),
            listOf("", "", "4", "50", "") to listOf("8.94", "8.00", "4", "50", "2.00"),
            listOf("10", "", "", "", "2") to listOf("10", "8.94", "4.47", "50.00", "2"),
            listOf("", "8", "", "", "2") to listOf("8.94", "8", "4.00", "50.00", "2"),
            listOf("", "", "4", "", "2") to listOf("8.94", "8.00", "4", "50.00", "2"),
        )
        for ((input, result) in cases) {
            assertEquals(input.toString(), result, main.calc(*input.toTypedArray()))
        }
    }

    /**
     * Checks the newest dialog's title and message, then presses its negative button, which must
     * leave every entry empty once the looper has run.
     */
    private fun MainActivity.assertDialogClearsForm(title: Int, message: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(getString(title), shadowOf(dialog).title)
        assertEquals(getString(message), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(empty, form())
    }

    @Test
    fun inputErrorsShowDialogThatClearsForm() {
        val main = startApp()
        // Two slopes with no size, and a lone size, both need a second value.
        main.calc("", "", "", "50", "2")
        main.assertDialogClearsForm(R.string.missing_data, R.string.mandatory_two)
        main.calc("10", "", "", "", "")
        main.assertDialogClearsForm(R.string.missing_data, R.string.mandatory_two)
        // A rise equal to the length leaves no run, and a run longer than the length is rejected
        // too, each under its own message.
        main.calc("3", "", "3")
        main.assertDialogClearsForm(R.string.error, R.string.rise_equal)
        main.calc("3", "4", "")
        main.assertDialogClearsForm(R.string.error, R.string.run_equal)
        // A lone dot is not a number.
        main.calc(".", "", "3")
        main.assertDialogClearsForm(R.string.error, R.string.not_a_number)
    }

    @Test
    fun fieldGuardClearsForm() {
        val main = startApp()
        main.calc("5", "", "3")
        // With all five entries filled after a calculation, touching etRun clears them.
        touch(main.etRun)
        assertEquals(empty, main.form())

        main.etLenght.setText("5")
        main.etRise.setText("3")
        // Two sizes filled: touching a slope entry clears the form with a literal warning.
        touch(main.etSlopePer)
        assertEquals(empty, main.form())
        assertEquals("Fill no more than two fields at a time!", main.tvMsg.text.toString())

        main.etLenght.setText("5")
        // With one entry filled, moving to another keeps it.
        touch(main.etSlopePer)
        assertEquals("5", main.etLenght.text.toString())
        main.etSlopePer.setText("50")
        // A size and a slope filled: touching the other slope clears the form under the enough
        // string.
        touch(main.etSlopeRatio)
        assertEquals(empty, main.form())
        assertEquals(main.getString(R.string.enough), main.tvMsg.text.toString())

        val imm = main.getSystemService(InputMethodManager::class.java)!!
        main.etRun.requestFocus()
        imm.showSoftInput(main.etRun, 0)
        // Touching the frame outside the fields must hide the keyboard just shown for etRun.
        touch(main.frameLayout)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun entriesSurviveRotation() {
        val controller = launchApp()
        controller.get().calc("5", "", "3")
        val state = Bundle()
        // saveInstanceState writes the bundle as a rotation would; a new MainActivity is then set
        // up from it.
        controller.saveInstanceState(state)
        // Only the activity's own keys, not the views' saved text.
        state.remove("android:viewHierarchyState")
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
        assertEquals(listOf("5.0", "4.00", "3.0", "75.00", "1.33"), restored.form())
    }

    @Test
    fun printNeedsResultThenShowsFigures() {
        val main = startApp()
        // Before any calculation the print item only shows a toast.
        main.toolbar.menu.performIdentifierAction(R.id.action_print, 0)
        assertEquals("Please calculate first!", ShadowToast.getTextOfLatestToast())

        main.calc("5", "", "3")
        main.toolbar.menu.performIdentifierAction(R.id.action_print, 0)
        // follow checks that print started PrintActivity and runs it with that intent.
        val print = follow(main, PrintActivity::class.java)
        val shown = listOf(print.tvLength, print.tvRun, print.tvHeight, print.tvSlopePer, print.tvSlopeRatio,
            print.tvLengthT, print.tvRunT, print.tvRiseT).map { it.text.toString() }
        assertEquals(listOf("5.0", "4.00", "3.0", "75.00", "1.33", "5.0", "4.00", "3.0"), shown)
    }

    @Test
    fun settingsIconOpensSettings() {
        val main = startApp()
        // The navigation icon, the settings drawable checked at start-up, must open
        // SettingsActivity.
        clickNavigation(main.toolbar)
        follow(main, SettingsActivity::class.java)
    }
}
