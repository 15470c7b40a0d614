package com.pelbenex.insave.utils

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.UriUtils
import java.io.File

object ShareUtils {
    private const val SERVICE_PACKAGE = "com.instagram.android"

    /**
     * Hands the file at path to the service's app to post, as a content URI it may read; where the
     * app is absent, to a chooser.
     */
    fun shareImageVideoOnInstagram(activity: Activity, path: String, isVideo: Boolean) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType(if (isVideo) "video/*" else "image/*")
            .putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(File(path)))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val direct = Intent(intent).setPackage(SERVICE_PACKAGE)
        if (direct.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(direct)
        } else {
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
