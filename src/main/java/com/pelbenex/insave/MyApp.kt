package com.pelbenex.insave

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSON
import com.pelbenex.insave.model.user.login.QueryHash
import com.pelbenex.insave.utils.AppSharePreference
import com.pelbenex.insave.utils.ParseHelper
import com.pelbenex.insave.utils.UserManager
import com.jeffmony.downloader.VideoDownloadConfig
import com.jeffmony.downloader.VideoDownloadManager
import com.pelbenex.insave.utils.Constants
import com.pelbenex.insave.utils.user.api.InstagramApi
import com.pelbenex.insave.utils.user.api.RestClient
import com.pelbenex.insave.utils.user.rx.RxUtils
import app.net.api.common.ApiConstants

class MyApp : Application() {

    private val userManager by lazy { UserManager(this) }

    /** Parse listeners handed over by ParseHelper (isAdd). */
    val listeners = ArrayList<ParseHelper.ParseListener>()
    val configManager = ConfigManager()
    val delayController = DelayController()

    /** What the home page's parse callback keeps across results. */
    var isSignInPending = false
    var isEnsurePending = false
    var parseMessage: String? = null

    /** Whether the app was opened by a link shared from another app. */
    var oneStep = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        VideoDownloadManager.getInstance().initConfig(VideoDownloadConfig(this, Constants.DIRECTORY_PATH))
        // the requests sent with an account read their headers from the backend's query config
        RestClient.getInstance().getServiceSafe().queryHash(InstagramApi.getQueryKey, ApiConstants.buildHeaders())
            .compose(RxUtils.io_main()).subscribe({ AppSharePreference.saveQueryHash(JSON.toJSONString(it.data)) }, { it.printStackTrace() })
    }

    fun addListener(listener: ParseHelper.ParseListener) {
        listeners.add(listener)
    }

    /** The query configuration the backend sent, as AppSharePreference keeps it. */
    class ConfigManager {
        fun getQueryConfig(): QueryHash.ConfigBean? =
            JSON.parseObject(AppSharePreference.getQueryHash(), QueryHash::class.java)?.config
    }

    /** The delay, in milliseconds, the ad configuration asks for. */
    class DelayController {
        var delay = 0L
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
