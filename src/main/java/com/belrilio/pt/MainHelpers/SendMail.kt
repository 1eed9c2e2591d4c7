/*
 * Shows a screen whose send button starts one email send on a background thread through
 * GMailSender, with a progress dialog open while it runs. On success the dialog is dismissed. On
 * any exception the error is logged, and the dialog is closed and a toast showing the message is
 * posted back on the UI thread.
 */
package com.belrilio.pt.MainHelpers

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.belrilio.pt.R

class SendMail : Activity() {
    var etContent: EditText? = null
    var etRecipient: EditText? = null
    var btnSend: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sendmail)
        btnSend = findViewById<Button>(R.id.btnSend)
        btnSend?.setOnClickListener{ sendMessage() }
    }

    private fun sendMessage() {
        val loading = ProgressDialog(this@SendMail)
        loading.setTitle("Sending Email")
        loading.setMessage("Please wait")
        loading.show()

        // The send runs on a worker thread so the mail call never blocks the UI thread. The dialog
        // created above is closed on both the success and the failure path.
        Thread {
            try {
                val sender = GMailSender("sender@mail.example", "PASSWORD_PLACEHOLDER")

                sender.sendMail(
                    "EmailSender App",
                    "teste",
                    "sender@mail.example",
                    "recipient@mail.example"
                )
                loading.dismiss()

            } catch (e: Exception) {
                // Failures are logged; the progress is dismissed and the user is told.
                Log.e("mylog", "Error: " + e.message)
                // This block runs on the worker thread, so the dialog and toast calls are posted
                // to the UI thread here.
                runOnUiThread {
                    loading.dismiss()
                    Toast.makeText(this, "Sending failed: " + e.message, Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }
}
