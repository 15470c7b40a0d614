package com.pelbenex.insave

import android.app.Application
import android.content.Context
import com.pelbenex.insave.utils.UserManager
import com.jeffmony.downloader.VideoDownloadConfig
import com.jeffmony.downloader.VideoDownloadManager
import com.pelbenex.insave.utils.Constants

class MyApp : Application() {

    private val userManager by lazy { UserManager(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
        VideoDownloadManager.getInstance().initConfig(VideoDownloadConfig(this, Constants.DIRECTORY_PATH))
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
