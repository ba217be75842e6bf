/*
 * Clips an image view to a circle by rebuilding a circular path on each draw and clipping the
 * canvas before the image paints.
 */
package com.dorranor.android.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CircularImageView : AppCompatImageView {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        // Width alone sets centre and radius: a 100px-wide view clips to a circle at (50, 50) with
        // radius 50, whatever its height.
        val radius: Int = width / 2
        clipPath.reset()
        clipPath.addCircle(
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            Path.Direction.CW
        )
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
