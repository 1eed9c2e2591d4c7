package com.belrilio.pt

import android.app.Application
import com.belrilio.pt.extension.appContext

class App : Application() {

    /**
     * Preference calls made before this onCreate throw, because appContext is lateinit.
     */
    override fun onCreate() {
        super.onCreate()
        // The favourite and password store reads the app's preferences through this context.
        appContext = applicationContext
    }
}
