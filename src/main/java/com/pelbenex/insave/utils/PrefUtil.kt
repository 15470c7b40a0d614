/*
 * Reads ints from the private "app" preferences file, giving defValue when the key is absent.
 */
package com.pelbenex.insave.utils

import android.content.Context
import com.pelbenex.insave.MyApp

object PrefUtil {
    @JvmStatic
    fun getInt(key: String, defValue: Int): Int =
        MyApp.context.getSharedPreferences("app", Context.MODE_PRIVATE).getInt(key, defValue)
}
