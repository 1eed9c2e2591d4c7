/*
 * Wraps an installed app's ApplicationInfo and exposes per-package settings keyed by its package
 * name. Favorite and password values are read from and written to storage through extension
 * helpers on every access. The hidden state is derived from the enabled flag, and changing it
 * sends a package-manager command through HiddenService.
 */
package com.belrilio.pt.model

import android.content.pm.ApplicationInfo
import com.belrilio.pt.extension.getFavorite
import com.belrilio.pt.extension.getPassword
import com.belrilio.pt.extension.saveFavorite
import com.belrilio.pt.extension.savePassword
import com.belrilio.pt.service.HiddenService

class AppInfo(val applicationInfo: ApplicationInfo) {

    val packageName: String get() = applicationInfo.packageName

    var favorite: Boolean
        get() = getFavorite(packageName)
        set(value) = saveFavorite(packageName, value)

    var hidden: Boolean
        get() = !applicationInfo.enabled
        set(value) {
            // Builds a command such as "pm disable com.example.app" when value is true, or "pm
            // enable com.example.app" when it is false.
            HiddenService.performAction(StringBuilder().apply {
                append("pm")
                append(" ")
                append(if (value) "disable" else "enable")
                append(" ")
                append(packageName)
            }.toString())

            // Sets the cached enabled flag to the new state so the hidden getter shows it without
            // reloading ApplicationInfo.
            applicationInfo.enabled = !value
        }

    var password: String
        get() = getPassword(packageName)
        set(value) = savePassword(packageName, value)

}
