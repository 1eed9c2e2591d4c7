package com.belrilio.pt.extension

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The application context, set once by the app at its start.
 */
lateinit var appContext: Context

/**
 * This is a getter, so every use looks the preferences up again, and it throws while appContext is
 * unset.
 */
private val prefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(appContext)

// Each value has its own key suffix, so a package's favourite and password never overwrite each other.
fun getFavorite(packageName: String): Boolean = prefs.getBoolean("$packageName.favorite", false)

/**
 * apply writes to disk in the background, but the new value can be read at once.
 */
fun saveFavorite(packageName: String, favorite: Boolean) =
    prefs.edit().putBoolean("$packageName.favorite", favorite).apply()

/**
 * A package with no saved password gives the empty string.
 */
fun getPassword(packageName: String): String = prefs.getString("$packageName.password", "")!!

fun savePassword(packageName: String, password: String) =
    prefs.edit().putString("$packageName.password", password).apply()
