/*
 * Robolectric tests of the main screen: which apps each filter lists, the row widgets, the dialog
 * a free user sees on hiding an app, and the menu actions. Before each test, three apps are
 * installed: a plain user app, a disabled user app and a system app. The app under test also
 * appears as a user app.
 */
package com.belrilio.pt

import android.preference.PreferenceManager
import android.widget.Spinner
import com.belrilio.pt.MainHelpers.SendMail
import com.belrilio.pt.config.Settings
import com.belrilio.pt.databinding.ItemAppBinding
import com.belrilio.pt.premium.Update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun apps() {
        installApp("com.example.notes", "Notes")
        installApp("com.example.old", "Old Game", disabled = true)
        installApp("com.example.system", "System Tool", system = true)
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun listShowsUserAppsWithIconStarAndSwitch() {
        // The app itself is a user app too.
        val rows = start().rows()
        assertEquals(listOf("Belrilio", "Notes", "Old Game"), rows.map { it.name })
        rows.forEach {
            assertNotNull(it.appIconImg.drawable)
            assertEquals(false, it.starBtn.isFavorite)
        }
        // Only Old Game, which was installed disabled, shows its switch on.
        assertEquals(listOf(false, false, true), rows.map { it.switchBtn.isChecked })
    }

    @Test
    fun eachFilterShowsItsApps() {
        val activity = start()
        assertEquals(emptyList<String>(), rowsOf(activity, Settings.SPINNER_STAR_APP))
        // Switching to the system filter first leaves System Tool as the only row, so rows()[0]
        // below is that app.
        rowsOf(activity, Settings.SPINNER_SYS_APP)
        activity.rows()[0].apply { starBtn.isPressed = true; starBtn.performClick() }
        assertEquals(listOf("System Tool"), rowsOf(activity, Settings.SPINNER_STAR_APP))
        // Old Game is listed because it was installed disabled; starring System Tool did not put
        // it on the hidden list.
        assertEquals(listOf("Old Game"), rowsOf(activity, Settings.SPINNER_HIDDEN_APP))
        assertEquals(listOf("System Tool"), rowsOf(activity, Settings.SPINNER_SYS_APP))
        assertEquals(listOf("Belrilio", "Notes", "Old Game"), rowsOf(activity, Settings.SPINNER_USER_APP))
    }

    private fun MainActivity.setFilter(position: Int) = findViewById<Spinner>(R.id.filter).setSelection(position)

    private fun rowsOf(activity: MainActivity, position: Int): List<String> {
        activity.setFilter(position)
        return activity.rows().map { it.name }
    }

    /** With two apps already disabled, hides Notes from its row's switch. */
    private fun hideNotes(): ItemAppBinding {
        // This second disabled app, together with Old Game, makes Notes the third hidden app; that
        // is the point at which the tests expect an ad for a free user.
        installApp("com.example.older", "Older Game", disabled = true)
        val notes = start().rows().first { it.name == "Notes" }
        notes.switchBtn.isPressed = true
        notes.switchBtn.performClick()
        return notes
    }

    @Test
    fun freeUserHidingAThirdAppSeesAnAd() {
        val notes = hideNotes()
        // A showing dialog is what this test takes as the ad; the app is hidden either way.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(true, notes.viewModel!!.isHidden.get())
    }

    @Test
    fun premiumUserHidesWithoutAnAd() {
        // commit writes synchronously, so the premium flag is already stored when the activity
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putBoolean(Settings.KEY_PREF_PREMIUM, true).commit()
        val notes = hideNotes()
        // For a premium user, no dialog may have been shown at all.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(true, notes.viewModel!!.isHidden.get())
    }

    @Test
    fun menuOpensUpdateAndSendMail() {
        val activity = start()
        shadowOf(activity).clickMenuItem(R.id.premium)
        assertEquals(Update::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(activity).clickMenuItem(R.id.send_mail)
        assertEquals(SendMail::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
