package com.pelbenex.insave

import android.app.Application
import android.content.Context
import com.pelbenex.insave.utils.UserManager

class MyApp : Application() {

    private val userManager by lazy { UserManager(this) }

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

        @JvmStatic
        fun userManager(): UserManager = instance.userManager
    }
}
