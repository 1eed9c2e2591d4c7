/*
 * Holds shared constants: positions for four app-filter spinner entries, and shared-preference
 * keys, of which AppAdapter reads the premium key.
 */
package com.belrilio.pt.config

object Settings {

    val SPINNER_STAR_APP = 0

    val SPINNER_HIDDEN_APP = 1

    val SPINNER_USER_APP = 2

    val SPINNER_SYS_APP = 3

    val KEY_PREF_EMAIL = "com.belrilio.pt.launch.email"

    val KEY_PREF_LAUNCH_PASSWORD = "com.belrilio.pt.launch.password"

    val KEY_PREF_INVISIBLE = "com.belrilio.pt.invisible"

    val KEY_PREF_PREMIUM = "com.belrilio.pt.premium"

    val KEY_PREF_HELP = "com.belrilio.pt.help"
}
