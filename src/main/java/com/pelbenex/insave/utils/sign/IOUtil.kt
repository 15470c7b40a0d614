package com.pelbenex.insave.utils.sign

import java.io.Closeable
import java.io.IOException

object IOUtil {
    /** Closes a stream that may be null; a failure to close is only printed. */
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
