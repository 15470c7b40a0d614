package com.pelbenex.insave.utils

import android.os.Environment

object Constants {
    /** The folder downloads are saved in: "InSave Collection" in the public Downloads folder. */
    val DIRECTORY_PATH: String
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/InSave Collection"
}
