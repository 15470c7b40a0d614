package com.pelbenex.insave

import android.app.Application
import android.content.Context
import com.pelbenex.insave.utils.DelayController

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApp

        @JvmStatic
        val context: Context
            get() = instance.applicationContext

        /** The ad delay that the backend's ad config sets (AppSharePreference.getAdConfig). */
        @JvmStatic
        val delayController = DelayController()
    }
}
