package com.pelbenex.insave

import android.app.Application
import android.content.Context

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
    }
}
