package com.belrilio.pt.service

object HiddenService {

    /**
     * Runs a shell command in the device's root shell and waits for it to end.
     */
    fun performAction(command: String) {
        // This blocks the calling thread until the su process exits.
        Runtime.getRuntime().exec(arrayOf("su", "-c", command)).waitFor()
    }
}
