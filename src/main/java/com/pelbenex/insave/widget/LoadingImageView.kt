package com.pelbenex.insave.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image with a download's progress over it: the part not yet loaded is dimmed from the top.
 * reset() clears it.
 */
class LoadingImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val shade = Paint().apply { color = 0x88000000.toInt() }
    private var percent = 100

    fun setPercent(percent: Int) {
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    fun reset() = setPercent(100)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (percent < 100) {
            canvas.drawRect(0f, 0f, width.toFloat(), height * (100 - percent) / 100f, shade)
        }
    }
}
