package app.net.api.common

import generated.app.core.AppBuildConfig
import java.util.Locale

/** What every request to the app's own backend carries. */
object ApiConstants {

    /** The request headers for the backend: which app, which version, on what, in which language. */
    fun buildHeaders(): HashMap<String, String> = hashMapOf(
        "package" to AppBuildConfig.APPLICATION_ID,
        "version" to AppBuildConfig.VERSION_NAME,
        "version-code" to AppBuildConfig.VERSION_CODE.toString(),
        "platform" to "android",
        "lang" to Locale.getDefault().toLanguageTag(),
    )
}
