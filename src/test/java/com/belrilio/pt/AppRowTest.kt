/*
 * Robolectric tests of a single app row: starring, hiding through the root shell, keeping
 * passwords per package, and opening the app on a click. Each check reads state back through a
 * freshly built AppInfo or a newly started activity. This shows the value was stored outside the
 * row, not just held in memory.
 */
package com.belrilio.pt

import com.belrilio.pt.model.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppRowTest {

    @Before
    fun apps() {
        // Notes has a launcher activity, while Old Game is disabled and has none; the click test
        // depends on that difference.
        installApp("com.example.notes", "Notes", launchActivity = "com.example.notes.Main")
        installApp("com.example.old", "Old Game", disabled = true)
    }

    private fun row(name: String) =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().rows().first { it.name == name }

    private fun appInfo(packageName: String) =
        AppInfo(RuntimeEnvironment.getApplication().packageManager.getApplicationInfo(packageName, 0))

    @Test
    fun starIsKeptForTheApp() {
        val star = row("Notes").starBtn
        star.isPressed = true
        star.performClick()
        assertEquals(true, appInfo("com.example.notes").favorite)
        // row() starts a new activity, so a filled star here means the favourite was read back
        // from storage.
        assertEquals(true, row("Notes").starBtn.isFavorite)
        star.performClick()
        assertEquals(false, appInfo("com.example.notes").favorite)
    }

    @Test
    fun switchHidesAndUnhidesThroughTheRootShell() {
        val row = row("Notes")
        row.switchBtn.isPressed = true
        row.switchBtn.performClick()
        // Checking the switch issues pm disable and unchecking it issues pm enable for the same
        // package; each is read as the last line of the su command log.
        assertEquals("pm disable com.example.notes", rootShellLog().last())
        assertEquals(true, row.viewModel!!.isHidden.get())
        row.switchBtn.performClick()
        assertEquals("pm enable com.example.notes", rootShellLog().last())
        assertEquals(false, row.viewModel!!.isHidden.get())
    }

    @Test
    fun passwordIsKeptPerPackageApartFromTheFavourite() {
        appInfo("com.example.old").favorite = true
        appInfo("com.example.notes").password = "1234"
        assertEquals("1234", appInfo("com.example.notes").password)
        // A package that was never given a password reads as the empty string. Saving one
        // package's password or favourite leaves the other package's values untouched.
        assertEquals("", appInfo("com.example.old").password)
        appInfo("com.example.old").password = "abcd"
        assertEquals(true, appInfo("com.example.old").favorite)
        assertEquals("1234", appInfo("com.example.notes").password)
    }

    @Test
    fun clickOpensTheAppOnlyWhenItHasALaunchActivity() {
        val notes = row("Notes")
        notes.root.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.example.notes.Main", started.component!!.className)
        row("Old Game").root.performClick()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
