/*
 * Robolectric tests of the premium purchase screen against the KinApp billing manager, whose
 * catalogue each test refills with one premium product. They check the shown price and
 * description, that a purchase the user starts ends cancelled, and that only a SUCCESS result
 * stores the premium preference.
 */
package com.belrilio.pt.premium

import android.preference.PreferenceManager
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.belrilio.pt.R
import com.belrilio.pt.config.Settings
import com.belrilio.pt.idle
import com.github.stephenvinouze.core.managers.KinAppManager
import com.github.stephenvinouze.core.models.KinAppProduct
import com.github.stephenvinouze.core.models.KinAppPurchase
import com.github.stephenvinouze.core.models.KinAppPurchaseResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @Before
    fun store() {
        // The catalogue is a companion list shared across tests, so it is cleared first to keep
        // out products from an earlier test.
        KinAppManager.catalogue.clear()
        KinAppManager.catalogue.add(KinAppProduct("premium", "1,99 €", "No more ads"))
    }

    /**
     * Draining the looper lets posted work, such as the product lookup, finish before the test
     * reads the labels.
     */
    private fun open() = Robolectric.buildActivity(Update::class.java).setup().get().also { idle() }

    private fun premium() =
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
            .getBoolean(Settings.KEY_PREF_PREMIUM, false)

    private fun dialogTitle() = (ShadowDialog.getLatestDialog() as MaterialDialog).titleView.text.toString()

    @Test
    fun showsPriceAndDescriptionAfterTheirLabels() {
        val update = open()
        assertEquals("Price: 1,99 €", update.findViewById<TextView>(R.id.Price).text.toString())
        assertEquals("Description: No more ads", update.findViewById<TextView>(R.id.Desc).text.toString())
    }

    @Test
    fun buyEndsUnpaid() {
        open().findViewById<Button>(R.id.buy).performClick()
        idle()
        assertEquals("Purchase canceled", dialogTitle())
        assertEquals(false, premium())
    }

    @Test
    fun onlyASuccessfulPurchaseStoresPremium() {
        val update = open()
        // onPurchaseFinished is called directly to produce results the billing manager never
        // reports here, since its purchase always reports CANCEL.
        update.onPurchaseFinished(KinAppPurchaseResult.ALREADY_OWNED, KinAppPurchase("premium"))
        assertEquals("Purchase already owned", dialogTitle())
        assertEquals(false, premium())
        update.onPurchaseFinished(KinAppPurchaseResult.SUCCESS, KinAppPurchase("premium"))
        idle()
        assertEquals(true, premium())
    }
}
