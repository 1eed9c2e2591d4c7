/*
 * Robolectric tests of the SendMail screen's send button against an in-process GreenMail SMTP
 * server. GMailSender reads the mail.smtp host, port and SSL system properties. pointAt uses them
 * to redirect it to plain SMTP on a chosen port, and clear removes them after each test so no
 * later test inherits them.
 */
package com.belrilio.pt.MainHelpers

import android.widget.Button
import com.belrilio.pt.R
import com.belrilio.pt.idle
import com.icegreen.greenmail.junit4.GreenMailRule
import com.icegreen.greenmail.util.ServerSetupTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class SendMailTest {

    @get:Rule
    val greenMail = GreenMailRule(ServerSetupTest.SMTP)

    private fun pointAt(port: Int) {
        System.setProperty("mail.smtp.host", greenMail.smtp.bindTo)
        System.setProperty("mail.smtp.port", port.toString())
        System.setProperty("mail.smtp.ssl.enable", "false")
    }

    @After
    fun clear() = listOf("host", "port", "ssl.enable").forEach { System.clearProperty("mail.smtp.$it") }

    private fun pressSend() =
        Robolectric.buildActivity(SendMail::class.java).setup().get().findViewById<Button>(R.id.btnSend).performClick()

    @Test
    fun sendDeliversTheMailAndDismissesTheProgress() {
        pointAt(greenMail.smtp.port)
        greenMail.setUser("sender@mail.example", "PASSWORD_PLACEHOLDER")
        pressSend()
        val loading = ShadowDialog.getLatestDialog()
        // Delivery is awaited for up to 10000 ms instead of being checked at once, because it
        // completes after pressSend has returned.
        assertTrue(greenMail.waitForIncomingEmail(10000, 1))
        val mail = greenMail.receivedMessages.single()
        assertEquals("EmailSender App", mail.subject)
        assertEquals("teste", (mail.content as String).trim())
        assertEquals("sender@mail.example", mail.from.single().toString())
        assertEquals("recipient@mail.example", mail.allRecipients.single().toString())
        // Polls up to 100 times, 50 ms apart (about 5 s in total), draining the main looper each
        // time so a dismissal posted back to the main thread can run.
        repeat(100) { if (loading.isShowing) { Thread.sleep(50); idle() } }
        assertFalse(loading.isShowing)
    }

    @Test
    fun failureIsLoggedDismissesTheProgressAndTellsTheUser() {
        // Binding port 0 and closing the socket at once gives a free port with nothing listening
        // on it, so the connection fails.
        pointAt(ServerSocket(0).use { it.localPort })
        pressSend()
        val loading = ShadowDialog.getLatestDialog()
        repeat(100) { if (loading.isShowing) { Thread.sleep(50); idle() } }
        assertTrue(ShadowLog.getLogsForTag("mylog").single().msg.startsWith("Error: "))
        assertFalse(loading.isShowing)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sending failed"))
    }
}
