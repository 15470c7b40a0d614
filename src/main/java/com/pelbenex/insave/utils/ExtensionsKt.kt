/*
 * Holds small helpers for views, the soft keyboard, toasts, animated WebP loading, minute
 * arithmetic, ad placement and flag emoji building.
 */
@file:JvmName("ExtensionsKt")

package com.pelbenex.insave.utils

import com.github.penfeizhou.animation.FrameAnimationDrawable
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.github.penfeizhou.animation.webp.decode.WebPDecoder
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast

/**
 * When keepSpace is true, INVISIBLE keeps the view's layout space; when false, GONE removes it.
 */
internal fun View.hide(keepSpace: Boolean) {
    if (keepSpace) visibility = View.INVISIBLE else visibility = View.GONE
}

internal fun View.visible(visible: Boolean) {
    if (visible) visibility = View.VISIBLE else visibility = View.GONE
}

internal fun Context.hideSoftKeyboard(view: View) {
    val inputMethodManager =
        this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

internal fun Context.showSoftKeyboard() {
    val inputMethodManager =
        this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.toggleSoftInput(
        InputMethodManager.SHOW_FORCED,
        0
    )
}

internal fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}

/**
 * JvmOverloads lets Java pass one to three arguments. The drawable plays limit loops and starts at
 * once when autoPlay is true.
 */
@JvmOverloads
fun ImageView.loadAWebp(resId: Int, limit: Int = 1, autoPlay: Boolean = true) {
    if (resId == 0) {
        // empty also will cause error
        return
    }
    if (this.context == null || (this.context is Activity && (this.context as Activity).isDestroyed)) {
        return
    }
    val loader = ResourceStreamLoader(this.context, resId)
    val drawable: FrameAnimationDrawable<WebPDecoder> = WebPDrawable(loader)
    drawable.setLoopLimit(limit)
    drawable.setAutoPlay(autoPlay)
    this.setImageDrawable(drawable)
}

/**
 * Gives whole minutes from milliseconds1 to milliseconds2, truncated toward zero. For example,
 * 119999 ms gives 1, and an earlier milliseconds2 gives a negative count.
 */
fun getMinutes(milliseconds1: Long, milliseconds2: Long): Int {
    val ms = milliseconds2 - milliseconds1
    val mi = ms / (1000 * 60)
    return mi.toInt()
}

/**
 * True for positive multiples of the per-ad count, with 6 as the default. With 6, positions 6 and
 * 12 qualify but 0 does not.
 */
fun isAdAvailable(position: Int): Boolean {
    val itemsPerAd: Int = PrefUtil.getInt("number_of_items_per_ad", 6)
    return position % itemsPerAd == 0 && position != 0
}

/**
 * Reads the first two space-separated "U+" codes as hex code points and joins them. For example,
 * "U+1F1E6 U+1F1E7" yields the characters for 0x1F1E6 and 0x1F1E7.
 */
fun formatFlag(unicode: String): String? {
    val convertedUnicode: String = unicode.replace("U+", "0x")
    val flag = convertedUnicode.split(" ")
    return String(Character.toChars(flag[0].substring(2).toInt(16))) +
            String(Character.toChars(flag[1].substring(2).toInt(16)))
}
