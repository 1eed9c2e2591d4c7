/*
 * Holds one app row's state for data binding. The observable flags, icon and label are seeded once
 * from the AppInfo. Each change handler writes the new value to the AppInfo first and then to the
 * observable, so the bound views update.
 */
package com.belrilio.pt.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.belrilio.pt.model.AppInfo

class AppViewModel(private val context: Context, private val appInfo: AppInfo) {

    val isHidden = ObservableBoolean(appInfo.hidden)

    val isStar = ObservableBoolean(appInfo.favorite)

    /**
     * The icon and label are loaded once, at construction, and are not refreshed afterwards.
     */
    val appIcon = ObservableField<Drawable>(appInfo.applicationInfo.loadIcon(context.packageManager))

    val appName = ObservableField<String>(appInfo.applicationInfo.loadLabel(context.packageManager).toString())

    fun onFavoriteChange(favorite: Boolean) {
        appInfo.favorite = favorite
        isStar.set(favorite)
    }

    fun onCheckChange(checked: Boolean) {
        appInfo.hidden = checked
        isHidden.set(checked)
    }

    fun onClickApp(view: View) {
        // An app with no launch activity is not opened.
        context.packageManager.getLaunchIntentForPackage(appInfo.packageName)?.let {
            context.startActivity(it)
        }
    }
}
