package com.belrilio.pt.MainHelpers

import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/**
 * Sends mail through Gmail's SMTP server over SSL, logged in as [user]. The JVM system properties
 * mail.smtp.host, mail.smtp.port and mail.smtp.ssl.enable point it at another server.
 */
class GMailSender(private val user: String, private val password: String) {

    /**
     * getInstance, not getDefaultInstance, gives each sender its own properties and login.
     */
    private val session = Session.getInstance(Properties().apply {
        // The system properties are read once, when the sender is built, so later changes do not
        // reach it.
        put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"))
        put("mail.smtp.port", System.getProperty("mail.smtp.port", "465"))
        put("mail.smtp.ssl.enable", System.getProperty("mail.smtp.ssl.enable", "true"))
        // With auth on, the session takes the login from the authenticator below.
        put("mail.smtp.auth", "true")
    }, object : Authenticator() {
        override fun getPasswordAuthentication() = PasswordAuthentication(user, password)
    })

    /**
     * Sends one mail to the comma-separated [recipients]; a failure is thrown to the caller.
     */
    fun sendMail(subject: String, body: String, sender: String, recipients: String) {
        val message = MimeMessage(session)
        // The From address is sender and need not match the logged-in user.
        message.setFrom(InternetAddress(sender))
        message.subject = subject
        message.setText(body)
        // parse throws AddressException on a malformed list, before anything is sent.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients))
        Transport.send(message)
    }
}
