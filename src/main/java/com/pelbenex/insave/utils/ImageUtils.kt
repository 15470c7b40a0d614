/*
 * Writes a bitmap as a JPEG at full quality into the Downloads subfolder that
 * Constants.DIRECTORY_PATH names. On Android 10 and later it inserts a row through the media
 * store; before that it writes the file directly.
 */
package com.pelbenex.insave.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class ImageUtils {
    companion object {
        /** Saves bitmap as a JPEG named fileName in the folder downloads go to. */
        fun saveMediaToStorage(context: Context, bitmap: Bitmap, fileName: String) {
            val out: OutputStream?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/InSave Collection")
                }
                // A failed insert gives a null URI, which leaves out null, so nothing is written.
                val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                out = uri?.let { context.contentResolver.openOutputStream(it) }
            } else {
                val dir = File(Constants.DIRECTORY_PATH)
                dir.mkdirs()
                // FileOutputStream replaces the content of a file already under that name.
                out = FileOutputStream(File(dir, fileName))
            }
            // use closes the stream even when compress throws.
            out?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
    }
}
