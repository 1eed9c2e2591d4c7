// Stand-in for Google's ad SDK (play-services-ads), which needs Play services and Google's ad
// service: loadAd makes one blank ad ready, and show() shows it as a plain full-screen dialog.
package com.google.android.gms.ads

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(private val context: Context) {

    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        // Ready at once here; Google's SDK loads asynchronously.
        isLoaded = true
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(TextView(context).apply {
                text = "Ad"
                textSize = 32f
                gravity = Gravity.CENTER
            })
            show()
        }
    }
}
